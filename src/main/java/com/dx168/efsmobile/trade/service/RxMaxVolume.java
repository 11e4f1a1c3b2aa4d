/*
 * Emits the maximum order volume that can be traded at the price typed into a price view, for a
 * buy or a sell operation. On subscribe it registers an order-status packet listener with
 * TradeProxy and a condition listener on the price view. Price edits, fund changes and order
 * changes all lead to a recalculation. Account data comes from zipping the fund, holding-order and
 * delegate-order requests on the io scheduler into one CalcMaxVolumeParameter, which is delivered
 * on the main thread and cached. Later price edits reuse that cache, while fund or order changes
 * fetch it again. Unsubscribing removes both listeners, cancels any pending fetch and clears the
 * subscriber.
 */
package com.dx168.efsmobile.trade.service;

import android.content.Context;
import android.util.Log;

import com.nortevio.quotation.Category;
import com.dx168.efsmobile.trade.Event;
import com.dx168.efsmobile.trade.listener.TradeOrderStatusChangedListener;
import com.dx168.efsmobile.trade.menu.Operation;
import com.dx168.efsmobile.trade.util.TradeUtil;
import com.dx168.efsmobile.trade.widget.NumberSettingView;
import com.dx168.trade.TradeApi;
import com.dx168.trade.TradeException;
import com.dx168.trade.TradeProxy;
import com.dx168.trade.TradeSubscriber;
import com.dx168.trade.model.DelegateOrder;
import com.dx168.trade.model.Fund;
import com.dx168.trade.model.HoldingOrder;
import com.dx168.trade.model.Result;
import com.dx168.trade.model.e.BuyOrSalType;
import com.dx168.trade.model.e.DelegateState;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RxMaxVolume implements Observable.OnSubscribe<RxMaxVolume.CreateOrderEvent>
        , NumberSettingView.OnContidionChangedListener
        , TradeOrderStatusChangedListener.OnOrderChangedListener {

    private static final String TAG = "CreateOrderService";

    private Operation operation;
    private WeakReference<Context> contextReference;
    /**
     * Starts at -1, so the first parsed price (unless it is itself -1) counts as a change. Any
     * price of 0 or below yields a max volume of 0.
     */
    private double latestPrice = -1;
    private Category category;
    private Subscriber<? super CreateOrderEvent> subscriber;
    /**
     * Account figures from the last completed fetch; null until the first fetch delivers.
     * onPriceChanged uses this to choose between fetching and only recomputing.
     */
    private CalcMaxVolumeParameter calcMaxVolumeParameter;
    private NumberSettingView priceSettingView;
    /**
     * Subscription of the latest fetch; cancelRequest unsubscribes it before a new fetch starts
     * and on teardown.
     */
    private Subscription subscription;
    /**
     * A new listener is created on each subscribe, bound to this object as its order-change
     * callback.
     */
    private TradeOrderStatusChangedListener orderStatusChangedListener;

    public static Observable<CreateOrderEvent> create(Context context, NumberSettingView priceSettingView
            , Category category, Operation operation) {
        return Observable.create(new RxMaxVolume(context, priceSettingView, category, operation));
    }

    @Override
    public void call(final Subscriber<? super CreateOrderEvent> subscriber) {
        registerPacketListener();
        this.subscriber = subscriber;
        priceSettingView.addOnContidionChangedListener(this);

        fireOnCall();

        subscriber.add(new Subscription() {

            private AtomicBoolean unsubscribed = new AtomicBoolean(false);

            @Override
            public void unsubscribe() {
                // Guards the teardown so a repeated unsubscribe does nothing.
                if (!unsubscribed.get()) {
                    unsubscribed.compareAndSet(false, true);
                    priceSettingView.removeOnContidionChangedListener(RxMaxVolume.this);
                    priceSettingView = null;
                    unRegisterPacketListener();
                    cancelRequest();
                    RxMaxVolume.this.subscriber = null;
                }
            }

            @Override
            public boolean isUnsubscribed() {
                return unsubscribed.get();
            }
        });
    }


    private void fireOnCall() {
    }

    private void unRegisterPacketListener() {
        // The listener's own removeListener runs before it is detached from TradeProxy.
        orderStatusChangedListener.removeListener();
        TradeProxy.getInstance().removePacketListener(orderStatusChangedListener);
    }

    private void registerPacketListener() {
        orderStatusChangedListener = new TradeOrderStatusChangedListener(this);
        TradeProxy.getInstance().addPacketListener(orderStatusChangedListener);
    }

    private void cancelRequest() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Unparseable text is logged and ignored. A changed price triggers a fetch if no account data
     * is cached yet; otherwise it only triggers a recompute from the cached figures.
     */
    @Override
    public void onPriceChanged(String value) {
        try {
            double latest = Double.parseDouble(value);
            if (latestPrice != latest) {
                latestPrice = latest;
                if (calcMaxVolumeParameter == null) {
                    requestDataAndCalcMaxVolume();
                } else {
                    calcMaxVolume();
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cached fund figures may be stale now, so they are fetched again rather than reused.
     */
    @Override
    public void onFundChanged() {
        requestDataAndCalcMaxVolume();
    }

    /**
     * Holdings and delegate orders may have changed, so the whole parameter is fetched again.
     */
    @Override
    public void onOrderChanged(Event.TradeOrderStatusChanged tradeOrderStatusChanged) {
        requestDataAndCalcMaxVolume();
    }

    private RxMaxVolume(Context context, NumberSettingView priceSettingView, Category category, Operation operation) {
        this.contextReference = new WeakReference<>(context);
        this.priceSettingView = priceSettingView;
        this.category = category;
        this.operation = operation;
    }

    private void requestDataAndCalcMaxVolume() {
        // Cancels any earlier fetch first, so only the newest request can deliver onNext and
        // replace the cache.
        cancelRequest();
        if (getContext() == null || subscriber.isUnsubscribed()) {
            return;
        }
        Observable<Fund> fundObservable = TradeApi.getFund();
        Observable<Result.ListResult<HoldingOrder>> holdingOrdersObservable = TradeApi.getHoldingOrders();
        Observable<Result.ListResult<DelegateOrder>> delegateOrdersObservable = TradeApi.getDelegateOrders();

        // zip combines one item from each of the three requests into a fresh parameter. If any
        // request fails, onError only logs, and the previous cached parameter stays in place.
        subscription = Observable.zip(fundObservable, holdingOrdersObservable, delegateOrdersObservable
                , (fund, holdingOrderListResult, delegateOrderListResult) -> {
                    CalcMaxVolumeParameter parameter = new CalcMaxVolumeParameter();
                    setParameterValue(parameter, fund);
                    setParameterValue(parameter, holdingOrderListResult);
                    setParameterValueOfDelegate(parameter, delegateOrderListResult);
                    return parameter;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TradeSubscriber<CalcMaxVolumeParameter>() {
                    @Override
                    public void onError(TradeException tradeException) {
                        Log.e(TAG, "~~~~~requestData error ", tradeException);
                    }

                    @Override
                    public void onNext(CalcMaxVolumeParameter parameter) {
                        // Caches the figures so later price edits can recompute without another
                        // fetch.
                        calcMaxVolumeParameter = parameter;
                        calcMaxVolume();
                    }
                });
    }

    private void calcMaxVolume() {
        if (getContext() == null || subscriber.isUnsubscribed()) {
            return;
        }
        int maxVolume;
        // A non-positive price gives 0 without reading the cached figures.
        if (latestPrice <= 0) {
            maxVolume = 0;
        } else {
            // BUY uses the holding's rhNumber and totalNum. Every other operation takes the sell
            // path, which uses financing and goodsNum.
            if (operation == Operation.BUY) {
                maxVolume = TradeUtil.calcMaxVolumeOfBuy(getContext(), category
                        , calcMaxVolumeParameter.enableMoney, latestPrice
                        , calcMaxVolumeParameter.rhNumber
                        , calcMaxVolumeParameter.unsettledNumber
                        , calcMaxVolumeParameter.totalNum);
            } else {
                maxVolume = TradeUtil.calcMaxVolumeOfSell(getContext(), category
                        , calcMaxVolumeParameter.enableMoney, latestPrice
                        , calcMaxVolumeParameter.financing
                        , calcMaxVolumeParameter.goodsNum
                        , calcMaxVolumeParameter.unsettledNumber
                        , calcMaxVolumeParameter.rhNumber);
            }
        }
        // Checked because unsubscribe may already have cleared the subscriber.
        if (subscriber != null) {
            subscriber.onNext(new CreateOrderEvent(maxVolume));
        }
    }

    /**
     * Sums num and contNum over orders that are not CANCELED and that match the operation's
     * direction. For example, buy orders of 5 with 2 filled and 3 with 3 filled give 8 - 5 = 3. An
     * empty list leaves unsettledNumber at 0.
     */
    private void setParameterValueOfDelegate(CalcMaxVolumeParameter parameter, Result.ListResult<DelegateOrder> delegateOrderListResult) {
        //计算未结算单数量
        if (!delegateOrderListResult.datas.isEmpty()) {
            int totalNum = 0;
            int totalContNum = 0;
            for (DelegateOrder delegateOrder : delegateOrderListResult.datas) {
                if (delegateOrder.cstatus != DelegateState.CANCELED) {
                    //过滤买涨买跌
                    if (operation == Operation.BUY && delegateOrder.buyOrSal == BuyOrSalType.SELL) {
                        continue;
                    }
                    if (operation == Operation.SELL && delegateOrder.buyOrSal == BuyOrSalType.BUY) {
                        continue;
                    }
                    totalNum += delegateOrder.num;
                    totalContNum += delegateOrder.contNum;
                }
            }
            //委托未结算量=委托数量-成交数量
            parameter.unsettledNumber = totalNum - totalContNum;
        }
    }

    /**
     * Uses the first holding whose wareId equals category.nickName. With no match or an empty
     * list, the holding fields stay 0. totalNum is rhNumber plus goodsNum, for example 4 + 6 = 10.
     */
    private void setParameterValue(CalcMaxVolumeParameter parameter, Result.ListResult<HoldingOrder> holdingOrderListResult) {
        if (!holdingOrderListResult.datas.isEmpty()) {
            Optional<HoldingOrder> holdingOrder = FluentIterable.from(holdingOrderListResult.datas)
                    .firstMatch(new Predicate<HoldingOrder>() {
                        @Override
                        public boolean apply(HoldingOrder input) {
                            return input.wareId.equals(category.nickName);
                        }
                    });
            if (holdingOrder.isPresent()) {
                parameter.rhNumber = holdingOrder.get().rhNumber;
                parameter.goodsNum = holdingOrder.get().goodsNum;
                parameter.totalNum = holdingOrder.get().rhNumber + holdingOrder.get().goodsNum;
            }
        }
    }

    /**
     * financing is copied only for SELL. For BUY it stays 0, and the buy calculation does not read
     * it.
     */
    private void setParameterValue(CalcMaxVolumeParameter parameter, Fund fund) {
        parameter.enableMoney = fund.enableMoney;
        if (operation == Operation.SELL) {
            parameter.financing = fund.financing;
        }
    }

    private Context getContext() {
        return contextReference == null ? null : contextReference.get();
    }

    /**
     * A new instance is built for each fetch, so any field not set from the data keeps its default
     * of 0.
     */
    public static class CalcMaxVolumeParameter {
        public double enableMoney;
        public double financing;
        public int goodsNum;
        public int rhNumber;
        public int totalNum;
        public int unsettledNumber;
    }

    /**
     * Carries the computed maximum volume to the subscriber; the value is 0 when the price is not
     * positive.
     */
    public static class CreateOrderEvent {
        public int maxVolume;

        public CreateOrderEvent(int maxVolume) {
            this.maxVolume = maxVolume;
        }
    }
}
