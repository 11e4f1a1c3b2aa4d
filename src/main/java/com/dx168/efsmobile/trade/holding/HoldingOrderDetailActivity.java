/*
 * Lists every holding of one category in one direction, taken from a summary row passed in the
 * intent. loadData fetches all holdings, keeps the matching ones and feeds them to the adapter,
 * while the progress widget shows progress, content, empty or error. While the screen is resumed,
 * quotes for the category update nowPrice and are broadcast on the bus to the rows. Row actions
 * (close part of a holding, set take-profit or stop-loss, revoke one of them) build a request
 * parameter from the row and nowPrice and open a confirm dialog. A successful trade reported back
 * by a dialog reloads the list.
 */
package com.dx168.efsmobile.trade.holding;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.nortevio.quotation.Category;
import com.nortevio.quotation.MessageProxy;
import com.nortevio.quotation.Qiankun;
import com.nortevio.quotation.Quote;
import com.nortevio.tools.BusProvider;
import com.pelralin.swipe.SwipeRefreshLayout;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseActivity;
import com.dx168.efsmobile.trade.DXTradeSubscriber;
import com.dx168.efsmobile.trade.Event;
import com.dx168.efsmobile.trade.dialog.BaseTradeDialog;
import com.dx168.efsmobile.trade.dialog.HoldingDetailCloseDialog;
import com.dx168.efsmobile.trade.dialog.RevokeProfitLossDialog;
import com.dx168.efsmobile.trade.dialog.StopProfitLossDialog;
import com.dx168.efsmobile.trade.menu.OperationType;
import com.dx168.efsmobile.trade.order.adapter.HoldingOrderAdapter;
import com.dx168.efsmobile.trade.order.widget.LoadMoreStickyListView;
import com.dx168.efsmobile.trade.util.TradeUtil;
import com.dx168.trade.TradeApi;
import com.dx168.trade.TradeException;
import com.dx168.trade.TradeHelper;
import com.dx168.trade.model.Parameter;
import com.dx168.trade.model.Result;
import com.dx168.trade.model.gg.HoldingOrderNew;
import com.dx168.trade.model.gg.TotalHoldingOrders;
import com.dx168.trade.model.gg.TradeConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.vang.progressswitcher.ProgressWidget;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 持仓明细: 一个品种一个方向的每一笔持仓(30004), 按建仓日分组; 可市价平掉一笔(10002),
 * 设置止盈止损(10005)或撤销止盈/止损单(10006)。
 * Opened by HoldingFragment with the row's TotalHoldingOrders under HoldingFragment.HOLDING_ORDERS.
 * Live prices of the category reach the rows as Event.TradeCategoryNowPriceEvent.
 */
