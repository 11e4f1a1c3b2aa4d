/*
 * Shows the account's open positions with live floating profit and loss and a header of available
 * funds, rights and risk, and lets the user close a position or place a stop-loss or take-profit
 * order on it. Holding records are handled by a TradeListListener registered on TradeProxy. They
 * are merged into one wrapper per instrument and direction in a staging list, enriched from the
 * local InstCodeSQ table, and then swapped into the displayed list; the distinct instrument codes
 * gathered there drive the quote subscriptions. Quote packets only fill a concurrent map, and a
 * background thread polls that map every 500 ms, updating changed rows and posting messages to a
 * weak-referenced handler that redraws rows and the header on the main thread. For RD accounts the
 * order list is also processed, and pending closing orders reduce each row's available volume.
 * Setup runs in onViewCreated, and onDestroyView stops the thread, drops queued messages and
 * removes the listeners.
 */
package com.dx168.efsmobile.trade.holding;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.activeandroid.query.Select;
import com.nortevio.data.customequote.InstCodeSQ;
import com.nortevio.data.customequote.SubArray;
import com.nortevio.tools.BigDecimalUtil;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.SensorsAnalyticsData;
import com.pelralin.swipe.SwipeRefreshLayout;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseFragment;
import com.dx168.efsmobile.config.ToastUtil;
import com.dx168.efsmobile.quote.QuoteUtil;
import com.dx168.efsmobile.trade.DXTradeSubscriber;
import com.dx168.efsmobile.trade.Event;
import com.dx168.efsmobile.trade.RetryWithDelay;
import com.dx168.efsmobile.trade.event.TradeEvent;
import com.dx168.efsmobile.trade.holding.view.ProgressWidget;
import com.dx168.efsmobile.trade.order.OrderActivity;
import com.dx168.efsmobile.trade.transfer.TransferActivity;
import com.dx168.efsmobile.trade.util.TradeContractCalculatorUtil;
import com.dx168.efsmobile.widgets.dialog.FuturesBaseDialog;
import com.dx168.efsmobile.widgets.dialog.MessageDialog;
import com.dx168.trade.TradeApi;
import com.dx168.trade.TradeException;
import com.dx168.trade.TradeHelper;
import com.dx168.trade.TradeProxy;
import com.dx168.trade.TradeSubscriber;
import com.dx168.trade.listener.TradeListListener;
import com.dx168.trade.model.OrderResult;
import com.dx168.trade.model.Parameter;
import com.dx168.trade.model.QHHoldingInfo;
import com.dx168.trade.model.QHHoldingInfoWrapper;
import com.dx168.trade.model.Result;
import com.dx168.trade.model.UserFundInfo;
import com.dx168.trade.model.e.QHCompany;
import com.prisalio.gbs.quote.QuotePackageBuilder;
import com.prisalio.gbs.quote.QuoteProxy;
import com.prisalio.gbs.quote.listener.QuoteListener;
import com.prisalio.gbs.quote.model.Quote;
import com.prisalio.gbs.quote.network.Command;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QHHoldingFragment extends BaseFragment{

    private static final String TAG = "QHHoldingFragment";
    private static final int DEFAULTSCALE = 2;// 默认精度
    private static final int TYPE_REFRESH_STOCK_QUOTE = 0;//刷新盈亏
    private static final int TYPE_FULLSTOP_RESULT = 1;//刷新条件单结果
    private static final int TYPE_TRADE_RESULT = 2;// 刷新单次交易的结果
    private static final int TYPE_REFRESH_FUNDING = 3;//刷新资金uI可用
    /**
     * Message that recomputes the total floating P/L, rights and risk ratio; sent after price
     * changes, fund refreshes and holding-list results.
     */
    private static final int TYPE_REFRESH_HEADERDATA = 4;

    /**
     * Views are bound by ButterKnife in onCreateView and released by ButterKnife.reset in
     * onDestroyView, so callbacks that can run late guard with getActivity() or null checks before
     * touching them.
     */
    @InjectView(R.id.appBarLayout) AppBarLayout appBarLayout;
    @InjectView(R.id.cl_content) CoordinatorLayout coordinatorLayout;
    @InjectView(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;
    @InjectView(R.id.btn_transfer_in) Button transferInBtn;
    @InjectView(R.id.tv_money_value) TextView avaiableTv;
    @InjectView(R.id.tv_rights_value) TextView rightsTv;
    @InjectView(R.id.tv_profitLoss_value) TextView profitLossTv;
    @InjectView(R.id.tv_risk_value) TextView riskValueTv;
    @InjectView(R.id.pb_center) ProgressBar progressBar;
    @InjectView(R.id.rv_qh_list) RecyclerView liquidationList;
    @InjectView(R.id.progress_widget) ProgressWidget progressWidget;
    @InjectView(R.id.iv_refresh_holding) ImageView ivRefresh;

    /**
     * Created in initViews; handler cases and listeners call into it, so initViews must run before
     * init starts the thread and the listeners.
     */
    private QHHoldingRecycleAdapter adapter;
    private AnimationDrawable progressAnimationDrawable;
    /**
     * Single slot for whichever prompt is open (liquidation, stop order or validation alert); each
     * new prompt overwrites it, and holding results, failures and onDestroyView dismiss it if it
     * is showing.
     */
    private MessageDialog mDialog;
    /**
     * Created in init; the quote thread, bus events and trade callbacks post to it, so nothing may
     * send a message before init has run.
     */
    private UIHandler uiHandler;
    /**
     * Built with the no-argument Handler constructor inside init, so it runs on the main thread,
     * and all view updates from the polling thread and trade callbacks pass through it. The weak
     * reference keeps queued messages from holding the fragment alive, and every case is skipped
     * once the fragment has no activity.
     */
    private static class UIHandler extends Handler {

        private WeakReference<QHHoldingFragment> mOuter;

        UIHandler(QHHoldingFragment fragment) {
            mOuter = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            final QHHoldingFragment outer = mOuter.get();
            if (outer != null && outer.getActivity() != null) {
                try{
                    switch (msg.what) {
                        // arg1 carries the row index computed by the polling thread; only that row
                        // is rebound rather than the whole list.
                        case TYPE_REFRESH_STOCK_QUOTE: {
                            outer.adapter.notifyItemChanged(msg.arg1);
                            break;
                        }
                        // A conditional order result only hides the spinner; holdings and funding
                        // are not requested again.
                        case TYPE_FULLSTOP_RESULT: {
                            outer.progressBar.setVisibility(View.GONE);
                        }
                        break;
                        // A plain order changes positions, so after hiding the spinner, loadData
                        // requests both funding and the holding list again.
                        case TYPE_TRADE_RESULT: {
                            outer.progressBar.setVisibility(View.GONE);
                            outer.loadData();
                        }
                        break;
                        case TYPE_REFRESH_FUNDING: {
                            // Reads the fund that refreshFunding or getFundNew stored in
                            // TradeHelper; the header message is then chained because rights and
                            // risk depend on these fund values.
                            UserFundInfo fundInfo = TradeHelper.getQhFund();
                            if (fundInfo != null) {
                                outer.avaiableTv.setText(BigDecimalUtil.format(fundInfo.Available, 2));
                            }
                            sendEmptyMessage(TYPE_REFRESH_HEADERDATA);
                        }
                        break;
                        case TYPE_REFRESH_HEADERDATA: {
                            outer.calcAndUpdateHeaderData();
                            break;
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Displayed rows and the source of every P/L figure. The polling thread reads it every 500 ms,
     * and copyCacheHoldingList2HoldingList refills it in place; both of those methods are
     * synchronized on the fragment.
     */
    private List<QHHoldingInfoWrapper> holdingDatas = new ArrayList<>();
    /**
     * Latest order records for RD accounts; combineOrderHoldingDatas subtracts their pending
     * closing volume from each matching holding row.
     */
    ArrayList<OrderResult> orderLists = new ArrayList<>();

    /**
     * Staging list: incoming records are merged here first and then copied into holdingDatas in
     * one step, which also empties this list for the next result.
     */
    private List<QHHoldingInfoWrapper> holdingCacheDatas = new ArrayList<>();
    /**
     * Distinct instrument codes currently subscribed for quotes; rebuilt on each holding result
     * and reused by visibility, resume and pause to subscribe or unsubscribe the same set.
     */
    private List<Long> subscribeStocks = new ArrayList<>();
    /**
     * Latest quote per instrument code. It is written from the quote listener and read by the
     * polling thread, hence the concurrent map.
     */
    private ConcurrentHashMap<Long, Quote> quoteCache = new ConcurrentHashMap<>();

    //RecyclerView没满的时候，AppBarLayout是否处于显示状态
    private boolean isAppBarLayoutShowing = true;
    /**
     * Visible app bar height, the list's laid-out height, and the list height left on screen below
     * the app bar; snapLiquidationList uses all three to decide how far to scroll.
     */
    private int appBarLayoutShowingHeight;
    private int recyclerViewFixedHeight;
    private int recyclerViewHeight;

    /**
     * Sum of the rows' floating P/L. It is recomputed before rights, so rights always use the
     * current total.
     */
    private double currentTotalFloatingProfitLoss;
    private double currentRightsValue;
    //是否为RD公司，需要获取委托信息以设置止盈止损
    boolean isRDCompany = false;
    /**
     * Keeps the subscription of the fund request started by getFundNew.
     */
    private Subscription getFundForMaxWeightSub;
    private Subscription getHoldingDetailSub;
    private TradeListListener mOrderListener;
    private TradeListListener mQHHoldingTotalListListener;
    private Thread refreshQuoteThread;//委托持仓价格刷新接口
    /**
     * Time of the last manual refresh, shared by pull-to-refresh and the refresh icon so that both
     * obey the same one-second gap.
     */
    private long lastRefreshTime = 0;
    /**
     * Cleared at the start of each holding query and set when a non-empty list arrives for an RD
     * account; refreshHolding only swaps the progress view for content once it is set.
     */
    private boolean isGotHoldingList = false;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_holding_qh, container, false);
        ButterKnife.inject(this, rootView);
        // Subscribes this fragment to bus events (fund refresh, order and conditional-order
        // callbacks); onDestroyView unregisters, so the two must stay paired per view.
        BusProvider.getInstance().register(this);
        return rootView;
    }

    /**
     * Page-view analytics start and end, driven by setUserVisibleHint.
     */
    private void start() {
        SensorsAnalyticsData.sensorsPageScreenStart(getActivity(), "page_trade_hold");
    }

    private void stop() {
        SensorsAnalyticsData.sensorsPageScreenEnd(getActivity(), "page_trade_hold");
    }


    /**
     * Order matters: the company flag decides which listeners are built, the handler must exist
     * before any listener or the thread posts to it, listeners must be built before
     * subscribeTradeInfo adds them, and the quote listener is attached before loadData asks for
     * the first holdings.
     */
    private void init() {
        isRDCompany = TradeProxy.getInstance().getQHCompany() == QHCompany.RD;
        uiHandler = new UIHandler(QHHoldingFragment.this);
        initListener();
        subscribeTradeInfo();
        QuoteProxy.getInstance().addPacketListener(mQuoteListener);
        progressWidget.showProgress(false);//所有备案，行情查询逻辑共用，保证数据和请求一致性
        loadData();//初始化查询委托持仓请求
        // Polls the quote cache instead of reacting to every packet, so a burst of quotes becomes
        // at most one rebind per row per 500 ms tick. Interrupting it from onDestroyView ends the
        // loop, either through the loop check or through the interrupted sleep.
        refreshQuoteThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while(!Thread.currentThread().isInterrupted()){
                    // Synchronized with copyCacheHoldingList2HoldingList, so a list swap cannot
                    // run in the middle of this pass.
                    List<Integer> needUpdatePositions = refreshStockQuoteAndFloatingProfitLoss(holdingDatas, quoteCache);
                    if (needUpdatePositions != null && needUpdatePositions.size() > 0){
                        for(Integer position : needUpdatePositions){
                            // Each position gets its own message because each one carries its row
                            // index in arg1.
                            Message msg = uiHandler.obtainMessage(TYPE_REFRESH_STOCK_QUOTE);
                            msg.arg1 = position;
                            msg.sendToTarget();
                        }

                        //如果有价位发生变化，则需刷新头部的浮动盈亏、权益值
                        uiHandler.sendEmptyMessage(TYPE_REFRESH_HEADERDATA);
                    }

                    try {
                        TimeUnit.MILLISECONDS.sleep(500);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }
        });
        refreshQuoteThread.start();
    }

    private void subscribeTradeInfo(){
        // Only RD accounts need order data; the holding listener is added for every account.
        if(isRDCompany){
            subscribeOrder();
        }
        subscribeHolding();
    }

    private void unSubscribeTradeInfo(){
        if(isRDCompany){
            unSubscribeOrder();
        }
        unSubscribeHolding();
    }

    private void initListener(){
        // The order listener stays null for non-RD accounts until loadData sees the company change
        // to RD and builds it.
        if(isRDCompany){
            initOrderListener();
        }
        initHoldingListListener();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment instance can outlive its view, so the lists are cleared before a recreated
        // view subscribes and displays anything.
        resetData();
        initViews();
        init();
    }

    private void resetData(){
        this.holdingDatas.clear();
        this.holdingCacheDatas.clear();
        this.subscribeStocks.clear();
        this.quoteCache.clear();
    }
    private void initViews() {
        // Precondition: the layout must give iv_progress an AnimationDrawable background, because
        // the cast fails otherwise.
        progressAnimationDrawable = (AnimationDrawable) ((ImageView) progressWidget.findViewById(R.id.iv_progress)).getBackground();// 进度动画
        if (progressAnimationDrawable != null) {
            progressAnimationDrawable.start();
        }

        //AppBarLayout滚动变化监听
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // verticalOffset runs from 0 when the bar is fully shown down to minus its height when
            // it is collapsed. Example: height 300 and offset -120 give a showing height of 180,
            // and with a 1000 px list the fixed height is 820.
            isAppBarLayoutShowing = appBarLayout.getHeight() + verticalOffset != 0;
            //appbar展示的高度
            appBarLayoutShowingHeight = appBarLayout.getHeight() + verticalOffset;

            recyclerViewFixedHeight = recyclerViewHeight - appBarLayoutShowingHeight;

            //涉及到刷新操作后，appbar从展示状态变为隐藏状态存在问题
            if(verticalOffset >= 0){
                // Pull-to-refresh is enabled only while the app bar is fully expanded, so a
                // downward swipe on a partly collapsed header scrolls the header instead of
                // refreshing.
                swipeRefreshLayout.setEnabled(true);
            }
            else {
                swipeRefreshLayout.setEnabled(false);
            }
        });

        //RecyclerView逻辑完成后的高度设置
        liquidationList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(liquidationList != null){
                    recyclerViewHeight = liquidationList.getHeight();

                    // The list height is captured once: the listener removes itself after the
                    // first nonzero height, so later size changes are not tracked.
                    if(recyclerViewHeight != 0){
                        liquidationList.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            }
        });


        progressWidget.findViewById(R.id.tv_refresh).setOnClickListener(v -> {
            progressWidget.showProgress(false); //重新查询所有逻辑共用
            orderLists.clear();//重新查询的时候，否则有上次停留数据
            loadData();//初始化查询委托
        });

        progressWidget.findViewById(R.id.swipe_container_empty_view).setEnabled(false);
        progressWidget.findViewById(R.id.iv_go_trade).setOnClickListener(v -> {
            // Posts a bus event instead of navigating itself; whichever subscriber handles
            // HistoryToBuyEvent decides what opens.
            BusProvider.getInstance().post(new OrderActivity.HistoryToBuyEvent());
        });

        liquidationList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter builds the order parameter for each row action and passes it back with the
        // wrapper; this fragment only confirms and submits it.
        adapter = new QHHoldingRecycleAdapter(getActivity(),
                new QHHoldingRecycleAdapter.ActionClickListener(){
                    @Override
                    public void onLiquidationClick(QHHoldingInfoWrapper infoWrapper, Parameter.QHCreateOrderParameter parameter) {
                        liquidationAction(infoWrapper, parameter);
                    }

                    @Override
                    public void onStopLossClick(QHHoldingInfoWrapper infoWrapper, Parameter.QHCreateOrderParameter parameter) {
                        stopLossAction(infoWrapper, parameter);
                    }

                    @Override
                    public void onTakeProfitClick(QHHoldingInfoWrapper infoWrapper, Parameter.QHCreateOrderParameter parameter) {
                        takeProfitAction(infoWrapper, parameter);
                    }
                }, ItemCollapseListener.lambdaFactory$(this)
        );

        ((SimpleItemAnimator) liquidationList.getItemAnimator()).setSupportsChangeAnimations(false);
        // The adapter is given holdingDatas up front; later refreshes pass the same list again
        // through setData.
        liquidationList.setAdapter(adapter);
        adapter.setData(holdingDatas);

        //头部下滑刷新
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // Within one second of the last refresh no request is made, but the spinner still
            // shows for a second. Otherwise a load starts and the spinner is hidden after one
            // second whether or not data has arrived. Example: pulls at 0 s and 0.6 s start only
            // one load.
            if (System.currentTimeMillis() - lastRefreshTime < 1000) {
                swipeRefreshLayout.postDelayed(() -> {
                    swipeRefreshLayout.setRefreshing(false);
                }, 1000);
            }
            else {
                lastRefreshTime = System.currentTimeMillis();
                loadData();
                swipeRefreshLayout.postDelayed(() -> {
                    swipeRefreshLayout.setRefreshing(false);
                }, 1000);
            }
        });

        //头部刷新图标刷新
        ivRefresh.setOnClickListener((v)->{
            // Same one-second gate as pull-to-refresh, sharing lastRefreshTime, so alternating the
            // two gestures cannot bypass it.
            if (System.currentTimeMillis() - lastRefreshTime >= 1000) {
                lastRefreshTime = System.currentTimeMillis();
                loadData();
            }
        });

    }

    private void loadData(){
        // Funding and holdings are requested together; each answer arrives on its own and reaches
        // the header through the handler.
        refreshFunding();

        // The company is re-read on each load because the account can change while the fragment
        // lives. The order listener is added or removed here when the company changes.
        boolean wasRDCompany = isRDCompany;
        isRDCompany = TradeProxy.getInstance().getQHCompany() == QHCompany.RD;
        if (isRDCompany && !wasRDCompany) {
            initOrderListener();
            subscribeOrder();
        } else if (!isRDCompany && wasRDCompany) {
            // Only the subscription is removed; if the company becomes RD again, the branch above
            // builds a new listener and adds it.
            unSubscribeOrder();
        }
        // Resets isGotHoldingList, so the content view for RD accounts waits for this load's
        // holding list.
        queryHoldingList();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility toggles the quote subscription as well as page analytics; while
        // subscribeStocks is empty, both quote calls send nothing.
        if (isVisibleToUser) {
            subscribeQuote(subscribeStocks);
            start();
        } else {
            unSubscribeRemainQuote(subscribeStocks);
            stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribes the current codes again after a pause; onPause sends the matching unsubscribe
        // for the same list.
        subscribeQuote(subscribeStocks);

    }

    @Override
    public void onPause() {
        super.onPause();
        unSubscribeRemainQuote(subscribeStocks);
    }

    @Subscribe
    public void onFundRefresh(Event.TradeRefreshFundEvent event) {
        Log.d(TAG, "onFundRefresh: ");
        Message msg = uiHandler.obtainMessage(TYPE_REFRESH_FUNDING);
        msg.sendToTarget();
    }

    private void operationAfterTradeSuccess() {
    }

    /**
     * 重新刷新浮动盈亏、权益、风险率指标
     */
    private void calcAndUpdateHeaderData(){
        updateTotalFloatingProfitLoss();//更新总盈亏
        updateRightsAndDangerRatio();//由总盈亏 ，更新风险率
    }

    /**
     * 计算并更新盈亏指标
     */
    private void updateTotalFloatingProfitLoss() {
        try {
            currentTotalFloatingProfitLoss = 0;
            for (QHHoldingInfoWrapper bean : holdingDatas) {
                currentTotalFloatingProfitLoss += bean.getFloatingPL();
            }

            if (currentTotalFloatingProfitLoss > 0) {
                profitLossTv.setText("+" + BigDecimalUtil.format(currentTotalFloatingProfitLoss, 2));
                profitLossTv.setTextColor(getResources().getColor(R.color.quote_text_red));
            } else if (currentTotalFloatingProfitLoss < 0) {
                profitLossTv.setText(BigDecimalUtil.format(currentTotalFloatingProfitLoss, 2));
                profitLossTv.setTextColor(getResources().getColor(R.color.quote_text_green));
            } else {
                profitLossTv.setText(BigDecimalUtil.format(currentTotalFloatingProfitLoss, 2));
                profitLossTv.setTextColor(getResources().getColor(R.color.quote_text_black));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * 计算并更新权益、风险率指标
     */
    private void updateRightsAndDangerRatio(){
        // Does nothing until funding has been fetched at least once. Rights combine the stored
        // fund with the current P/L total, and risk is computed from the fund's current margin and
        // those rights.
        UserFundInfo fundInfo = TradeHelper.getQhFund();
        if (fundInfo != null) {
            currentRightsValue = TradeContractCalculatorUtil.computeCurrentRights(fundInfo,currentTotalFloatingProfitLoss);
            rightsTv.setText(QuoteUtil.format(currentRightsValue, DEFAULTSCALE));
            riskValueTv.setText(TradeContractCalculatorUtil.computeRiskPercent(fundInfo.CurrMargin,currentRightsValue));
        }
    }


    private void queryOrderList() {
        new Exception().printStackTrace();
        // The subscriber ignores onNext; order records are processed by mOrderListener, the
        // TradeListListener built for the order-query command.
        Parameter.QueryOrderParameter parameter = new Parameter.QueryOrderParameter();
        TradeApi.queryOrder(parameter).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DXTradeSubscriber<Result>(getActivity()) {
            @Override
            public void onNext(Result result) {

            }

            @Override
            public void onError(TradeException e) {
                super.onError(e);
            }
        });
    }

    private void queryHoldingList() {
        // The subscriber ignores the result; rows are built by mQHHoldingTotalListListener, which
        // is registered for the holding-list command, and failures are reported through its
        // onFailure.
        isGotHoldingList = false;
        TradeApi.getHoldingList().retryWhen(new RetryWithDelay(3, 1000)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TradeSubscriber<QHHoldingInfo>() {
            @Override
            public void onNext(QHHoldingInfo result) {

            }

            @Override
            public void onError(TradeException e) {

            }
        });
    }

    private void refreshFunding() {
        // Stores the fund in TradeHelper, where the handler and the header calculation read it,
        // and then posts a bus event so that this and other subscribers redraw.
        TradeApi.getFund_new().retryWhen(new RetryWithDelay(3, 1000)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TradeSubscriber<UserFundInfo>() {
            @Override
            public void onNext(UserFundInfo fund) {
                TradeHelper.setQhFund(fund);
                BusProvider.getInstance().post(new Event.TradeRefreshFundEvent());
            }

            @Override
            public void onError(TradeException e) {
                Log.e(TAG, "refreshFunding---" + e.toString());
            }
        });
    }

    private void confirmTrade() {
        // Waits 1.1 s on the view before confirming, and reloads funding once the confirmation
        // succeeds.
        getView().postDelayed(() ->
                TradeApi.confirmTrade().retryWhen(new RetryWithDelay(3, 1000)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TradeSubscriber<Result>() {
                    @Override
                    public void onNext(Result info) {
                        getFundNew();
                    }

                    @Override
                    public void onError(TradeException e) {

                    }
                }), 1100);
    }

    private void getFundNew() {
        // Same fetch-store-post sequence as refreshFunding, but the subscription is kept in
        // getFundForMaxWeightSub.
        getFundForMaxWeightSub = TradeApi.getFund_new().retryWhen(new RetryWithDelay(3, 1000)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TradeSubscriber<UserFundInfo>() {
            @Override
            public void onNext(UserFundInfo fund) {
                TradeHelper.setQhFund(fund);
                BusProvider.getInstance().post(new Event.TradeRefreshFundEvent());
            }

            @Override
            public void onError(TradeException e) {

            }
        });
    }

    private void liquidationAction(QHHoldingInfoWrapper infoWrapper, Parameter.QHCreateOrderParameter parameter){
        // Direction "1" is labelled buy-long in the prompt, and any other value sell-short.
        String directionName = parameter.Direction.equals("1") ? "买多" : "卖空";
        String liquidationContent = getString(R.string.alert_liquidation_content);
        liquidationContent = String.format(liquidationContent, parameter.InstrunmentName, directionName, String.valueOf(parameter.LimitPrice), String.valueOf(parameter.Volume));

        mDialog = new FuturesBaseDialog.Builder(getActivity())
                .setTitle("平仓").setContentGravity(Gravity.LEFT)
                .setContent(Html.fromHtml(liquidationContent))
                .setLeftButton("取消", (dialog, v) -> {
                    dialog.dismiss();
                })
                .setRightButton("确定", (dialog, v) -> {
                    // 上期所区分平今平昨
                    if (infoWrapper.isBelongSHFE()) {
                        // "3" closes today's position and "1" yesterday's. When the order exceeds
                        // today's available volume, the excess goes to a cloned yesterday order
                        // capped at yesterday's available volume. Example: volume 5, today
                        // available 2 and yesterday 4 give a yesterday order of min(3, 4) = 3 and
                        // a today order of 2.
                        if ("3".equals(parameter.FTDC_OF_Open)) {
                            // 委托数量大于平今可用数量时需要上期所才需要拆分
                            if (parameter.Volume  > infoWrapper.getTodayHolding().getAvailablePosition()) {
                                Parameter.QHCreateOrderParameter historyParameter = parameter.clone();
                                historyParameter.Volume = Math.min(parameter.Volume - infoWrapper.getTodayHolding().getAvailablePosition(), infoWrapper.getHistoryHolding().getAvailablePosition());
                                historyParameter.FTDC_OF_Open = "1";
                                liquidationRequest(historyParameter);
                                parameter.FTDC_OF_Open = "3";
                                parameter.Volume = infoWrapper.getTodayHolding().getAvailablePosition();
                            }

                            // The today part is sent only when today has available volume;
                            // liquidationRequest also ignores zero volumes.
                            if (infoWrapper.getTodayHolding().getAvailablePosition() > 0) {
                                liquidationRequest(parameter);
                            }
                        } else {
                            // 委托数量大于平昨可用数量时需要上期所才需要拆分
                            if (parameter.Volume  > infoWrapper.getHistoryHolding().getAvailablePosition())
                            {
                                // Mirror case starting from yesterday: volume 5, yesterday
                                // available 1 and today 3 give a today order of min(4, 3) = 3 and
                                // a yesterday order of 1.
                                Parameter.QHCreateOrderParameter todayParameter = parameter.clone();
                                todayParameter.Volume = Math.min(parameter.Volume - infoWrapper.getHistoryHolding().getAvailablePosition(), infoWrapper.getTodayHolding().getAvailablePosition());
                                todayParameter.FTDC_OF_Open = "3";
                                liquidationRequest(todayParameter);
                                parameter.Volume = infoWrapper.getHistoryHolding().getAvailablePosition();
                                parameter.FTDC_OF_Open = "1";
                            }

                            if (infoWrapper.getHistoryHolding().getAvailablePosition() > 0) {
                                liquidationRequest(parameter);
                            }
                        }
                    }
                    else{
                        // Instruments outside SHFE are sent as one order without splitting.
                        liquidationRequest(parameter);
                    }

                    mDialog.dismiss();
                    // After a split, parameter.Volume holds only the main part, so analytics
                    // records that volume rather than the total the user entered.
                    SensorsAnalyticsData.sensorsCloseOrder(getActivity(), parameter.InstrunmentName, parameter.InstrumentID, parameter.Direction, String.valueOf(parameter.Volume));
                }).create();
        mDialog.show(getChildFragmentManager(), "mDialog");
    }

    private void liquidationRequest(Parameter.QHCreateOrderParameter parameter){
        // Zero or negative volumes send nothing, which lets the split paths call this without
        // checking. The spinner hides itself after 3 s even without a result; completion or error
        // schedules TYPE_TRADE_RESULT 700 ms later, which reloads funding and holdings.
        if(parameter.Volume > 0){
            progressBar.setVisibility(View.VISIBLE);
            progressBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delayed hide does nothing once the view is gone.
                    if (getView() != null) {
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }
            }, 3000);
            TradeApi.createQHOrder(parameter,getActivity()).retryWhen(new RetryWithDelay(0, 1000))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TradeSubscriber<Result>() {
                @Override
                public void onCompleted() {
                    uiHandler.sendEmptyMessageDelayed(TYPE_TRADE_RESULT, 700);
                }

                @Override
                public void onNext(Result result) {
                    ToastUtil.getInstance().showToast(result.msg);
                }

                @Override
                public void onError(TradeException e) {
                    uiHandler.sendEmptyMessageDelayed(TYPE_TRADE_RESULT, 700);
                }
            });
        }
    }

    private void stopLossAction(QHHoldingInfoWrapper infoWrapper, Parameter.QHCreateOrderParameter parameter){
        String pricePrefix = "止损价";
        String fullStopAlert = "";
        // 多单
        if ("2".equals(infoWrapper.getPositionDirection())) {
            if (parameter.StopPrice >= infoWrapper.getLsPri()) {
                fullStopAlert = "创建失败，止损价要小于最新价<br>当前最新价"+BigDecimalUtil.format(infoWrapper.getLsPri(), infoWrapper.getDecimalNum());
            }
        } else {
            if (parameter.StopPrice <= infoWrapper.getLsPri()) {
                fullStopAlert = "创建失败，止损价要大于最新价<br>当前最新价"+BigDecimalUtil.format(infoWrapper.getLsPri(), infoWrapper.getDecimalNum());
            }
        }

        // An empty alert means the price passed; only then is the confirmation dialog built, and a
        // failing price gets a single-button alert instead.
        if(TextUtils.isEmpty(fullStopAlert)){
            fullStopAction(infoWrapper, parameter, pricePrefix);
        }
        else{
            mDialog = new FuturesBaseDialog.Builder(getActivity())
                    .setContent(Html.fromHtml(fullStopAlert))
                    .setSingleButton("确定", (dialog, v) -> {
                        dialog.dismiss();
                    }).create();
            mDialog.show(getChildFragmentManager(), "mDialog");
        }
    }

    private void takeProfitAction(QHHoldingInfoWrapper infoWrapper, Parameter.QHCreateOrderParameter parameter){
        String pricePrefix = "止盈价";
        String fullStopAlert = "";
        // 多单
        if ("2".equals(infoWrapper.getPositionDirection())) {
            if (parameter.StopPrice <= infoWrapper.getLsPri()) {
                fullStopAlert = "创建失败，止盈价要大于最新价<br>当前最新价"+BigDecimalUtil.format(infoWrapper.getLsPri(), infoWrapper.getDecimalNum());
            }

        } else {
            if (parameter.StopPrice >= infoWrapper.getLsPri()) {
                fullStopAlert = "创建失败，止盈价要小于最新价<br>当前最新价"+BigDecimalUtil.format(infoWrapper.getLsPri(), infoWrapper.getDecimalNum());
            }
        }

        if(TextUtils.isEmpty(fullStopAlert)){
            fullStopAction(infoWrapper, parameter, pricePrefix);
        }
        else{
            mDialog = new FuturesBaseDialog.Builder(getActivity())
                    .setContent(Html.fromHtml(fullStopAlert))
                    .setSingleButton("确定", (dialog, v) -> {
                        dialog.dismiss();
                    }).create();
            mDialog.show(getChildFragmentManager(), "mDialog");
        }

    }

    /**
     * Confirmation with the same SHFE today/yesterday split as liquidationAction, except that
     * every part goes to fullStopRequest as a conditional order. pricePrefix fills the prompt text
     * and also chooses the analytics event.
     */
    private void fullStopAction(QHHoldingInfoWrapper infoWrapper, Parameter.QHCreateOrderParameter parameter, String pricePrefix){
        String fullStop = getString(R.string.alert_fullstop_content);
        fullStop = String.format(fullStop, pricePrefix, String.valueOf(parameter.StopPrice), String.valueOf(parameter.Volume), parameter.settlementName);

        mDialog = new FuturesBaseDialog.Builder(getActivity())
                .setTitle("确定创建").setContentGravity(Gravity.LEFT)
                .setContent(Html.fromHtml(fullStop))
                .setLeftButton("取消", (dialog, v) -> {
                    dialog.dismiss();
                })
                .setRightButton("确定", (dialog, v) -> {
                    // 上期所区分平今平昨
                    if (infoWrapper.isBelongSHFE()) {
                        if ("3".equals(parameter.FTDC_OF_Open)) {
                            // 委托数量大于平今可用数量时需要上期所才需要拆分
                            if (parameter.Volume  > infoWrapper.getTodayHolding().getAvailablePosition()) {
                                Parameter.QHCreateOrderParameter historyParameter = parameter.clone();
                                historyParameter.Volume = Math.min(parameter.Volume - infoWrapper.getTodayHolding().getAvailablePosition(), infoWrapper.getHistoryHolding().getAvailablePosition());
                                historyParameter.FTDC_OF_Open = "1";
                                fullStopRequest(historyParameter);
                                parameter.FTDC_OF_Open = "3";
                                parameter.Volume = infoWrapper.getTodayHolding().getAvailablePosition();
                            }

                            if (infoWrapper.getTodayHolding().getAvailablePosition() > 0) {
                                fullStopRequest(parameter);
                            }
                        } else {
                            // 委托数量大于平昨可用数量时需要上期所才需要拆分
                            if (parameter.Volume  > infoWrapper.getHistoryHolding().getAvailablePosition())
                            {
                                Parameter.QHCreateOrderParameter todayParameter = parameter.clone();
                                todayParameter.Volume = Math.min(parameter.Volume - infoWrapper.getHistoryHolding().getAvailablePosition(), infoWrapper.getTodayHolding().getAvailablePosition());
                                todayParameter.FTDC_OF_Open = "3";
                                fullStopRequest(todayParameter);
                                parameter.Volume = infoWrapper.getHistoryHolding().getAvailablePosition();
                                parameter.FTDC_OF_Open = "1";
                            }

                            if (infoWrapper.getHistoryHolding().getAvailablePosition() > 0) {
                                fullStopRequest(parameter);
                            }
                        }
                    } else {
                        fullStopRequest(parameter);
                    }

                    mDialog.dismiss();
                    // The stop-loss label doubles as the selector, so changing that label in
                    // stopLossAction requires changing this comparison too.
                    if(TextUtils.equals("止损价", pricePrefix)){
                        SensorsAnalyticsData.sensorsStopLoss(getActivity(), parameter.InstrunmentName, parameter.InstrumentID, parameter.Direction, String.valueOf(parameter.Volume));
                    }
                    else{
                        SensorsAnalyticsData.sensorsStopProfit(getActivity(), parameter.InstrunmentName, parameter.InstrumentID, parameter.Direction, String.valueOf(parameter.Volume));
                    }
                }).create();
        mDialog.show(getChildFragmentManager(), "mDialog");
    }

    private void fullStopRequest(Parameter.QHCreateOrderParameter parameter) {

        // Same as liquidationRequest but for conditional orders; the resulting
        // TYPE_FULLSTOP_RESULT only hides the spinner and does not reload holdings.
        if(parameter.Volume > 0){
            progressBar.setVisibility(View.VISIBLE);
            progressBar.postDelayed(() -> {
                if (getView() != null) {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 3000);
            TradeApi.createQHConditionalOrder(parameter,getActivity()).retryWhen(new RetryWithDelay(0, 1000))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TradeSubscriber<Result>() {
                @Override
                public void onCompleted() {
                    uiHandler.sendEmptyMessageDelayed(TYPE_FULLSTOP_RESULT, 700);
                }

                @Override
                public void onNext(Result result) {
                    ToastUtil.getInstance().showToast(result.msg);
                }

                @Override
                public void onError(TradeException e) {
                    uiHandler.sendEmptyMessageDelayed(TYPE_FULLSTOP_RESULT, 700);
                }
            });
        }
    }

    /**
     * Scrolls so that a row which just grew fits on screen, letting the app bar absorb part of the
     * distance first. Equal heights return at once, and a row that shrank produces no scroll
     * because dy stays 0.
     */
    public void snapLiquidationList(int position, int oldHeight, int newHeight, int top, int bottom){
        int dyAppbar = 0;
        int dy = 0;

        if(newHeight == oldHeight){
            return;
        }
        if(newHeight > oldHeight){
            // Example: fixed height 800 and a row bottom at 950 give dy = 150, scrolling the row
            // up. If the row's top is above the list (top < 0) and the row fits, dy = top shows
            // its top; if it does not fit, its bottom is aligned instead.
            if(bottom > recyclerViewFixedHeight){
                dy = bottom - recyclerViewFixedHeight;
            }
            else if(top < 0){
                if(newHeight < recyclerViewFixedHeight){
                    dy = top;
                }
                else{
                    dy = bottom - recyclerViewFixedHeight;
                }
            }
        }

        if(dy != 0){
            //AppBarLayout显示时，先由AppBarLayout消耗部分滚动距离
            if(isAppBarLayoutShowing){
                // Example: dy 150 with 100 px of app bar showing gives the app bar 100 and the
                // list 50; with 200 px showing, the app bar takes all 150 and the list does not
                // move.
                if(appBarLayoutShowingHeight < Math.abs(dy)){
                    dy = dy - appBarLayoutShowingHeight;
                    dyAppbar = appBarLayoutShowingHeight;
                }
                else{
                    dyAppbar = dy;
                    dy = 0;
                }
            }

            liquidationList.smoothScrollBy(0, dy);
            // The app bar is moved by calling its behavior's onNestedPreScroll directly, as if the
            // list had sent a nested pre-scroll of dyAppbar; the consumed array is a throwaway.
            AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
            if (behavior != null) {
                behavior.onNestedPreScroll(coordinatorLayout, appBarLayout, liquidationList, 0, dyAppbar, new int[]{0, 0});
            }
        }
    }

    private void subscribeHolding() {
        TradeProxy.getInstance().addPacketListener(mQHHoldingTotalListListener);
    }

    private void unSubscribeHolding() {
        TradeProxy.getInstance().removePacketListener(mQHHoldingTotalListListener);
    }
    private void subscribeOrder() {
        TradeProxy.getInstance().addPacketListener(mOrderListener);
    }

    private void unSubscribeOrder() {
        TradeProxy.getInstance().removePacketListener(mOrderListener);
    }

    private void initHoldingListListener(){
        // doOnSuccess runs before super.doOnSuccess hands the list on, so rows are built, swapped
        // in and priced from any quotes already cached before onSuccess updates the views.
        mQHHoldingTotalListListener = new TradeListListener<QHHoldingInfo>(com.dx168.trade.network.Command.QH_QUERY_HOLDING_LIST, QHHoldingInfo.class) {

            @Override
            protected ArrayList<QHHoldingInfo> doOnSuccess(ArrayList<QHHoldingInfo> listResult) {
                // 在刷新行情之前处理数据
                if (getActivity() != null) {
                    // Merge, enrichment and resubscription happen in processHoldingListData; the
                    // swap then refills the displayed list in one synchronized step.
                    processHoldingListData(listResult);
                    copyCacheHoldingList2HoldingList();
                }
                refreshStockQuoteAndFloatingProfitLoss(holdingDatas, quoteCache);//浮动盈亏计算
                return super.doOnSuccess(listResult);
            }

            @Override
            protected void onSuccess(ArrayList<QHHoldingInfo> listResult) {

                if(getActivity() != null){
                    // Any open prompt is closed when fresh holdings arrive.
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    uiHandler.sendEmptyMessage(TYPE_REFRESH_HEADERDATA);
                    // For RD accounts, rows are shown only after the order list arrives and the
                    // frozen volume has been subtracted; other accounts show them right away.
                    if (holdingDatas.size() > 0) {
                        if (isRDCompany) {
                            isGotHoldingList = true;
                            queryOrderList();
                        }else {
                            if (progressWidget != null) {
                                progressWidget.showContent(false);
                            }
                            adapter.setData(holdingDatas);
                        }
                    } else {
                        // A list whose records were all filtered out by insert2HoldingList leaves
                        // holdingDatas empty and is handled the same as an empty reply.
                        onEmpty();
                    }
                }
            }

            @Override
            protected void onEmpty() {
                if(getActivity() != null){
                    if (progressWidget != null) {
                        progressWidget.showEmpty(false);
                    }
                    holdingDatas.clear();
                    adapter.clearData();
                    uiHandler.sendEmptyMessage(TYPE_REFRESH_HEADERDATA);//清空浮动盈亏，权益，风险率等数据
                }
            }

            @Override
            protected void onFailure(String msg) {
                // Shows the message if there is one and switches to the error view; rows already
                // in holdingDatas are left as they were.
                if(getActivity() != null){
                    if(!TextUtils.isEmpty(msg)){
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    }

                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                    if(progressWidget != null){
                        progressWidget.showError(false);
                    }
                }
            }
        };
    }



    private void initOrderListener(){
        mOrderListener = new TradeListListener<OrderResult>(com.dx168.trade.network.Command.QUERY_ORDER, OrderResult.class) {
            @Override
            protected void onSuccess(ArrayList<OrderResult> listResult) {

                if(getActivity() != null){
                    // The received list replaces orderLists; available counts are then recomputed
                    // before the adapter is refreshed.
                    orderLists = listResult;
                    combineOrderHoldingDatas();
                    refreshHolding();

                }
            }

            @Override
            protected void onEmpty() {
                if(getActivity() != null){
                    orderLists.clear();
                    //有持仓无报单，当成功处理
                    combineOrderHoldingDatas();
                    refreshHolding();
                }

            }

            @Override
            protected void onFailure(String msg) {
                if(getActivity() != null){
                    // An order-query failure shows the error view even when holdings arrived.
                    showError();
                }
            }
        };
    }

    final void refreshHolding() {
        if(getActivity() != null){
            new Exception().printStackTrace();
            // Posted to the view so the adapter update runs on the main thread; the view switches
            // from progress to content only once this load cycle has received a holding list.
            getView().post(() -> {
                adapter.setData(holdingDatas);

                if (isGotHoldingList && progressWidget != null) {
                    progressWidget.showContent(false);
                }
            });
        }
    }

    final void showError() {
        if(getActivity() != null){
            getView().post(() -> {
                if (progressWidget != null) {
                    progressWidget.showError(false);
                }
            });
        }
    }

    /**
     * For each row, sums VolumeTotal over closing orders on the same instrument whose direction
     * opposes the position, then sets available = total count minus that frozen sum. Example: a
     * row with direction "2", total 10 and two direction-"1" closing orders of 3 and 2 ends with 5
     * available. The result is not clamped at zero.
     */
    public void combineOrderHoldingDatas() {
        if (holdingDatas.size() == 0)
            return;
        for (int j = 0; j < holdingDatas.size(); j++) {
            QHHoldingInfoWrapper QhHoldingInfoWrapper = holdingDatas.get(j);
            String jDirection = QhHoldingInfoWrapper.getPositionDirection();
            String jInstrumentID = QhHoldingInfoWrapper.getInstrumentID();
            int frozenVol = 0;
            for (int i = 0; i < orderLists.size(); i++) {
                OrderResult orderResult = orderLists.get(i);
                String iDirection = orderResult.Direction;
                String iInstrumentID = orderResult.InstrumentID;
                boolean isLiqudationOrder = orderResult.isLiqudationOrder();

                if (isLiqudationOrder && (iInstrumentID.equals(jInstrumentID))) {
                    if (isNavigatePosition(iDirection,jDirection)) {
                        frozenVol += orderResult.VolumeTotal;
                    }

                }
            }
            QhHoldingInfoWrapper.setAvailableCountTotal(QhHoldingInfoWrapper.getTotalCount() - frozenVol);
        }
    }

    /**
     * True only for position "2" with order "1", or position "3" with order "0"; a null direction
     * on either side throws because equals is called on it.
     */
    public boolean isNavigatePosition(String orderDirection,String wrapDirection)
    {
        return (wrapDirection.equals("2") && orderDirection.equals("1")) || (wrapDirection.equals("3") && orderDirection.equals("0"));
    }


    /**
     * Appends into holdingCacheDatas, which the last swap emptied, so each result starts fresh.
     * The old codes are unsubscribed before the new set is collected, so instruments no longer
     * held stop streaming; then the new distinct codes are subscribed.
     */
    private void processHoldingListData(ArrayList<QHHoldingInfo> listResult){
        for (int i = 0; i < listResult.size(); i++) {
            QHHoldingInfo bean = listResult.get(i);
            insert2HoldingList(holdingCacheDatas, bean);
        }

        unSubscribeRemainQuote(subscribeStocks);
        subscribeStocks.clear();
        computeContractNeededValues(holdingCacheDatas, subscribeStocks);
        subscribeQuote(subscribeStocks);
    }


    private void insert2HoldingList(List<QHHoldingInfoWrapper> list, QHHoldingInfo bean) {
        // Records with no positive position, and instruments whose ID starts with "SP ", are never
        // shown.
        if (bean.getPosition() <= 0)
            return;
        if (bean.getInstrumentID().startsWith("SP "))
            return;

        // Non-RD: a record joins the wrapper whose getFlag() equals instrument ID plus direction;
        // position date "2" fills the history slot and any other date the today slot, so today and
        // yesterday records of one position end up in one row.
        if (!isRDCompany) {
            for (QHHoldingInfoWrapper temp : list) {
                String falg = bean.getInstrumentID() + bean.getPosiDirection();
                if (temp.getFlag().equals(falg)) {
                    if ("2".equals(bean.getPositionDate())) {
                        temp.setHistoryHolding(bean);
                    } else {
                        temp.setTodayHolding(bean);
                    }
                    return;
                }
            }

            QHHoldingInfoWrapper wrapperBean = new QHHoldingInfoWrapper(bean.getInstrumentID(), bean.getPosiDirection());
            if ("2".equals(bean.getPositionDate())) {
                wrapperBean.setHistoryHolding(bean);
            } else {
                wrapperBean.setTodayHolding(bean);
            }
            list.add(wrapperBean);
        } else {
            QHHoldingInfoWrapper wrapperBean = new QHHoldingInfoWrapper(bean.getInstrumentID(), bean.getPosiDirection());
            // RD: each record holds both today and yesterday counts and is split into two clones
            // with the cost prorated by volume. Example: cost 9000 with today 2 and yesterday 1
            // gives 6000 and 3000. The positive-count check also guards the division, and RD
            // records are not merged with one another.
            if (bean.getTodayPosition() > 0 || bean.getYdPosition() > 0) {
                QHHoldingInfo qhTodayHoldingInfo = bean.clone();
                qhTodayHoldingInfo.setPosition(bean.getTodayPosition());
                qhTodayHoldingInfo.setYdPosition(0);
                qhTodayHoldingInfo.setPositionCost(bean.getPositionCost() * bean.getTodayPosition() / (bean.getTodayPosition() + bean.getYdPosition()));

                QHHoldingInfo qhHistoryHoldingInfo = bean.clone();
                qhHistoryHoldingInfo.setPosition(bean.getYdPosition());
                qhHistoryHoldingInfo.setTodayPosition(0);
                qhHistoryHoldingInfo.setPositionCost(bean.getPositionCost() * bean.getYdPosition() / (bean.getTodayPosition() + bean.getYdPosition()));

                wrapperBean.setTodayHolding(qhTodayHoldingInfo);
                wrapperBean.setHistoryHolding(qhHistoryHoldingInfo);
                list.add(wrapperBean);
            }
        }
    }


    private void computeContractNeededValues(List<QHHoldingInfoWrapper> list, List<Long> stocks) {
        for (int i = 0; i < list.size(); i++) {
            QHHoldingInfoWrapper bean = list.get(i);
            // Looks up the instrument in the local InstCodeSQ table by stockId; with no match, the
            // nickname, Ei, decimals, multiplier, tick and exchange stay unset.
            List<InstCodeSQ> sqResult = new Select().from(InstCodeSQ.class).where("stockId = ?", bean.getInstrumentID()).execute();
            if (sqResult != null && sqResult.size() > 0) {
                bean.setNickName(sqResult.get(0).InstNm);
                bean.setEi(sqResult.get(0).Ei);
                bean.setDecimalNum(sqResult.get(0).decimalNum);
                bean.setVolMul(sqResult.get(0).volMul);
                bean.setPriTick(sqResult.get(0).PriTick);
                bean.setExch(sqResult.get(0).Exch);
            }

            if(TradeProxy.getInstance().getQHCompany() == QHCompany.RD){
                //RD公司的持仓成本需乘以合约乘数
                bean.getTodayHolding().setPositionCost(bean.getTodayHolding().getPositionCost() * bean.getVolMul());
                bean.getHistoryHolding().setPositionCost(bean.getHistoryHolding().getPositionCost() * bean.getVolMul());
            }

            bean.setHoldAvePri(TradeContractCalculatorUtil.computeHoldingAveragePri(bean));//持仓均价
            bean.setTotalCount(TradeContractCalculatorUtil.computeContractTotalCount(bean));//合约数量

            bean.getHistoryHolding().setAvailablePosition(TradeContractCalculatorUtil.computeContractAvailiableCountHistory(bean));//昨仓可用持仓数量
            bean.getTodayHolding().setAvailablePosition(TradeContractCalculatorUtil.computeContractAvailiableCountToday(bean));//今仓可用持仓数量
            bean.setAvailableCountTotal(TradeContractCalculatorUtil.computeContractAvailiableCountTotal(bean));

            //行情在计算好需求值之后，订阅
            if (-1 == stocks.indexOf(bean.getEi())) {
                // indexOf keeps the codes distinct when several rows share one Ei, for example
                // opposite directions of one instrument.
                stocks.add(bean.getEi());
            }
        }
    }

    private void subscribeQuote(List<Long> stocks) {
        // Joins the codes with commas, for example [101, 202] becomes "101,202", puts them in
        // SubArray's SubAry field and sends a subscribe packet without a reply listener.
        if (stocks.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < stocks.size(); i++) {
                stringBuilder.append(stocks.get(i));
                if (i < stocks.size() - 1) {
                    stringBuilder.append(",");
                }
            }
            SubArray subArray = new SubArray();
            subArray.SubAry = stringBuilder.toString();
            String subjson = subArray.toJson();
            QuoteProxy.getInstance().sendRequest(QuotePackageBuilder.buildPacket(com.prisalio.gbs.quote.network.Command.SUBSCRIBE_QUOTE, subjson), null);
        }
    }

    private void unSubscribeRemainQuote(List<Long> stocks) {
        if (stocks == null || stocks.size() <= 0)
            return;
        SubArray subArray = new SubArray();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < stocks.size(); i++) {
            builder.append(stocks.get(i));
            if (i < stocks.size() - 1)
                builder.append(",");
        }

        subArray.SubAry = builder.toString();
        // Same packet as subscribeQuote except that the JSON key is renamed from SubAry to
        // UnSubAry by a plain string replace over the whole JSON.
        String unsubjson = subArray.toJson().replace("SubAry", "UnSubAry");
        QuoteProxy.getInstance().sendRequest(QuotePackageBuilder.buildPacket(com.prisalio.gbs.quote.network.Command.SUBSCRIBE_QUOTE, unsubjson), null);
    }

    /**
     * Synchronized together with the P/L pass, so the polling thread cannot iterate holdingDatas
     * while this refills it.
     */
    private synchronized void copyCacheHoldingList2HoldingList() {
        this.holdingDatas.clear();
        this.holdingDatas.addAll(this.holdingCacheDatas);
        this.holdingCacheDatas.clear();
    }

    //盈亏计算
    private synchronized List<Integer> refreshStockQuoteAndFloatingProfitLoss(List<QHHoldingInfoWrapper> holdingDatas, Map<Long, Quote> quoteCache) {
        List<Integer> result;
        if (holdingDatas == null || holdingDatas.size() <= 0 || quoteCache == null)
            result = new ArrayList<>();
        else {
            result = new ArrayList<>(holdingDatas.size());
            for (int i = 0; i < holdingDatas.size(); i++) {
                try {
                    QHHoldingInfoWrapper bean = holdingDatas.get(i);
                    Quote tempQuote = quoteCache.get(bean.getEi());
                    if (tempQuote != null && (tempQuote.getLsPri() != bean.getLsPri())) {
                        result.add(i);
                        bean.setLsPri(tempQuote.getLsPri());
                        bean.setLimitUp(tempQuote.getUpLiPrice());
                        bean.setLimitDown(tempQuote.getLoLiPrice());
                        bean.setFloatingPL(TradeContractCalculatorUtil.computeFloatingPL(bean));// 个股浮动盈亏数量
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    @Subscribe
    public void onDelegateCallback(TradeEvent.DelegateCallbackEvent event) {
        // Order callbacks from the bus take the trade-result path right away, without the 700 ms
        // delay used after a direct request.
        Message msg = uiHandler.obtainMessage(TYPE_TRADE_RESULT);
        msg.sendToTarget();
    }

    @Subscribe
    public void onConditionalOrderCallback(TradeEvent.ConditionalOrderCallbackEvent event) {
        // Conditional-order callbacks only hide the spinner through the handler.
        Message msg = uiHandler.obtainMessage(TYPE_FULLSTOP_RESULT);
        msg.sendToTarget();
    }

    /**
     * Only stores the newest quote per code; the polling thread applies it to rows, so this
     * listener does no view work.
     */
    private QuoteListener mQuoteListener = new QuoteListener() {

        @Override
        public void onProcess(Command command, Quote quote) {
            quoteCache.put(quote.getEi(), quote);
        }

        @Override
        public void onFailure() {
        }
    };

    @OnClick(R.id.btn_transfer_in)
    public void onTransferClicked() {
        startActivity(new Intent(getActivity(), TransferActivity.class));
        SensorsAnalyticsData.sensorsCommonClick(getActivity(), "fund_transfer");
    }

    @OnClick(R.id.btn_fund_detail)
    public void onFundDetailClick(){
        if(getActivity() != null){
            startActivity(new Intent(getActivity(), FundDetailActivity.class));
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (progressAnimationDrawable != null) {
            progressAnimationDrawable.stop();
        }

        if (refreshQuoteThread != null) {
            refreshQuoteThread.interrupt();
        }
        if(uiHandler != null){
            uiHandler.removeCallbacksAndMessages(null);
        }

        BusProvider.getInstance().unregister(this);
        ButterKnife.reset(this);
        // Uses the current isRDCompany, so whether the order listener is removed follows the
        // company seen by the last loadData.
        unSubscribeTradeInfo();
        unSubscribeRemainQuote(subscribeStocks);

        QuoteProxy.getInstance().removePacketListener(mQuoteListener);
    }
}
