/*
 * Loads the account's fund snapshot and holding summaries from the trade API, keeps the fund,
 * holdings and summaries in fields, and reports results to optional listeners. Once a holding list
 * is stored, it subscribes to live quotes for the held products and any extra categories. Each
 * quote updates matching holdings' prices and profit/loss, and the fund's holding profit is
 * recomputed from them. Change notifications caused by quotes are coalesced through a Handler, so
 * listeners get at most one delivery per time slice. subscribeData first cancels every open
 * request and the quote subscription, then starts the fund and summary requests.
 */
package com.dx168.efsmobile.trade.holding;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.nortevio.quotation.Category;
import com.nortevio.quotation.CategoryHelper;
import com.nortevio.quotation.MessageProxy;
import com.nortevio.quotation.Qiankun;
import com.nortevio.quotation.Quote;
import com.dx168.efsmobile.trade.DXTradeSubscriber;
import com.dx168.trade.TradeApi;
import com.dx168.trade.TradeException;
import com.dx168.trade.model.ErrorCode;
import com.dx168.trade.model.Fund;
import com.dx168.trade.model.HoldingOrder;
import com.dx168.trade.model.Result;
import com.dx168.trade.model.e.BuyOrSalType;
import com.dx168.trade.model.gg.TotalHoldingOrders;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 交易模块基础数据的请求
 */
public class TradeAccountStrategy {
    private static final String TAG = "TradeAccountStrategy";

    private Context context;

    private Subscription holdListSubscription;

    private Subscription accountSubscription;

    /**
     * Last successful fund response, null until one arrives; its holdingProfitLoss is overwritten
     * by updateFundInfo with the sum taken from holdOrderList.
     */
    private Fund fundResult;

    private TradeAccountListener tradeAccountListener;

    private TradeHoldingOrderListener tradeHoldInfoListener;

    private TradeQuoteListener tradeQuoteListener;

    private TradeTotalHoldingOrderListener tradeTotalHoldingOrderListener;

    /**
     * Body of the last successful holdings response. Quote updates change these objects in place,
     * and listeners receive this same list instance.
     */
    private List<HoldingOrder> holdOrderList;

    private List<TotalHoldingOrders> totalHoldOrderList;

    private List<Category> extraCategories;//持仓需要行情，但商品列表里没有的商品（历史订单持仓）

    /**
     * Summary request subscription; unSubscribe cancels it, and getTotalHoldOrderInfos assigns it
     * without cancelling a previous one.
     */
    private Subscription mTotalHoldingOrdersSubscription;

    /**
     * Milliseconds between the first pending change and its delivery. The setter enforces a
     * minimum of 500, and the default of 1500 applies until the setter is called.
     */
    private int timeSlice = 1500;

    /**
     * Created without a Looper argument, so it is bound to the constructing thread's Looper and
     * responseRunnable runs on that thread.
     */
    private Handler handler;

    private boolean isWaiting = false;

    /**
     * Must run on a thread that has a Looper, because new Handler() throws otherwise.
     */
    public TradeAccountStrategy(Context context) {
        this.context = context;
        handler = new Handler();
    }

    /**
     * Only the first change in a window schedules a delivery. Example with timeSlice 1500: quotes
     * at 0, 200 and 900 ms lead to one delivery at 1500 ms with the latest state, and a quote at
     * 1600 ms schedules the next delivery at 3100 ms.
     */
    private void post() {
        if (!isWaiting) {
            isWaiting = true;
            handler.postDelayed(responseRunnable, timeSlice);
        }
    }

    /**
     * The flag is cleared first, so a change arriving after this point schedules a new delivery.
     * Listeners receive the current fund and list, not per-quote snapshots, and each listener is
     * skipped if it or its data is null.
     */
    private Runnable responseRunnable = new Runnable() {
        @Override
        public void run() {
            isWaiting = false;
            if (tradeAccountListener != null && fundResult != null) {
                tradeAccountListener.onChanged(fundResult);
            }
            if (tradeHoldInfoListener != null && holdOrderList != null) {
                tradeHoldInfoListener.onChanged(holdOrderList);
            }
        }
    };

    /**
     * @param timeSlice 推送时间间隔，最低500
     */
    public void setTimeSlice(int timeSlice) {
        // Example: 200 is stored as 500, while 800 is stored unchanged.
        if (timeSlice < 500) {
            this.timeSlice = 500;
        } else {
            this.timeSlice = timeSlice;
        }

    }

    public void setTradeAccountListener(TradeAccountListener tradeAccountListener) {
        this.tradeAccountListener = tradeAccountListener;
    }

