/*
 * Shows a trading account's holdings screen: account funds and risk rate, a list of holdings
 * grouped per product with a total cost line, and a live total floating profit/loss. On view
 * creation it binds views, registers on the event bus and a trade packet listener, and builds a
 * TradeAccountStrategy whose three listeners feed fund, per-order and grouped-holding data back
 * into the views. Data loads when the fragment is visible and the trade link is connected. A quote
 * subscription started after grouped holdings arrive recomputes prices and profit, and its results
 * reach the views through mHandler messages. Market state decides whether buy, sell and transfer
 * actions run or a closed-market cover is shown instead.
 */
package com.dx168.efsmobile.trade.holding;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nortevio.quotation.Category;
import com.nortevio.quotation.CategoryHelper;
import com.nortevio.quotation.MessageProxy;
import com.nortevio.quotation.Qiankun;
import com.nortevio.quotation.Quote;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.DensityUtil;
import com.nortevio.tools.UserHelper;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseFragment;
import com.dx168.efsmobile.config.ToastUtil;
import com.dx168.efsmobile.trade.Event;
import com.dx168.efsmobile.trade.create.CreateOrderActivity;
import com.dx168.efsmobile.trade.create.CreateSpecialOrderActivity;
import com.dx168.efsmobile.trade.dialog.BaseTradeDialog;
import com.dx168.efsmobile.trade.dialog.NotificationDialog;
import com.dx168.efsmobile.trade.dialog.QuickCloseDialog;
import com.dx168.efsmobile.trade.listener.TradeOrderStatusChangedListener;
import com.dx168.efsmobile.trade.menu.Operation;
import com.dx168.efsmobile.trade.setting.ProfitLossSettingActivity;
import com.dx168.efsmobile.trade.util.TradeUtil;
import com.dx168.efsmobile.trade.view.FullyLinearLayoutManager;
import com.dx168.efsmobile.trade.widget.TradeProgressWidget;
import com.dx168.trade.TradeHelper;
import com.dx168.trade.TradeProxy;
import com.dx168.trade.model.ErrorCode;
import com.dx168.trade.model.Fund;
import com.dx168.trade.model.HoldingOrder;
import com.dx168.trade.model.MarketStatus;
import com.dx168.trade.model.Parameter;
import com.dx168.trade.model.e.BuyOrSalType;
import com.dx168.trade.model.e.MarketStatusType;
import com.dx168.trade.model.gg.TotalHoldingOrders;
import com.dx168.trade.model.gg.TradeConfig;
import com.google.common.collect.Lists;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.squareup.otto.Subscribe;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class HoldingFragment extends BaseFragment implements HoldingRecycleAdapter.OnHoldingListener,
        HoldingTotalRecycleAdapter.OnTotalHoldingListener, BaseTradeDialog.TradeDialogListener,
        TradeOrderStatusChangedListener.OnOrderChangedListener {

    private static final String TAG = "HoldingFragment";
    //刷新持仓盈亏
    private static final int REFRESH_NOW_PRICE = 100;
    /**
     * Message codes for mHandler, together with CLOSE_ORDER_SUCCESS below; handleMessage switches
     * on them, so the three values must stay distinct.
     */
    private static final int REFRESH_FLOATING_PROFIT_LOSS = 101;
    @InjectView(R.id.recycler_view)
    RecyclerView recyclerView;
    @InjectView(R.id.progress_widget)
    TradeProgressWidget progressWidget;
    @InjectView(R.id.stub_cover)
    ViewStub stubView;
    @InjectView(R.id.tv_transfer_funds)
    TextView transferFunds;
    public static final String HOLDING_FUND = "fundResult";
    /**
     * Intent extra key under which onHodlingOrderDetail passes the tapped grouped holding to
     * HoldingOrderDetailActivity.
     */
    public static final String HOLDING_ORDERS = "HOLDING_ORDERS";
    private static final int CLOSE_ORDER_SUCCESS = 102;
    /**
     * Market code handed to CategoryHelper in initCategory to pick the categories that can be
     * matched against trade quote configs.
     */
    private static final String MARKET = "PMEC";
    /**
     * Per-order adapter. It receives per-order data and supplies the total cost and the item count
     * used by showError, but recyclerView displays totalAdapter, not this one.
     */
    private HoldingRecycleAdapter adapter;
    private HoldingTotalRecycleAdapter totalAdapter;
    private AnimationDrawable animationDrawable;
    private TradeAccountStrategy tradeAccountStrategy;
    @InjectView(R.id.tv_total_money)
    TextView totalMoneyView;
    @InjectView(R.id.tv_holding_profit_loss_value)
    TextView holdProfitLossView;
    @InjectView(R.id.tv_holding_enable_glod_value)
    TextView holdEnableGoldView;
    @InjectView(R.id.ll_risk_rate_container)
    LinearLayout riskRateLayout;
    @InjectView(R.id.tv_risk_rate)
    TextView riskRate;
    @InjectView(R.id.tv_risk_rateLabel)
    TextView riskLabel;
    @InjectView(R.id.ll_has_holding_order_container)
    LinearLayout hasHoldingOrderContainerView;
    @InjectView(R.id.ll_trade_no_hoding_container)
    LinearLayout noHasHoldingOrderContainerView;
    @InjectView(R.id.tv_trade_total_cost)
    TextView totalCostView;
    @InjectView(R.id.ll_trade_hold_profitLoss_container)
    LinearLayout mLlTradeHoldProfitLossContainer;
    @InjectView(R.id.tv_trade_nogood)
    TextView mTvTradeNogood;
    /**
     * Rebuilt on every onTotalCloseBid; onDestroyView asks the latest one to unsubscribe.
     */
    private QuickCloseDialog mQuickCloseDialog;
    private NotificationDialog lossDialog;
    private NotificationDialog riskDialog;
    //客户端平仓成功通知
    private NotificationDialog closeOrderSuccessDialog;
    /**
     * First displayable trade category found by initCategory, or null when none matched.
     */
    private Category currentCategory;
    /**
     * Both flags are cleared by loadData and set by the fund and holdings success callbacks;
     * showContent only leaves the progress state once both are true for the current load.
     */
    private boolean fundFlag = false;
    private boolean holdingOrderFlag = false;
    /**
     * A null status is treated the same as a closed market by displayMarketStatusView and
     * initMarketStatus.
     */
    private MarketStatus marketStatus = null;
    private Fund mFund = null;
    //注册订单监听器
    TradeOrderStatusChangedListener orderStatusChangedListener;
    /**
     * Fee rate and close limit of the product whose price changed most recently, set in mHandler
     * before the category-changed event is posted.
     */
    private double mFeerate;
    private TradeConfig.QuoteConfig.CloseLimitBean mCloseLimit;
    /**
     * Last quoted price from any subscribed category, overwritten on every quote.
     */
    private double mPrice;//最新价格
    /**
     * Receives type 4 from both the transfer button and the TransferMoneyClick bus event; when
     * unset, those actions do nothing.
     */
    public OnTransferMoneyListener mOnTransferMoneyListener;

    /**
     * Filled by initCategory with categories that have a displayable quote config; subscribeQuote
     * subscribes to a copy of it.
     */
    List<Category> tradeCategories = new ArrayList<>();
    List<Category> categories;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_holding, container, false);
        // Must run before any bound field is read; every view field here is null until this call
        // returns.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The two logs bracket setup, so the second one reports how long onViewCreated took in
        // milliseconds.
        long t1 = System.currentTimeMillis();
        Log.d(TAG, "onCreate setContentView time = " + t1);
        // Paired with unregister in onDestroyView; the @Subscribe methods below receive events
        // only between the two calls.
        BusProvider.getInstance().register(this);
        registerTradeListener();
        initTradeAccountStrategy();
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(getActivity());
        adapter = new HoldingRecycleAdapter(getActivity());
        totalAdapter = new HoldingTotalRecycleAdapter(getActivity());
        adapter.setOnHoldingListener(this);
        totalAdapter.setOnTotalHoldingListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list shows grouped holdings; per-order data only flows into adapter.
        recyclerView.setAdapter(totalAdapter);

        initProgressWidget();

        // Market status comes from TradeHelper's stored value here, and is refreshed again when
        // fund data succeeds or a TradeMarketStatusChanged event arrives.
        MarketStatus status = TradeHelper.getMarketStatus(getActivity());
        initMarketStatus(status);
        // Categories must be resolved before subscribeQuote runs, because the subscription copies
        // tradeCategories at that moment.
        currentCategory = initCategory();
        long t2 = System.currentTimeMillis();
        Log.d(TAG, "onCreate setContentView time = " + (t2 - t1));
    }

    private void initTradeAccountStrategy() {
        // Each listener below converts strategy results into view updates. onSuccess answers a
        // load started by subscribeData, onChanged a later push, and onError any failure.
        tradeAccountStrategy = new TradeAccountStrategy(getActivity());
        //总持仓数据监听者
        tradeAccountStrategy.setTradeTotalHoldInfoListener(new TradeAccountStrategy.TradeTotalHoldingOrderListener() {
            @Override
            public void onChanged(List<TotalHoldingOrders> listResult) {
                // On pushed updates, the cost text comes from the per-order adapter's
                // getTotalCost, not from the per-product sum that onSuccess computes.
                totalAdapter.setData(listResult);
                totalCostView.setVisibility(View.VISIBLE);
                totalCostView.setText(getSpannableString("总成本" + adapter.getTotalCost() + "元"));
            }

            @Override
            public void onSuccess(List<TotalHoldingOrders> listResult) {
                // Marks the holdings half of the load done, fills the list, toggles the empty
                // state, and starts a quote subscription so onNewQuote has orders to update. Each
                // successful load subscribes again.
                holdingOrderFlag = true;
                totalAdapter.setData(listResult);
                initHoldingOrderingListVisible();

                double totalCost = 0;
                for (TotalHoldingOrders orders : listResult) {
                    Log.i(TAG, "weight: " + TradeUtil.getWeightByID(getContext(), orders.ID));

                    // Cost of one product is average holding price × weight × category unit ÷
                    // weight per ID. For example, AvgHP 300, weight 2, unit 1 and weight per ID 1
                    // add 600 to totalCost.
                    totalCost = totalCost + orders.AvgHP * orders.weight * TradeUtil.getCategoryUnitByID(getContext(), orders.ID) / TradeUtil.getWeightByID(getContext(), orders.ID);
                }
                totalCostView.setVisibility(View.VISIBLE);

                // Unlike onChanged, which reads adapter.getTotalCost, this text uses the sum
                // above, formatted by TradeUtil.addBitSymbol with spaces around the number.
                totalCostView.setText(getSpannableString("总成本 " + TradeUtil.addBitSymbol(totalCost) + " 元"));
                //订阅行情
                subscribeQuote();
                showContent();
            }

            @Override
            public void onError(ErrorCode errorCode, String msg) {
                showError();
            }
        });

        //持仓数据监听者
        tradeAccountStrategy.setTradeHoldInfoListener(new TradeAccountStrategy.TradeHoldingOrderListener() {
            @Override
            public void onChanged(List<HoldingOrder> listResult) {

                adapter.setData(listResult);
                totalCostView.setVisibility(View.VISIBLE);
                totalCostView.setText(getSpannableString("总成本" + adapter.getTotalCost() + "元"));
            }

            @Override
            public void onSuccess(List<HoldingOrder> listResult) {
                // The per-order success sets the same holdingOrderFlag as the grouped success, so
                // either one counts as the holdings half for showContent.
                holdingOrderFlag = true;
                adapter.setData(listResult);
                initHoldingOrderingListVisible();
                //显示成本
                totalCostView.setVisibility(View.VISIBLE);
                // The total cost here is the per-order adapter's own sum.
                totalCostView.setText(getSpannableString("总成本" + adapter.getTotalCost() + "元"));
                showContent();
            }

            @Override
            public void onError(ErrorCode errorCode, String msg) {
                showError();
            }
        });

        //账户资金监听者
        tradeAccountStrategy.setTradeAccountListener(new TradeAccountStrategy.TradeAccountListener() {
            @Override
            public void onChanged(Fund fund) {
                // Pushed fund changes update the views without touching fundFlag, so they never
                // end a loading state by themselves.
                mFund = fund;
                initAccMoney(fund);
            }

            @Override
            public void onError(ErrorCode errorCode, String msg) {
                showError();
            }

            @Override
            public void onSuccess(Fund fund) {
                // Besides showing the fund, success re-reads market status and stores the fund in
                // TradeHelper for other screens.
                mFund = fund;
                fundFlag = true;
                MarketStatus marketStatus = TradeHelper.getMarketStatus(HoldingFragment.this.getActivity());
                initMarketStatus(marketStatus);
                TradeHelper.setFund(fund);
                initAccMoney(fund);
                showContent();
            }
        });
    }

    @NonNull
    private SpannableStringBuilder getSpannableString(String str) {
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        builder.setSpan(new AbsoluteSizeSpan((int) DensityUtil.dp2px(getResources(), 15)), 0, builder.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#878e9a")), 0, str.lastIndexOf("本") + 1,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#878e9a")), str.length() - 1,
                str.lastIndexOf("元") + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }

    private void registerTradeListener() {
        // The listener is added to the TradeProxy singleton and calls onOrderChanged;
        // unRegisterTradeListener must remove it in onDestroyView or the proxy keeps this fragment
        // reachable.
        orderStatusChangedListener = new TradeOrderStatusChangedListener(this);
        TradeProxy.getInstance().addPacketListener(orderStatusChangedListener);
    }

    private void unRegisterTradeListener() {
        orderStatusChangedListener.removeListener();
        TradeProxy.getInstance().removePacketListener(orderStatusChangedListener);
    }

    /**
     * Starts a fresh load. Clearing both flags first makes showContent wait for the new fund and
     * holdings results; nothing happens before initTradeAccountStrategy has run.
     */
    private void loadData() {
        if (tradeAccountStrategy != null) {
            fundFlag = false;
            holdingOrderFlag = false;
            tradeAccountStrategy.subscribeData();
        }
    }

    private void initProgressWidget() {
        // Starts the spinner animation from iv_progress's background, which must be an
        // AnimationDrawable or the cast fails. The refresh button shows progress again and
        // reloads.
        animationDrawable = (AnimationDrawable) ((ImageView) progressWidget.findViewById(R.id.iv_progress)).getBackground();
        animationDrawable.start();

        progressWidget.findViewById(R.id.tv_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressWidget.showProgress();
                loadData();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a visible page loads. Without a trade connection, it shows progress and posts
        // TokenExpireEvent for another component to handle reconnection.
        if (getUserVisibleHint()) {
            if (TradeHelper.isConnected()) { //连接成功, 直接加载数据
                loadData();
            } else { //连接不成功, 显示提示信息
                progressWidget.showProgress();
                BusProvider.getInstance().post(new com.dx168.efsmobile.me.Event.TokenExpireEvent());
            }
        }
    }

    @OnClick(R.id.rl_profitLossContainer)
    public void onLossContainerClick() {
        // The dialog is created on first tap and reused afterwards; the same lazy pattern is used
        // for riskDialog and closeOrderSuccessDialog.
        if (lossDialog == null) {
            lossDialog = new NotificationDialog(getActivity());
            lossDialog.setTitle("持仓盈亏根据行情波动实时计算");
            lossDialog.setNeutralButton("我知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lossDialog.dismiss();
                }
            });
        }
        lossDialog.show();
    }

    @OnClick(R.id.ll_riskRateContainer)
    public void onRiskContainerClick() {
        if (riskDialog == null) {
            riskDialog = new NotificationDialog(getActivity());
            riskDialog.setTitle("风险率 (用户持仓风险情况) = 净资产÷履约准备金×100%");
            riskDialog.setNeutralButton("我知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    riskDialog.dismiss();
                }
            });
        }
        riskDialog.show();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Log.d(TAG, "===setUserVisibleHint===:" + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        if (isAdded()) {
            if (TradeHelper.isConnected()) { //连接成功, 直接加载数据
                if (isVisibleToUser) {
                    loadData();
                } else {
                    if (tradeAccountStrategy != null) {
                        tradeAccountStrategy.unSubscribe();
                    }
                }
            } else { //连接不成功, 显示提示信息
                progressWidget.showProgress();
                BusProvider.getInstance().post(new com.dx168.efsmobile.me.Event.TokenExpireEvent());
            }
        }
    }

    @Override
    public void onPause() {
        // Stops strategy updates whenever the fragment pauses; onResume restarts them through
        // loadData if the page is visible.
        super.onPause();
        if (tradeAccountStrategy != null) {
            tradeAccountStrategy.unSubscribe();
        }
    }

    private void showError() {
        if (this != null) {
            // The empty check uses the per-order adapter. With nothing loaded the full error state
            // shows, with its refresh button; otherwise the existing content stays and only a
            // toast reports the failure.
            if (adapter.getItemCount() == 0) {
                progressWidget.showError();
            } else {
                progressWidget.showContent();
                ToastUtil.getInstance().showToast("服务器开了点小差，请稍后再试");
            }
        }
    }

    private void showContent() {
        // Called from each success callback; only the second of the two successes after a loadData
        // actually reveals the content.
        if (fundFlag && holdingOrderFlag) {
            progressWidget.showContent();
        }
    }

    /**
     * 看是否显示持仓列表
     */
    private void initHoldingOrderingListVisible() {
        // Both branches show the holdings container and hide the no-holdings container; only the
        // empty text and the list swap visibility with each other.
        if (totalAdapter.getItemCount() == 0) { //隐藏数据
            hasHoldingOrderContainerView.setVisibility(View.VISIBLE);
            noHasHoldingOrderContainerView.setVisibility(View.GONE);
            mTvTradeNogood.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {  //显示数据
            hasHoldingOrderContainerView.setVisibility(View.VISIBLE);
            noHasHoldingOrderContainerView.setVisibility(View.GONE);
            mTvTradeNogood.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private String transformdouble2FormatString(double fee) {
        // Always two decimals, so 2 becomes "2.00" and 3.456 becomes "3.46".
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(fee);
    }

    private void initAccMoney(Fund fundResult) {
        riskRateLayout.setVisibility(View.VISIBLE);
        double riskRateNum;
        // Risk rate is NAVPrice ÷ Performance. For example, NAV 1200 and Performance 1000 give
        // 1.2.
        if (fundResult.body.Performance == 0) {
            riskRateNum = fundResult.body.NAVPrice / fundResult.body.Performance;
        } else {
            riskRateNum = fundResult.body.NAVPrice / fundResult.body.Performance;
        }
        // "#.##%" multiplies by 100, so 1.2 shows as "120%" and the 999.99 cap shows as "99999%".
        // A ratio above the cap and a zero Performance with nonzero NAV both show the cap, a zero
        // NAV shows "--", and a ratio of zero or below with nonzero NAV matches no branch and
        // leaves the previous text.
        if (riskRateNum > 999.99 && fundResult.body.Performance != 0 && fundResult.body.NAVPrice != 0) {
            riskRate.setText(new DecimalFormat("#.##%").format(999.99));
        } else if (riskRateNum > 0 && riskRateNum <= 999.99 && fundResult.body.NAVPrice != 0) {
            riskRate.setText(new DecimalFormat("#.##%").format(riskRateNum));
        } else if (fundResult.body.Performance == 0 && fundResult.body.NAVPrice != 0) {
            riskRate.setText(new DecimalFormat("#.##%").format(999.99));
        } else if (fundResult.body.NAVPrice == 0) {
            riskRate.setText("--");
        }
        riskRate.setTextColor(getResources().getColor(R.color.dx_red_color));
        riskLabel.setTextColor(getResources().getColor(R.color.dx_red_color));

        // Total money shows net asset value; with a zero NAV the profit/loss row is hidden below.
        totalMoneyView.setText(TradeUtil.addBitSymbol(fundResult.body.NAVPrice));

        if (fundResult.body.NAVPrice == 0) {
            mLlTradeHoldProfitLossContainer.setVisibility(View.GONE);
            riskRateLayout.setVisibility(View.VISIBLE);
        } else {
            mLlTradeHoldProfitLossContainer.setVisibility(View.VISIBLE);
        }

        //可转出资金
        holdEnableGoldView.setText(TradeUtil.addBitSymbol(fundResult.body.Exchange < 0 ? 0 : fundResult.body.Exchange));

        // Exchange is clamped at zero both for the text above and for this shared value. The bus
        // event lets other screens reread the transferable amount.
        UserHelper.enableMoney = fundResult.body.Exchange < 0 ? 0 : fundResult.body.Exchange;
        BusProvider.getInstance().post(new Event.TransferEnableOutChangeEvent());
    }

    /**
     * Colors a number by sign: red with a "+" prefixed to the current text for positive, green for
     * negative, and black for zero. Because the prefix is added to whatever text is present, call
     * it once per text update. The isAdded check guards getResources.
     */
    private void setTextColor(TextView textview, double price) {
        if (isAdded()) {
            if (price > 0) {
                textview.setTextColor(getResources().getColor(R.color.quote_price_red));
                textview.setText("+" + textview.getText().toString());
            } else if (price < 0) {
                textview.setTextColor(getResources().getColor(R.color.quote_price_green));
            } else {
                textview.setTextColor(getResources().getColor(R.color.quote_price_black));
            }
        }
    }

    @OnClick({R.id.tv_transfer_funds, R.id.tv_buy, R.id.tv_sell})
    public void onClick(View view) {
        switch (view.getId()) {
            // Each action first asks displayMarketStatusView; when the market is not open, the
            // closed cover appears and the action is skipped.
            case R.id.tv_transfer_funds:
                //转账
                if (!displayMarketStatusView()) {
                    if (mOnTransferMoneyListener != null) {
                        mOnTransferMoneyListener.onTransferMoney(4);
                    }
                }
                break;

            case R.id.tv_buy:
                //买涨
                if (!displayMarketStatusView()) {
                    // Buy and sell open the same order screen and differ only in the Operation
                    // passed.
                    getActivity().startActivity(CreateOrderActivity.buildIntent(getActivity(), Operation.BUY));
                }
                break;

            case R.id.tv_sell:
                //买跌
                if (!displayMarketStatusView()) {
                    getActivity().startActivity(CreateOrderActivity.buildIntent(getActivity(), Operation.SELL));
                }
                break;
        }
    }

    /**
     * Returns true, and shows the closed-market cover, when the status is unknown or not
     * STATUS_OPEN; returns false only when the market is open.
     */
    private boolean displayMarketStatusView() {
        if (marketStatus == null || marketStatus.status != MarketStatusType.STATUS_OPEN) {
            if (stubView != null) {
                stubView.setVisibility(View.VISIBLE);
            }
            return true;
        }

        return false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Quote updates stop whenever the fragment stops; they resume only when a later
        // grouped-holdings success calls subscribeQuote.
        unsubscribeQuote();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending handler messages are removed first, so a queued price or dialog update cannot
        // run against views that ButterKnife.reset is about to clear.
        mHandler.removeCallbacksAndMessages(null);
        unRegisterTradeListener();
        unSubscribeSubscription();
        BusProvider.getInstance().unregister(this);
        ButterKnife.reset(this);
    }

    private void unSubscribeSubscription() {
        // Only the most recent quick-close dialog is known here; earlier ones were replaced in
        // mQuickCloseDialog.
        if (mQuickCloseDialog != null) {
            mQuickCloseDialog.unSubscribe();
        }
    }

    protected void unsubscribeQuote() {
        // Unsubscribes through the MessageProxy singleton with no arguments, so it covers what
        // subscribeQuote registered.
        MessageProxy.getInstance().unsubscribe();
    }


    private void initMarketStatus(MarketStatus marketStatus) {
        this.marketStatus = marketStatus;

        // Showing the stub inflates the cover layout once, so its tap-to-hide listener can be
        // attached; the stub is then hidden again until the status check below decides.
        if (stubView != null) {
            stubView.setVisibility(View.VISIBLE);
            final LinearLayout linearLayoutOne = (LinearLayout) getView().findViewById(R.id.ll_close_market_cover);
            linearLayoutOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stubView.setVisibility(View.GONE);
                }
            });
            stubView.setVisibility(View.GONE);
        }

        // When closed or unknown, the cover is shown full size with a 175dp top margin, converted
        // to pixels, so it sits below the header area.
        if (marketStatus == null || marketStatus.status != MarketStatusType.STATUS_OPEN) {
            if (stubView != null) {
                stubView.setVisibility(View.VISIBLE);
                final LinearLayout linearLayout = (LinearLayout) getView().findViewById(R.id.ll_close_market_cover);

                RelativeLayout.LayoutParams tempLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                tempLayoutParams.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 175, getResources().getDisplayMetrics()), 0, 0);
                linearLayout.setLayoutParams(tempLayoutParams);

            }
        } else if (marketStatus != null && marketStatus.status == MarketStatusType.STATUS_OPEN) {
            if (stubView != null) {
                stubView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Applies the same full-size layout with a 175dp top margin that initMarketStatus gives the
     * cover; it needs the cover already inflated and the fragment's view present.
     */
    private void initMarketCoverView() {
        final LinearLayout linearLayout = (LinearLayout) getView().findViewById(R.id.ll_close_market_cover);
        RelativeLayout.LayoutParams tempLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        tempLayoutParams.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 175, getResources().getDisplayMetrics()), 0, 0);
        linearLayout.setLayoutParams(tempLayoutParams);
    }

    @Subscribe
    public void onMarketStatusChangedEvent(Event.TradeMarketStatusChanged event) {
        initMarketStatus(event.status);
    }

    @Subscribe
    public void onTradeServeStatusChangedEvent(Event.TradeServeStatusChanged event) {
        // Reacts only while resumed. The progress text is refreshed either way, and a visible page
        // reloads on reconnect or shows progress on disconnect.
        if (isResumed()) {
            if (progressWidget != null) {
                progressWidget.notifyUpdateProgressText();
            }
            if (getUserVisibleHint()) {
                if (progressWidget != null) {
                    if (event.isConnected) {
                        loadData();
                    } else {
                        progressWidget.showProgress();
                    }
                }
            }
        }
    }

    @Subscribe
    public void onOrderStateChanged(Event.TradeOrderStatusChanged orderStatusChanged) {
        // Reloads only when visible; a hidden page picks up the change when it next becomes
        // visible.
        if (getUserVisibleHint()) {
            Log.d(TAG, "===onOrderStateChanged===");
            loadData();
        }
    }

    @Subscribe
    public void onTransferMoneyClick(Event.TransferMoneyClick transferMoneyClick) {
        if (mOnTransferMoneyListener != null) {
            mOnTransferMoneyListener.onTransferMoney(4);
        }
    }

    @Override
    public void onSetProfitLoss(HoldingOrder holdingOrder) {
        startActivity(ProfitLossSettingActivity.buildIntent(getActivity(), holdingOrder));
    }

    @Override
    public void onCloseBid(HoldingOrder holdingOrder) {
        String quoteId = holdingOrder.getQuoteId();
        Intent closeBidIntent = new Intent(getActivity(), CreateSpecialOrderActivity.class);
        String operate;
        if (holdingOrder.getBuyOrSalType() == BuyOrSalType.BUY) {
            operate = CreateSpecialOrderActivity.VALUE_OPERATION_SELL;
            closeBidIntent.putExtra("weight", holdingOrder.goodsNum);
        } else {
            operate = CreateSpecialOrderActivity.VALUE_OPERATION_BUY;
            closeBidIntent.putExtra("weight", holdingOrder.rhNumber);
        }
        closeBidIntent.putExtra("intent_quote_id", quoteId);
        closeBidIntent.putExtra("intent_operation", operate);
        startActivity(closeBidIntent);
    }

    @Override
    public void onSetTotalProfitLoss(TotalHoldingOrders totalHoldingOrder) {

    }

    @Override
    public void onTotalCloseBid(TotalHoldingOrders holdingOrder, boolean isQuickClose, double sz, String maxDiffPrice) {
        //打开平仓dialog
        Log.i(TAG, "快速平仓" + holdingOrder.getDir());

        mQuickCloseDialog = new QuickCloseDialog(getActivity());
        // Builds a batch close for the grouped holding: dir flips (1 becomes 2, anything else
        // becomes 1) and a negative qty is sent as 1. The price offset pt is 50 for a quick close;
        // otherwise it is maxDiffPrice parsed as an int, which throws NumberFormatException for a
        // non-integer string. weight is the chosen amount sz.
        Parameter.CloseBatchMarketOrder order = new Parameter.CloseBatchMarketOrder();
        order.dir = holdingOrder.dir == 1 ? 2 : 1;
        order.ID = String.valueOf(holdingOrder.ID);
        order.qty = holdingOrder.qty < 0 ? 1 : holdingOrder.qty;
        //加价
        order.pt = isQuickClose ? 50 : Integer.parseInt(maxDiffPrice);
        order.weight = sz;
        order.price = holdingOrder.nowPrice;

        TradeConfig.QuoteConfig quoteConfig = TradeHelper.getQuoteConfig(getContext(), String.valueOf(holdingOrder.ID));
        //手续费
        double feeRate = quoteConfig.getFeerate();
        //平仓价格执行加价
        double fixSpread = quoteConfig.getCloseLimit().getFixSpread();
        double minPriceUnit = quoteConfig.getCloseLimit().getMinPriceUnit();

        double fee;

        // Estimated close fee is price × feeRate × sz × unit ÷ weight per ID; short positions
        // price the close at nowPrice plus fixSpread × minPriceUnit. For example, nowPrice 300,
        // feeRate 0.001, sz 2, unit 1 and weight per ID 1 give 0.6 for a long; with fixSpread 2
        // and minPriceUnit 0.5, a short gives (300+1) × 0.002 = 0.602.
        if (holdingOrder.dir == 1) { //多仓
            fee = holdingOrder.nowPrice * feeRate * sz * TradeUtil.getCategoryUnitByID(getContext(), holdingOrder.ID) / TradeUtil.getWeightByID(getContext(), holdingOrder.ID);

        } else { //空仓 加价
            fee = (holdingOrder.nowPrice + (fixSpread * minPriceUnit)) * feeRate * sz * TradeUtil.getCategoryUnitByID(getContext(), holdingOrder.ID) / TradeUtil.getWeightByID(getContext(), holdingOrder.ID);
        }
        Log.i("holding dialog ", "fee: " + fee + "feeRate: " + feeRate + "fixSpread: " + fixSpread + "minPriceUnit: " + minPriceUnit);
        mQuickCloseDialog.setData(order, fee, holdingOrder.ID, holdingOrder.Name);
        mQuickCloseDialog.setTradeDialogListener(this);
        mQuickCloseDialog.show();
    }


    /**
     * The Handler is bound to the looper of the thread that creates the fragment. Quote callbacks
     * send messages here so that view updates and dialogs run on that thread.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case REFRESH_NOW_PRICE:
                    // Looks up the changed product's fee and close limit, keeps them in fields,
                    // and posts them with the new price and category unit so listening screens can
                    // recompute close fees.
                    TotalHoldingOrders totalHoldingOrders = (TotalHoldingOrders) msg.obj;
                    TradeConfig.QuoteConfig quoteConfig = TradeHelper.getQuoteConfig(getContext(), String.valueOf(totalHoldingOrders.ID));
                    mFeerate = quoteConfig.getFeerate();
                    mCloseLimit = quoteConfig.getCloseLimit();

                    //设置当前平仓手续费的点数
                    BusProvider.getInstance().post(new Event.TradeCategoryChangedEvent(totalHoldingOrders.ID, totalHoldingOrders.nowPrice, mFeerate,
                            mCloseLimit.getFixSpread(), mCloseLimit.getMinPriceUnit(), TradeUtil.getCategoryUnit(totalHoldingOrders.weightUnit)));
                    break;

                case REFRESH_FLOATING_PROFIT_LOSS:
                    // The profit arrives boxed as a Double in msg.obj. The null check below skips
                    // the update once ButterKnife.reset has cleared the view.
                    double totalFloatingProfitLoss = (double) msg.obj;
                    if (holdProfitLossView != null) {
                        holdProfitLossView.setText(TradeUtil.addBitSymbol(totalFloatingProfitLoss));
                        TradeUtil.setTextViewColor(holdProfitLossView, totalFloatingProfitLoss);
                    }
                    break;

                case CLOSE_ORDER_SUCCESS:
                    //点击确定按钮后刷新页面
                    if (closeOrderSuccessDialog == null) {
                        // Built once; its confirm button closes the dialog and reloads, so the
                        // closed position disappears from the list.
                        closeOrderSuccessDialog = new NotificationDialog(getActivity());
                        closeOrderSuccessDialog.setTitle("平仓成功");
                        closeOrderSuccessDialog.setNeutralButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                closeOrderSuccessDialog.dismiss();
                                loadData();
                            }
                        });
                    }
                    closeOrderSuccessDialog.show();

                    break;
            }
        }
    };

    public Category initCategory() {
        // Clearing first makes repeated calls rebuild the list rather than append to it.
        tradeCategories.clear();
        categories = CategoryHelper.getCategoriesByMarket(getActivity().getApplicationContext(), MARKET);
        List<TradeConfig.QuoteConfig> quoteConfigs = TradeHelper.getQuotes(getActivity());
        if (quoteConfigs != null && !quoteConfigs.isEmpty()) {
            for (TradeConfig.QuoteConfig quoteConfig : quoteConfigs) {
                for (Category category : categories) {
                    // A category is kept only when a quote config with isDisplay 1 has the same
                    // category id; its tradeId is set from that config. Output order follows
                    // quoteConfigs, and a category matched by two configs is added twice.
                    if ((quoteConfig.getIsDisplay() == 1) && category.id.equals(quoteConfig.getCategoryId())) {
                        category.tradeId = quoteConfig.getID();
                        tradeCategories.add(category);
                    }
                }
            }
        }

        // Returns null when no quote configs exist or none matched.
        return tradeCategories.isEmpty() ? null : tradeCategories.get(0);
    }

    //订阅行情，返回最新价
    private void subscribeQuote() {
        // Subscribes to a copy, so a later initCategory clearing tradeCategories does not alter
        // the list passed to MessageProxy.
        List<Category> toSubscribe = Lists.newArrayList(tradeCategories);
        MessageProxy.getInstance().subscribe(toSubscribe, new MessageProxy.OnQuoteListener() {
            @Override
            public void onNewQuote(Quote quote) {
                // For every quote, each grouped holding whose category id equals the quote's id
                // gets the new price and the category's bidQuoteSide as its weight unit, but only
                // when the price actually differs.
                boolean isChanged = false;
                TotalHoldingOrders changgedOrders = null;//最新变化的订单
                mPrice = quote.now;
                List<TotalHoldingOrders> orderses = totalAdapter.getData();
                if (orderses != null) {
                    for (TotalHoldingOrders orders : orderses) {
                        //获取当前行情对应的交易品种
                        Category category = TradeUtil.getCategoryByTradeID(getActivity(), String.valueOf(orders.ID));

                        // The category lookup goes through the order's trade ID, so a holding with
                        // no matching category would make category.id fail here.
                        if (TextUtils.equals(quote.getSid(), category.id)) {
                            if (orders.nowPrice != quote.now) {
                                orders.nowPrice = quote.now;
                                orders.weightUnit = category.bidQuoteSide;
                                Log.i("holding now price", quote.now + quote.getSid());
                                isChanged = true;
                                changgedOrders = orders;
                            }
                        }
                    }
                }

                //刷新行情现价
                if (isChanged) {
                    // Only the last changed holding from this quote is sent, so the fee event
                    // describes a single product per quote.
                    android.os.Message msg = new android.os.Message();
                    msg.what = REFRESH_NOW_PRICE;
                    msg.obj = changgedOrders;
                    mHandler.sendMessage(msg);
                }

                //计算总持仓浮动盈亏
                double totalFloatingProfitLoss = 0;
                // The total is recomputed over all holdings on every quote. For example, a long
                // with AvgHP 300, nowPrice 310, weight 2, unit 1 and weight per ID 1 adds 20; a
                // short with AvgHP 300, nowPrice 295, fixSpread 2 and minPriceUnit 0.5 closes at
                // 296 and adds (300 − 296) × 2 = 8.
                if (orderses != null) {
                    for (TotalHoldingOrders totalHoldingOrder : orderses) {
                        // Long profit is the current price minus the average price, times quantity
                        // times unit. Short profit is the average price minus the adjusted close
                        // price (current plus spread times unit); both are divided by the
                        // weight per ID.
                        if (totalHoldingOrder.dir == 1) {
                            //多仓盈亏
                            totalFloatingProfitLoss = totalFloatingProfitLoss + (totalHoldingOrder.nowPrice - totalHoldingOrder.AvgHP) * totalHoldingOrder.weight * TradeUtil.getCategoryUnit(totalHoldingOrder.weightUnit) / TradeUtil.getWeightByID(getContext(), totalHoldingOrder.ID);

                        } else {
                            //空仓盈亏
                            TradeConfig.QuoteConfig quoteConfig = TradeHelper.getQuoteConfig(getContext(), String.valueOf(totalHoldingOrder.ID));
                            TradeConfig.QuoteConfig.CloseLimitBean closeLimitBean = quoteConfig.getCloseLimit();
                            totalFloatingProfitLoss = totalFloatingProfitLoss + (
                                    totalHoldingOrder.AvgHP - (totalHoldingOrder.nowPrice + closeLimitBean.getFixSpread() * closeLimitBean.getMinPriceUnit())
                            ) * totalHoldingOrder.weight * TradeUtil.getCategoryUnit(totalHoldingOrder.weightUnit) / TradeUtil.getWeightByID(getContext(), totalHoldingOrder.ID);

                        }
                    }
                }
                //刷新浮动盈亏
                android.os.Message msg = new android.os.Message();
                // Sent after every quote, even when no price changed, so the profit view always
                // reflects the latest computation.
                msg.what = REFRESH_FLOATING_PROFIT_LOSS;
                msg.obj = totalFloatingProfitLoss;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onQiankun(Qiankun qiankun) {
            }
        });
    }

    @Override
    public void onHodlingOrderDetail(TotalHoldingOrders holdingOrders) {
        Intent intent = new Intent(getActivity(), HoldingOrderDetailActivity.class);
        intent.putExtra(HOLDING_ORDERS, holdingOrders);
        startActivity(intent);
    }

    @Override
    public void onTradeOk(boolean isSuccess) {
        Log.i("holding close", "dialog ok重新加载数据");
    }

    //平仓成功后提示，限价单成交后刷新页面
    @Override
    public void onOrderChanged(Event.TradeOrderStatusChanged tradeOrderStatusChanged) {
        if (TextUtils.equals("平仓成交成功", tradeOrderStatusChanged.mString)) {
            android.os.Message msg = new android.os.Message();
            msg.what = CLOSE_ORDER_SUCCESS;
            mHandler.sendMessage(msg);
        }
        if (TextUtils.equals("限价单成交", tradeOrderStatusChanged.mString)) {
            loadData();
        }
    }

    @Subscribe
    public void onOrderDetailActvityClose(Event.TradeOrderDetialClose tradeOrderStatusChanged) {
        Log.i("wzTest", "close detail activity");
        if (closeOrderSuccessDialog != null) {
            closeOrderSuccessDialog.dismiss();
        }
    }

    /**
     * Set by the host; onClick and onTransferMoneyClick only call the listener when it is not
     * null.
     */
    public void setOnTransferMoneyListener(OnTransferMoneyListener onTransferMoneyListener) {
        mOnTransferMoneyListener = onTransferMoneyListener;
    }

    public interface OnTransferMoneyListener {
        void onTransferMoney(int type);
    }
}
