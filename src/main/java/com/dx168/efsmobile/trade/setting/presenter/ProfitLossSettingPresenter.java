/*
 * Drives a screen for setting stop-profit and stop-loss prices on one holding order. loadData
 * fetches stop orders, delegate orders and either the given holding or all holdings, then picks
 * one by firm id, and on success renders the holding, the number allowed and the filtered order
 * list. Rendering the holding looks up the product category, limit prices and one-lot fee,
 * computes price ranges and input defaults, and subscribes to live quotes so that each quote
 * recomputes them. Input changes on the view call back to recompute the percentage moves;
 * holdingOrder, category and fee are shared state, set in that order.
 */
package com.dx168.efsmobile.trade.setting.presenter;

import android.os.Handler;

import com.nortevio.quotation.Category;
import com.nortevio.quotation.CategoryHelper;
import com.nortevio.quotation.MessageProxy;
import com.nortevio.quotation.Qiankun;
import com.nortevio.quotation.Quote;
import com.nortevio.tools.BigDecimalUtil;
import com.dx168.efsmobile.presenter.ViewPresenter;
import com.dx168.efsmobile.trade.DXTradeSubscriber;
import com.dx168.efsmobile.trade.setting.view.ProfitLossSettingView;
import com.dx168.efsmobile.trade.util.TradeUtil;
import com.dx168.trade.TradeApi;
import com.dx168.trade.TradeException;
import com.dx168.trade.TradeHelper;
import com.dx168.trade.model.DelegateOrder;
import com.dx168.trade.model.ErrorCode;
import com.dx168.trade.model.HoldingOrder;
import com.dx168.trade.model.Result;
import com.dx168.trade.model.StopProfitLossOrder;
import com.dx168.trade.model.e.BuyOrSalType;
import com.dx168.trade.model.e.DelegateState;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.text.DecimalFormat;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func3;

/**
 * 持仓单设置-止盈止损价格计算策略
 * 止损范围：
 * 买入：默认跌停价 < 止损价 <  min((买入均价+手续费)，最新价);
 * 卖出：max((卖出均价-手续费)，最新价) <  止损价 < 默认涨停价 ;
 */
public class ProfitLossSettingPresenter implements ViewPresenter {

    private ProfitLossSettingView view;
    /**
     * Holds the latest load request so onDestroy can cancel it; each load replaces it.
     */
    private Subscription subscription;
    private HoldingOrder holdingOrder;
    /**
     * Uses the looper of the thread that constructs the presenter. Quote callbacks post their view
     * work through it.
     */
    private Handler handler = new Handler();
    private String firmId;
    private Category category;
    private double fee;//单手手续费
    private int delegateNumber;//挂单委托数
    /**
     * Set only when the category is found; otherwise they keep their previous value, zero at
     * first, and the ranges use that value.
     */
    private double stopUpPrice;//默认涨停价
    private double stopDownPrice;//默认跌停价

    /**
     * Use this form when the holding is already known; loadData then emits it directly instead of
     * fetching all holdings.
     */
    public void init(ProfitLossSettingView view, HoldingOrder holdingOrder) {
        this.view = view;
        this.holdingOrder = holdingOrder;
    }

    /**
     * Use this form when only the firm id is known; the holding is then picked from the fetched
     * list by matching firmId.
     */
    public void init(ProfitLossSettingView view, String firmId) {
        this.view = view;
        this.firmId = firmId;
    }

    public void loadData() {
        loadData(true);
    }

    public void refresh() {
        loadData(false);
    }

    /**
     * Each value change recomputes only the percentage it affects. A quantity change affects both,
     * since a zero quantity turns each into "--".
     */
    public void lossSettingValueChanged() {
        calculateLoss();
    }

    public void profitSettingValueChanged() {
        calculateProfit();
    }

    public void numberSettingValueChanged() {
        calculateLoss();
        calculateProfit();
    }

    /**
     * Returns a raw Observable because the two branches emit different types, a list result or a
     * single HoldingOrder, and onNext tells them apart with instanceof.
     */
    private Observable getHoldingOrderObservable() {
        if (holdingOrder == null) {
            return TradeApi.getHoldingOrders();
        } else {
            return Observable.just(holdingOrder);
        }
    }

    private void showContent() {
        if (view != null) {
            view.showContent();
        }
    }

    private void showError() {
        if (view != null) {
            view.showError();
        }
    }