    public void setTradeQuoteListener(TradeQuoteListener tradeQuoteListener) {
        this.tradeQuoteListener = tradeQuoteListener;
    }

    public void setTradeHoldInfoListener(TradeHoldingOrderListener tradeHoldInfoListener) {
        this.tradeHoldInfoListener = tradeHoldInfoListener;
    }

    public void setTradeTotalHoldInfoListener(TradeTotalHoldingOrderListener tradeTotalHoldingOrderListener) {
        this.tradeTotalHoldingOrderListener = tradeTotalHoldingOrderListener;
    }

    /**
     * The list is only read when the quote subscription is built, so it has to be set before a
     * holding list arrives to take effect.
     */
    public void setExtraCategories(List<Category> categories) {
        this.extraCategories = categories;
    }

    /**
     * Null is ignored and the list is created on first use. Duplicates are kept here but filtered
     * out by id in getCategories.
     */
    public void addExtraCategory(Category category) {
        if (category != null) {
            if (this.extraCategories == null) {
                this.extraCategories = new ArrayList<>();
            }
            this.extraCategories.add(category);
        }
    }

    /**
     * 持仓与行情交互
     */
    private List<Category> getCategories() {
        List<Category> categories;
        // Returns null when no holding list has been loaded yet, and subscribeQuoteData then
        // subscribes nothing.
        if (holdOrderList == null) {
            return null;
        } else {
            // The Set removes repeated quote ids. Example: holdings with quote ids A, A, B and
            // extras B, C resolve A and B through CategoryHelper, and only C is appended from the
            // extras.
            Set<String> quoteIds = new HashSet<>();
            for (HoldingOrder order : holdOrderList) {
                quoteIds.add(order.getQuoteId());
            }
            categories = CategoryHelper.getCategoryByIds(context, quoteIds);

            // Extras whose id is already present are skipped, and each appended id is added to the
            // set so a later duplicate extra is skipped as well.
            if (extraCategories != null) {
                for (Category tempCategory : extraCategories) {
                    if (!quoteIds.contains(tempCategory.id)) {
                        quoteIds.add(tempCategory.id);
                        categories.add(tempCategory);
                    }
                }
            }
        }
        return categories;
    }

    /**
     * Holdings are matched by wareId against quote.id. A zero quote price is ignored. Example: a
     * holding at newPrice 10 and prePrice 9, given a quote with now 10.5 and preClose 9.2, takes
     * both values and is recalculated. The return value is true if any holding was recalculated.
     */
    private boolean updateHoldOrderListData(Quote quote) {
        boolean isChanged = false;
        if (holdOrderList == null) {
            return isChanged;
        } else {
            for (HoldingOrder holdOrderInfo : holdOrderList) {
                if (holdOrderInfo.wareId != null && holdOrderInfo.wareId.equals(quote.id)) {
                    double newPrice = quote.now;
                    if (newPrice != 0 && newPrice != holdOrderInfo.newPrice) {
                        holdOrderInfo.newPrice = newPrice;
                        if (quote.preClose != 0) {
                            holdOrderInfo.prePrice = quote.preClose;
                        }
                        holdOrderInfo.calculateProfitLoss();
                        isChanged = true;
                    }
                    // Covers the case of an unchanged price with a new previous close. Example: a
                    // quote with now 10.5 and preClose 9.3 after the trace above sets only
                    // prePrice. isChanged spans the whole loop, so this branch is skipped for
                    // later holdings once any earlier holding has changed.
                    if (quote.preClose != 0 && holdOrderInfo.prePrice != quote.preClose && !isChanged) {
                        holdOrderInfo.prePrice = quote.preClose;
                        holdOrderInfo.calculateProfitLoss();
                        isChanged = true;
                    }
                }
            }
        }
        return isChanged;
    }

    /**
     * 计算所有持仓的总浮动盈亏
     *
     * @return 总浮动盈亏
     */
    private double getTotalFLowProfit() {
        // Sums consultFlat over all holdings and returns 0 when the list is null or empty.
        // Example: 120 and -30 give 90.
        double totalFlowProfit = 0;
        if (holdOrderList == null) {
            return totalFlowProfit;
        } else {
            for (HoldingOrder holdingOrder : holdOrderList) {
                double holdProfit;
                if (holdingOrder.newPrice != 0) {
                    holdProfit = holdingOrder.consultFlat;
                } else {
                    holdProfit = holdingOrder.consultFlat;
                }
                totalFlowProfit += holdProfit;
            }
        }
        return totalFlowProfit;
    }