public class HoldingOrderDetailActivity extends BaseActivity implements HoldingOrderAdapter.OnCloseHoldingListener,
        SwipeRefreshLayout.OnRefreshListener, BaseTradeDialog.TradeDialogListener {

    LoadMoreStickyListView listView;
    ProgressWidget progressWidget;
    SwipeRefreshLayout refreshLayout;
    SwipeRefreshLayout swipeRefreshLayoutEmptyView;

    private TotalHoldingOrders totalHoldingOrders;
    private HoldingOrderAdapter adapter;
    /**
     * Ids of collapsed date headers; the same list object is handed to the adapter, so both always
     * see one state.
     */
    private List<Long> headerIds = new ArrayList<>();
    private Category category;
    /**
     * Latest price: it starts from the summary row, is replaced by each quote, is copied into rows
     * on every reload and is used as the order price.
     */
    private double nowPrice;
    /**
     * At most one holdings query is active; a new one cancels the last.
     */
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holding_order_detail);
        ButterKnife.inject(this);
        totalHoldingOrders = getIntent().getParcelableExtra(HoldingFragment.HOLDING_ORDERS);
        // dir 2 gives a sell title; any other value gives a buy title.
        setTitle(totalHoldingOrders.Name + (totalHoldingOrders.dir == 2 ? "卖出" : "买入") + "持仓");
        // May be null, in which case onResume subscribes to no quotes and the price stays at the
        // summary value.
        category = TradeUtil.getCategoryByTradeID(this, totalHoldingOrders.ID);
        nowPrice = totalHoldingOrders.nowPrice;

        adapter = new HoldingOrderAdapter(this, totalHoldingOrders.dir, totalHoldingOrders.ID);
        // Shared by reference, not copied, so header toggles below are visible to the adapter.
        adapter.headerIds = headerIds;
        adapter.setOnCloseHoldingListener(this);
        listView.setAdapter(adapter);
        listView.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
                ImageView img = (ImageView) header.findViewById(R.id.img_icon);
                if (listView.isHeaderCollapsed(headerId)) {
                    img.setImageResource(R.drawable.ic_header_in);
                    listView.expand(headerId);
                    // Long.valueOf makes this remove(Object), so the id is removed by value and
                    // not treated as an index.
                    headerIds.remove(Long.valueOf(headerId));
                } else {
                    img.setImageResource(R.drawable.ic_header_out);
                    listView.collapse(headerId);
                    headerIds.add(headerId);
                }
            }
        });
        // Every holding comes in one reply, so there is no next page.
        adapter.onLoadedAll();
        refreshLayout.setOnRefreshListener(this);
        swipeRefreshLayoutEmptyView.setOnRefreshListener(this);
        // The error view's refresh link retries the same query.
        progressWidget.findViewById(R.id.tv_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressWidget.showProgress();
                loadData();
            }
        });
        progressWidget.showProgress();
        loadData();
    }

    /**
     * 查询持仓明细, 只保留本品种本方向的持仓
     */
    private void loadData() {
        // Cancelling first keeps a late reply of an older query from overwriting a newer one.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = TradeApi.getHoldingDetailOrders()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DXTradeSubscriber<Result.ListResult<HoldingOrderNew>>(this) {
                    @Override
                    public void onNext(Result.ListResult<HoldingOrderNew> result) {
                        setRefreshing(false);
                        // Only a failure that is not flagged empty shows the error view; a failed
                        // but empty reply falls through and shows the empty view.
                        if (!result.isSuccess() && !result.isEmpty()) {
                            progressWidget.showError();
                            return;
                        }
                        List<HoldingOrderNew> orders = new ArrayList<>();
                        if (result.body != null) {
                            for (HoldingOrderNew order : result.body) {
                                // Matches the category by equals and the direction exactly; each
                                // kept row gets the current nowPrice, so it shows a live value
                                // before the next quote arrives.
                                if (totalHoldingOrders.ID.equals(order.ID) && order.dir == totalHoldingOrders.dir) {
                                    order.nowPrice = nowPrice;
                                    orders.add(order);
                                }
                            }
                        }
                        // Set even when the list is empty, so rows from an earlier load are
                        // cleared.
                        adapter.setData(orders);
                        if (orders.isEmpty()) {
                            progressWidget.showEmpty();
                        } else {
                            progressWidget.showContent();
                        }
                    }

                    @Override
                    public void onError(TradeException e) {
                        super.onError(e);
                        setRefreshing(false);
                        progressWidget.showError();
                    }
                });
    }

    private void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
        swipeRefreshLayoutEmptyView.setRefreshing(refreshing);
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Quotes are listened to only between onResume and onPause.
        if (category != null) {
            MessageProxy.getInstance().subscribe(Collections.singletonList(category), new MessageProxy.OnQuoteListener() {
                @Override
                public void onNewQuote(final Quote quote) {
                    // The price and the bus post are handled on the main thread, where the rows
                    // read them.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            nowPrice = quote.now;
                            // The rows compare the id by reference, so the adapter's own id object is sent.
                            BusProvider.getInstance().post(new Event.TradeCategoryNowPriceEvent(quote.now, totalHoldingOrders.ID));
                        }
                    });
                }

                @Override
                public void onQiankun(Qiankun qiankun) {
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MessageProxy.getInstance().unsubscribe();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // Announces on the bus that the detail screen has closed.
        BusProvider.getInstance().post(new Event.TradeOrderDetialClose());
    }

    /**
     * 平仓方向与持仓相反: 买入持仓卖出平仓(2), 卖出持仓买入平仓(1)
     */
    private static int closeDir(HoldingOrderNew order) {
        // Any dir other than 1 is treated as a sell holding, so it closes with 1.
        return order.dir == 1 ? 2 : 1;
    }

    @Override
    public void onCloseBid(HoldingOrderNew order, double weight) {
        Parameter.CloseMarketOrderParameter parameter = new Parameter.CloseMarketOrderParameter();
        parameter.HPID = order.HPID;
        parameter.ID = order.ID;
        parameter.dir = closeDir(order);
        parameter.weight = weight;
        // Rounds up to whole trade steps, for example weight 1.2 with a step unit of 0.5 gives
        // 2.4, so qty becomes 3.
        parameter.qty = (int) Math.ceil(weight / TradeUtil.getTradeStepUnit(this, order.ID));
        parameter.price = nowPrice;
        parameter.pt = (int) TradeUtil.getMarketMaxSpread(this, order.ID, OperationType.MARKET_PRICE_SELL, 3);

        // Same fee rule as the quick close: a short closes at the price plus the fixed spread.
        TradeConfig.QuoteConfig quoteConfig = TradeHelper.getQuoteConfig(this, order.ID);
        TradeConfig.QuoteConfig.CloseLimitBean closeLimit = quoteConfig.getCloseLimit();
        // Example: a buy holding at nowPrice 300 closes at 300; a sell holding with fixSpread 2
        // and minPriceUnit 0.5 closes at 300 + 2 × 0.5 = 301.
        double closePrice = order.dir == 1 ? nowPrice : nowPrice + closeLimit.getFixSpread() * closeLimit.getMinPriceUnit();
        // Example: closePrice 300, feerate 0.0008, weight 2, category unit 1000 and weight-by-ID
        // 1000 give 300 × 0.0008 × 2 × 1000 / 1000 = 0.48.
        double fee = closePrice * quoteConfig.getFeerate() * weight * TradeUtil.getCategoryUnitByID(this, order.ID)
                / TradeUtil.getWeightByID(this, order.ID);

        HoldingDetailCloseDialog dialog = new HoldingDetailCloseDialog(this);
        dialog.setData(parameter, fee, order.ID, order.Name);
        dialog.show();
    }

    @Override
    public void onProfitLossClose(HoldingOrderNew order, double profitLimit, double lossLimit) {
        // Unlike a partial close, the take-profit and stop-loss order covers the holding's full
        // qty and weight.
        Parameter.LimitCloseOrderParameter parameter = new Parameter.LimitCloseOrderParameter();
        parameter.HPID = order.HPID;
        parameter.ID = order.ID;
        parameter.dir = closeDir(order);
        parameter.qty = order.qty;
        parameter.weight = order.weight;
        parameter.price = nowPrice;
        parameter.tpPrice = profitLimit;
        parameter.slPrice = lossLimit;
        parameter.eType = 22;
        StopProfitLossDialog dialog = new StopProfitLossDialog(this);
        dialog.setData(parameter);
        dialog.show();
    }

    @Override
    public void onRevokeOrder(HoldingOrderNew order, boolean isProfitOrder) {
        Parameter.RevokeProfitLossParameter parameter = new Parameter.RevokeProfitLossParameter();
        // The request's ID is the holding's HPID, and OrderID is the take-profit or stop-loss
        // order id; Type is 2 for profit and 1 for loss.
        parameter.ID = order.HPID;
        parameter.OrderID = isProfitOrder ? order.TPLimitOrderID : order.SLLimitOrderID;
        parameter.Type = isProfitOrder ? 2 : 1;
        RevokeProfitLossDialog dialog = new RevokeProfitLossDialog(this);
        dialog.setData(parameter);
        dialog.show();
    }

    /**
     * The dialogs report here (this activity is their context); the list is read again.
     */
    @Override
    public void onTradeOk(boolean isTradeOK) {
        // A failed or cancelled trade leaves the list as it is.
        if (isTradeOK) {
            loadData();
        }
    }
}