    private void showLoadding() {
        if (view != null) {
            view.showLoadding();
        }

    }

    /**
     * The order matters here. The category must be looked up before the fee, and the fee computed
     * before the ranges and defaults, which add or subtract it. A holding that is missing from the
     * fetched list leaves holdingOrder null, and then only a message is shown.
     */
    private void renderHoldingOrder() {
        if (view != null) {
            if(holdingOrder != null){
                category = CategoryHelper.getCategoryById(view.getContext(), holdingOrder.getQuoteId());
                if(category != null){
                    stopUpPrice = TradeUtil.calcRiseStop(view.getContext(), category);
                    stopDownPrice = TradeUtil.calcDropStop(view.getContext(), category);
                }
                view.renderHoldingOrder(holdingOrder);
                subscribeData();
                calculateFee();
                calculateLossRange();
                calculateProfitRange();
                calculateDefaule();
            }else{
                showMessage("没有该商品持仓单");
            }
        }
    }

    /**
     * Orders whose quote id has no category are dropped, so the adapter never gets a row it could
     * not name or format.
     */
    private void renderStopProfitLossOrders(List<StopProfitLossOrder> orders) {
        if (view != null) {
            //过滤没有行情的止盈止损单
            List<StopProfitLossOrder> data = Lists.newArrayList(Iterables.filter(orders, new Predicate<StopProfitLossOrder>() {
                @Override
                public boolean apply(StopProfitLossOrder input) {
                    return CategoryHelper.getCategoryById(view.getContext(), input.getQuoteId()) != null;
                }
            }));

            view.renderStopProfitLossOrders(data);
        }
    }

    private void showMessage(String msg) {
        if (view != null) {
            view.showMessage(msg);
        }
    }

    //计算止盈价范围
    private void calculateProfitRange() {
        if(holdingOrder != null){
            if(holdingOrder != null){
                if(holdingOrder.getBuyOrSalType() == BuyOrSalType.SELL){
                    //卖出：默认跌停价 < 止盈价 <  min((卖出均价-手续费)，最新价);
                    view.renderProfitRange(stopDownPrice, Math.min(BigDecimalUtil.sub(1,holdingOrder.savgPrice ,fee), holdingOrder.newPrice));
                }else{
                    //买入：max((买入均价+手续费)，最新价) <  止盈价 < 默认涨停价 ;
                    view.renderProfitRange(Math.max(BigDecimalUtil.add(1,holdingOrder.bavgPrice, fee), holdingOrder.newPrice), stopUpPrice);
                }
            }
        }
    }

    //计算止损价范围
    private void calculateLossRange() {
        // Mirrors the profit range. A sell's loss lies above the larger of (average less fee) and
        // the latest price, and a buy's loss lies below the smaller of (average plus fee) and the
        // latest price; each is bounded by the opposite limit price.
        if(holdingOrder != null){
            if(holdingOrder.getBuyOrSalType() == BuyOrSalType.SELL){
                //卖出：max((卖出均价-手续费)，最新价) <  止损价 < 默认涨停价 ;
                view.renderLossRange(Math.max(BigDecimalUtil.sub(1,holdingOrder.savgPrice ,fee), holdingOrder.newPrice), stopUpPrice);
            }else{
                //买入：默认跌停价 < 止损价 <  min((买入均价+手续费)，最新价);
                view.renderLossRange(stopDownPrice, Math.min(BigDecimalUtil.add(1,holdingOrder.bavgPrice, fee), holdingOrder.newPrice));
            }
        }
    }
    //输入框默认值
    private void calculateDefaule() {
        // Both inputs start at the same price, which is the end of the profit range nearest the
        // cost: the upper end for a sell and the lower end for a buy.
        if(holdingOrder != null){
            if(holdingOrder.getBuyOrSalType() == BuyOrSalType.SELL){
                double sell_default = Math.min(BigDecimalUtil.sub(1,holdingOrder.savgPrice ,fee), holdingOrder.newPrice);
                view.renderDefault(sell_default, sell_default);
            }else{
                double buy_default = Math.max(BigDecimalUtil.add(1,holdingOrder.bavgPrice, fee), holdingOrder.newPrice);
                view.renderDefault(buy_default, buy_default);
            }
        }
    }
    //计算手续费 通过计算均价
    private void calculateFee() {
        if(holdingOrder!=null ){
            // Fee for one lot at the average price of the holding's side. It reads the category
            // field, so it must run after renderHoldingOrder has set that field.
            fee =TradeUtil.calcFee(view.getContext(), category,(holdingOrder.getBuyOrSalType()== BuyOrSalType.SELL)?holdingOrder.savgPrice:holdingOrder.bavgPrice,1);
        }
    }