    /**
     * 持仓总成本
     *
     * @return 总成本
     */
    private double getTotalCreateCost() {
        // Buy holdings add bavgPrice*goodsNum and all others add savgPrice*rhNumber. Example: a
        // buy of 2 at 100 plus a sell of 3 at 50 gives 350.
        double totalFlowProfit = 0;
        if (holdOrderList == null) {
            return totalFlowProfit;
        } else {
            for (HoldingOrder holdingOrder : holdOrderList) {
                if (holdingOrder.getBuyOrSalType() == BuyOrSalType.BUY) {
                    totalFlowProfit += holdingOrder.bavgPrice * holdingOrder.goodsNum;
                } else {
                    totalFlowProfit += holdingOrder.savgPrice * holdingOrder.rhNumber;
                }
            }
        }
        return totalFlowProfit;
    }

    /**
     * Calls unsubscribe on the shared MessageProxy instance without naming categories. Cached fund
     * and holdings are kept, and a delivery already posted to the handler is not removed.
     */
    public void unSubscribe() {
        if (holdListSubscription != null) {
            holdListSubscription.unsubscribe();
        }
        if (accountSubscription != null && !accountSubscription.isUnsubscribed()) {
            accountSubscription.unsubscribe();
        }
        if (mTotalHoldingOrdersSubscription != null && !mTotalHoldingOrdersSubscription.isUnsubscribed()) {
            mTotalHoldingOrdersSubscription.unsubscribe();
        }
        //行情退订
        MessageProxy.getInstance().unsubscribe();
    }

    /**
     * Cancelling first keeps repeated calls from stacking subscriptions. The two requests run
     * independently and may finish in either order, and each recomputes the fund profit when it
     * arrives.
     */
    public void subscribeData() {
        unSubscribe();
        getFundInfo();
        getTotalHoldOrderInfos();
    }

    /**
     * Only a quote that changed a holding recomputes the fund and schedules a throttled
     * notification.
     */
    private void updateData(Quote quote) {
        boolean isChanged = updateHoldOrderListData(quote);
        if (isChanged) {
            Log.d(TAG, "---updateData");
            updateFundInfo();
            post();
        }
    }

    /**
     * 更新资金信息
     */
    private boolean updateFundInfo() {
        // Returns true whenever fund data exists; the total floating profit is stored in fundResult.
        boolean isChanged = false;
        // holdingProfitLoss is replaced, not accumulated. Before any holding list is stored it
        // becomes 0, because getTotalFLowProfit returns 0 for a null list.
        if (fundResult != null) {

            fundResult.holdingProfitLoss = getTotalFLowProfit();
            isChanged = true;

        }
        return isChanged;
    }

    /**
     * 获取资金信息
     */
    private void getFundInfo() {
        // Cancels the earlier request so only the newest response sets fundResult.
        if (accountSubscription != null) {
            accountSubscription.unsubscribe();
        }
        // retry(3) resubscribes up to three times after an error before onError runs, and the
        // callbacks run on the Android main thread.
        accountSubscription = TradeApi.getFund()
                .retry(3)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DXTradeSubscriber<Fund>(context) {
                    @Override
                    public void onError(TradeException e) {
                        Log.d(TAG, "---getFund--onError");
                        super.onError(e);
                        if (tradeAccountListener != null) {
                            tradeAccountListener.onError(e.errorCode, e.msg);
                        }
                    }

                    @Override
                    public void onNext(Fund fundResult) {
                        Log.d(TAG, "---getFund--onSuccess");
                        // A failed response leaves the previous fundResult in place and is
                        // reported as ErrorCode.OTHER with the server message.
                        if (fundResult.isSuccess()) {
                            TradeAccountStrategy.this.fundResult = fundResult;
                            // updateFundInfo runs only when a listener is set, so onSuccess
                            // receives a fund whose holding profit is computed from the current
                            // holdings.
                            if (tradeAccountListener != null) {
                                updateFundInfo();
                                tradeAccountListener.onSuccess(TradeAccountStrategy.this.fundResult);
                            }
                        } else if (tradeAccountListener != null) {
                            tradeAccountListener.onError(ErrorCode.OTHER, fundResult.msg);
                        }
                    }
                });
    }

    /**
     * 获取持仓单信息
     */
    private void getHoldOrderInfos() {
        if (holdListSubscription != null) {
            holdListSubscription.unsubscribe();
        }
        holdListSubscription = TradeApi.getHoldingOrders()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DXTradeSubscriber<Result.ListResult<HoldingOrder>>(context) {
                    @Override
                    public void onError(TradeException e) {
                        super.onError(e);
                        if (tradeHoldInfoListener != null) {
                            tradeHoldInfoListener.onError(e.errorCode, e.msg);
                        }
                    }

                    @Override
                    public void onNext(Result.ListResult<HoldingOrder> holdingOrderListResult) {
                        // A successful response with a null body changes nothing and notifies no
                        // one.
                        if (holdingOrderListResult.isSuccess()) {
                            if (holdingOrderListResult != null && holdingOrderListResult.body != null) {
                                holdOrderList = holdingOrderListResult.body;
                                Log.i("holdingOrderList:", holdOrderList.size() + "");
                                // The quote subscription is built from the new list before
                                // listeners are told, and the fund update is sent at once rather
                                // than throttled.
                                subscribeQuoteData();
                                if (tradeHoldInfoListener != null) {
                                    tradeHoldInfoListener.onSuccess(holdingOrderListResult.body);
                                }
                                if (tradeAccountListener != null && updateFundInfo()) {
                                    tradeAccountListener.onChanged(fundResult);
                                }
                            }
                        } else {
                            if (tradeHoldInfoListener != null) {
                                tradeHoldInfoListener.onError(ErrorCode.OTHER, holdingOrderListResult.msg);
                            }
                        }
                    }
                });
    }

    /**
     * 获取持仓汇总信息
     */
    private void getTotalHoldOrderInfos() {
        mTotalHoldingOrdersSubscription = TradeApi.getTotalHoldingOrders()
                .retry(3)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DXTradeSubscriber<Result.ListResult<TotalHoldingOrders>>(context) {
                    @Override
                    public void onError(TradeException e) {
                        super.onError(e);
                        if (tradeTotalHoldingOrderListener != null) {
                            tradeTotalHoldingOrderListener.onError(e.errorCode, e.msg);
                        }
                    }

                    @Override
                    public void onNext(Result.ListResult<TotalHoldingOrders> holdingTotalOrderListResult) {
                        Log.i("holdingtotalorders:", "total");
                        if (holdingTotalOrderListResult.isSuccess()) {
                            // The body is stored even when it is null, and the fund listener is
                            // notified at once whenever fundResult exists.
                            totalHoldOrderList = holdingTotalOrderListResult.body;
                            if (tradeTotalHoldingOrderListener != null) {
                                tradeTotalHoldingOrderListener.onSuccess(holdingTotalOrderListResult.body);
                            }
                            if (tradeAccountListener != null && updateFundInfo()) {
                                tradeAccountListener.onChanged(fundResult);
                            }
                        } else {
                            if (tradeTotalHoldingOrderListener != null) {
                                tradeTotalHoldingOrderListener.onError(ErrorCode.OTHER, holdingTotalOrderListResult.msg);
                            }
                        }

                    }
                });
    }

    /**
     * 行情相关的订阅
     */
    private void subscribeQuoteData() {
        // Each quote updates holdings and the fund before it is forwarded, so tradeQuoteListener
        // sees state that is already updated. Qiankun messages are only forwarded.
        if (holdOrderList != null) {
            List<Category> categories = getCategories();
            if (categories != null && categories.size() != 0) {
                MessageProxy.getInstance().subscribe(categories, new MessageProxy.OnQuoteListener() {
                    @Override
                    public void onNewQuote(Quote quoteTemp) {
                        updateData(quoteTemp);
                        if (tradeQuoteListener != null) {
                            tradeQuoteListener.onNewQuote(quoteTemp);
                        }
                    }

                    @Override
                    public void onQiankun(Qiankun quote) {
                        if (tradeQuoteListener != null) {
                            tradeQuoteListener.onQiankun(quote);
                        }
                    }
                });
            }
        }
    }

    /**
     * 描述：账户活动-资金信息监听
     */

    public interface TradeAccountListener {
        void onSuccess(Fund fundResult);

        void onChanged(Fund fundResult);

        void onError(ErrorCode errorCode, String msg);
    }

    /**
     * onChanged receives the same mutable list that quote updates modify.
     */
    public interface TradeHoldingOrderListener {
        void onSuccess(List<HoldingOrder> holdOrderList);

        void onChanged(List<HoldingOrder> holdOrderList);

        void onError(ErrorCode errorCode, String msg);
    }

    /**
     * onSuccess receives the summary body as returned, and a failed response arrives at onError as
     * ErrorCode.OTHER.
     */
    public interface TradeTotalHoldingOrderListener {
        void onSuccess(List<TotalHoldingOrders> holdOrderList);

        void onChanged(List<TotalHoldingOrders> holdOrderList);

        void onError(ErrorCode errorCode, String msg);
    }

    /**
     * Receives every quote for the subscribed categories after the holdings have been updated.
     */
    public interface TradeQuoteListener {
        void onNewQuote(Quote quoteTemp);

        void onQiankun(Qiankun quote);
    }
}