    //计算幅度
    private void calculateProfit() {
        if(holdingOrder != null){
            // Quantity only gates the result: a zero quantity or a zero price gives "--". Example
            // for a sell: an average of 200 and a stop-profit of 190 give (200 - 190) * 100 / 200
            // = 5, shown as "5". DecimalFormat keeps at most two decimals, so 3.456 shows as
            // "3.46".
            int number = (int) view.getNumberValue();
            double stopProfitPrice = view.getProfitValue();
            String precent = "--";
            if (stopProfitPrice != 0D && number != 0) {
                //浮动幅度(%)：卖出=(均价-止盈价)*100/均价，买入=(止盈价-均价)*100/均价
                double costPrice;
                if (holdingOrder.getBuyOrSalType()==BuyOrSalType.SELL) {
                    costPrice = holdingOrder.savgPrice;
                    precent = new DecimalFormat("##.##").format(((costPrice - stopProfitPrice) * 100) / costPrice);
                }else{
                    costPrice = holdingOrder.bavgPrice;
                    precent = new DecimalFormat("##.##").format(((stopProfitPrice - costPrice) * 100) / costPrice);
                }
            }
            view.renderProfitPrecent(precent);
        }
    }


    private void calculateLoss() {
        if(holdingOrder != null){
            // Uses the same formula as the profit percentage, so a loss usually comes out
            // negative. A buy average of 100 with a stop-loss of 95 gives (95 - 100) * 100 / 100 =
            // -5, shown as "-5".
            int number = (int) view.getNumberValue();
            double stopLossPrice = view.getLossValue();
            String precent = "--";
            if (stopLossPrice != 0D && number != 0) {
                //浮动幅度(%)：卖出=(均价-止损价)*100/均价，买入=(止损价-均价)*100/均价
                double costPrice ;
                if (holdingOrder.getBuyOrSalType()==BuyOrSalType.SELL) {
                    costPrice = holdingOrder.savgPrice;
                    precent = new DecimalFormat("##.##").format(((costPrice - stopLossPrice) * 100) / costPrice);
                }else{
                    costPrice = holdingOrder.bavgPrice;
                    precent = new DecimalFormat("##.##").format(((stopLossPrice - costPrice) * 100) / costPrice);
                }
            }
            view.renderLossPrecent(precent);
        }
    }

    /**
     * 计算委托买阳可设置数量
     */
    private void calculateMaxNumber(List<DelegateOrder> delegateOrders) {

        // Sums the delegate orders on the same ware that run in the opposite direction and are
        // uncommitted or partly committed, then subtracts that sum from what the holding covers.
        // Example: a buy holding of 10 lots with 3 such sell lots allows 7.
        if(holdingOrder != null){
            int delegateNumber = 0;
            BuyOrSalType type = holdingOrder.getBuyOrSalType();
            if (delegateOrders != null && delegateOrders.size() > 0) {
                for (DelegateOrder order : delegateOrders) {
                    if (order.wareId.equals(holdingOrder.wareId)
                            && type!=order.buyOrSal
                            && (order.cstatus == DelegateState.UN_COMMITTED || order.cstatus == DelegateState.PART_COMMITTED)) {
                        delegateNumber += order.num;
                    }
                }
            }
            // Updated on every load; an empty list gives zero.
            this.delegateNumber = delegateNumber;
            if( type == BuyOrSalType.BUY){
                //买入最大值-挂单卖委托
                view.renderMaxNumber(holdingOrder.goodsNum - this.delegateNumber);
            }else{
                //卖出最大值-挂单买委托
                view.renderMaxNumber(holdingOrder.rhNumber - this.delegateNumber);
            }
        }
    }

    @Override
    public void onCreated() {
        //判断是否已经登陆
        if (TradeHelper.isConnected()) {
            //数据加载
            loadData();
        } else {
            showLoadding();
        }
    }

    @Override
    public void onResume() {
        // Subscribes to quotes again after onPause dropped them. It does nothing until a holding
        // order is known.
        subscribeData();
    }

    @Override
    public void onPause() {
        //取消订阅
        MessageProxy.getInstance().unsubscribe();
    }

    @Override
    public void onDestroy() {
        // Cancels the pending load so its results are not delivered to a destroyed view.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    private void loadData(boolean isShowLoadding) {
        if (view != null) {
            //请求数据，显示加载中动画
            if (isShowLoadding) {
                showLoadding();
            }
            // zip emits once, after all three requests have each produced a value, and fails if
            // any of them fails. The combiner only packs the three results in argument order, and
            // onNext unpacks them by index on the main thread.
            subscription = Observable.zip(TradeApi.getStopProfitLossOrders(), TradeApi.getDelegateOrders(), getHoldingOrderObservable(), new Func3<Result.ListResult<StopProfitLossOrder>, Result.ListResult<DelegateOrder>, Object, Object[]>() {
                @Override
                public Object[] call(Result.ListResult<StopProfitLossOrder> stopProfitLossOrderListResult,
                                     Result.ListResult<DelegateOrder> delegateOrderListResult,
                                     Object result) {
                    Object [] objects=new Object[]{stopProfitLossOrderListResult,delegateOrderListResult,result};
                    return objects;
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DXTradeSubscriber<Object[]>(view.getContext()) {
                        @Override
                        public void onNext(Object[] results) {
                                Result.ListResult<StopProfitLossOrder> stopProfitLossOrderListResult=(Result.ListResult<StopProfitLossOrder>)results[0];
                                Result.ListResult<DelegateOrder> delegateOrderListResult=(Result.ListResult<DelegateOrder>)results[1];
                            boolean fetchHoldingOrderFlag=true;

                            // A list result means holdings were fetched rather than passed to
                            // init. The first holding with a matching firm id wins; if none
                            // matches, holdingOrder keeps its earlier value.
                            if (results[2] instanceof Result.ListResult) {
                                //传入的holdingOrder不存在，需要通过fiermId去获取holdOrder信息
                                Result.ListResult<HoldingOrder> holdingOrderResult=(Result.ListResult<HoldingOrder>)results[2];
                                if(holdingOrderResult.isSuccess()){
                                    for (HoldingOrder order:holdingOrderResult.datas) {
                                        if(order.firmId.equals(firmId)){
                                            holdingOrder=order;
                                            break;
                                        }
                                    }
                                }else{
                                    fetchHoldingOrderFlag=false;
                                }
                            }
                                // All three requests must succeed. A failed holdings fetch counts
                                // as a failure too, while a passed-in holding always passes.
                                if (stopProfitLossOrderListResult.isSuccess() && delegateOrderListResult.isSuccess()&&fetchHoldingOrderFlag) {
                                    renderHoldingOrder();
                                    calculateMaxNumber(delegateOrderListResult.datas);
                                    renderStopProfitLossOrders(stopProfitLossOrderListResult.datas);
                                    showContent();
                                } else {
                                    //后台请求失败
                                    showError();
                                }

                        }

                        @Override
                        public void onError(TradeException e) {
                            super.onError(e);
                            // An expired token shows no message but still switches the view to the
                            // error state.
                            if (e.errorCode != ErrorCode.TOKEN_IS_EXPIRED) {//请求token失败不弹错误
                                showMessage(e.msg);
                            }
                            showError();
                        }
                    });
        }
    }

    /**
     * Called from each render and from onResume, so repeated loads subscribe again. Each quote
     * must match the holding's ware id before anything is redrawn.
     */
    private void subscribeData(){
        if(holdingOrder != null){
            final Category category = CategoryHelper.getCategoryById(view.getContext(), holdingOrder.getQuoteId());
            if(category != null){
                MessageProxy.getInstance().subscribe(Lists.newArrayList(category), new MessageProxy.OnQuoteListener() {
                            @Override
                            public void onNewQuote(final Quote quote) {
                                if(view != null && holdingOrder != null){
                                    if (quote.id.equals(holdingOrder.wareId)) {
                                        // View work is posted through the handler, so it runs on
                                        // the handler's thread rather than on the listener's.
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                view.renderQuote(quote);
                                                //更新最新价，重新计算止盈止损范围
                                                calculateProfitRange();
                                                calculateLossRange();
                                                calculateDefaule();
                                            }
                                        });
                                    }
                                }

                            }

                            @Override
                            public void onQiankun(Qiankun qiankun) {
                            }
                        });
            }
        }
    }

}
