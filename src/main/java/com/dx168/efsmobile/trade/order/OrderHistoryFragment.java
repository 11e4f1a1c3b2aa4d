/*
 * Shows a paged, date-bounded order history for the logged-in trade account in one of two modes,
 * picked by a creation argument: liquidation orders or limit-price orders. A reload first fetches
 * the account's current orders and puts them in the mode's in-memory list. It then resets the page
 * counter and requests page 1 of history for the host activity's start and end dates. Each page is
 * appended to that list, the list is sorted newest first and handed to the adapter, and scrolling
 * to the bottom asks for the next page until a short page clears the mode's canLoadMore flag. Bus
 * date events, pull-to-refresh, the retry button and the cancel-bid dialog all lead back to a
 * reload; onDestroyView cancels the stored subscriptions and unregisters from the bus.
 */
package com.dx168.efsmobile.trade.order;

import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.tools.BusProvider;
import com.pelralin.swipe.SwipeRefreshLayout;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseFragment;
import com.dx168.efsmobile.config.ToastUtil;
import com.dx168.efsmobile.trade.DXTradeSubscriber;
import com.dx168.efsmobile.trade.dialog.BaseTradeDialog;
import com.dx168.efsmobile.trade.dialog.CancelBidDialog;
import com.dx168.efsmobile.trade.order.adapter.LimitPriceOrderHistoryAdapter;
import com.dx168.efsmobile.trade.order.adapter.LiquidationHistoryAdapter;
import com.dx168.efsmobile.trade.order.adapter.OrderHistoryAdapter;
import com.dx168.efsmobile.trade.order.widget.LoadMoreStickyListView;
import com.dx168.trade.TradeApi;
import com.dx168.trade.TradeException;
import com.dx168.trade.TradeHelper;
import com.dx168.trade.TradeSubscriber;
import com.dx168.trade.model.CommitOrder;
import com.dx168.trade.model.DelegateOrder;
import com.dx168.trade.model.Parameter;
import com.dx168.trade.model.Result;
import com.dx168.trade.model.gg.LimitPriceOrder;
import com.dx168.trade.model.gg.LiquidationOrder;
import com.squareup.otto.Subscribe;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import ru.vang.progressswitcher.ProgressWidget;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 交易历史Fragment
 */
public class OrderHistoryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, LimitPriceOrderHistoryAdapter.OnCancelBidListener {
    private static final String TAG = "OrderHistoryFragment";

    /**
     * Bundle key for the mode flag: true gives liquidation history with LiquidationHistoryAdapter,
     * false gives limit-price history with LimitPriceOrderHistoryAdapter.
     */
    private static final String IS_COMMIT_HISTORY = "IS_COMMIT_HISTORY";
    /**
     * Sent as the page size of the commit and delegate queries, and parsed back to an int to test
     * whether a full page came back.
     */
    private static final String REQUEST_SIZE = "20";
    /**
     * Page size for the paged liquidation and limit-price queries; a page with fewer items than
     * this ends loading more for that mode.
     */
    private static final int QUERY_PAGE_SIZE = 20;//查询数量

    /**
     * Cursor for the next commit-history request: the date, time and contract number of the last
     * order received, advanced only after a full page.
     */
    private Date requestCommitDate;
    private String requestCommitTime = "240000";
    /**
     * Matching cursor for delegate history; requestDelegateDate is also overwritten by the
     * liquidation and limit-price callbacks.
     */
    private Date requestDelegateDate;
    private String requestDelegateTime = "240000";
    private String requestCommitBeginTime = "090000";
    private String requestDelegateBeginTime = "090000";
    /**
     * Gate the commit and delegate load-more paths; reload sets both back to true.
     */
    private boolean canLoadMoreCommit = true;
    private boolean canLoadMoreDelegate = true;
    private String lastCommitNo = "";
    private String lastDelegateNo = "";

    /**
     * Checked by the load-more listener before requesting another page; reset to true by reload
     * and by non-today date events, cleared when a page comes back short.
     */
    private boolean canLoadMoreLimitPriceOrder = true;//能否加载更多限价数据
    private boolean canLoadMoreLiquitationOrder = true;//能否加载更多爆仓数据

    /**
     * Frame animation taken from the progress image's background in initProgressWidget and started
     * there.
     */
    private AnimationDrawable animationDrawable;

    /**
     * Ids of collapsed sticky headers; the list object is handed to the adapter as its headerIds,
     * so the header click handler and the adapter share one list.
     */
    private List<Long> commitHeaderIds = new ArrayList<>();
    private List<Long> delegateHeaderIds = new ArrayList<>();
    /**
     * Read from the arguments in onCreateView, before onViewCreated uses it to choose the adapter
     * and every later branch.
     */
    private boolean isCommitHistory = true;
    private List<CommitOrder> commitOrderList = new ArrayList<>();
    private List<DelegateOrder> delegateOrderList = new ArrayList<>();
    private List<DelegateOrder> delegateOrderListNew = new ArrayList<>();

    /**
     * List with sticky headers and a load-more callback, bound by ButterKnife in onCreateView.
     */
    @InjectView(R.id.lv_list)
    LoadMoreStickyListView listView;

    private OrderHistoryAdapter adapter;

    private AsyncTask asyncTask;

    @InjectView(R.id.progress_widget)
    ProgressWidget progressWidget;
    @InjectView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Second pull-to-refresh layout, placed around the empty view; setRefreshing picks between it
     * and refreshLayout.
     */
    @InjectView(R.id.swipe_container_empty_view)
    SwipeRefreshLayout swipeRefreshLayoutEmptyView;
    /**
     * Date range taken from the host OrderActivity; the paged queries send it as epoch seconds
     * (getTime() / 1000).
     */
    private Date beginDate;
    private Date endDate;

    /**
     * Accumulated rows of the active mode: the current orders first, then each history page
     * appended; this is the list passed to setData.
     */
    private List<LiquidationOrder> liquidationOrderList = new ArrayList<>();
    private List<LimitPriceOrder> limitPriceOrderList = new ArrayList<>();
    private List<LiquidationOrder> liquidationOrderListHistory = new ArrayList<>();
    private List<LimitPriceOrder> limitPriceOrderListHistory = new ArrayList<>();

    /**
     * Last page number requested for each mode; reset to 0 before a fresh load and incremented
     * before each request, so the first request asks for page 1.
     */
    private int currentLiquidationPageNum = 0;
    private int currentLimitPricePageNum = 0;
    private Date date;

    /**
     * Arguments survive fragment re-creation, which is why the mode travels in a Bundle and not in
     * a constructor field.
     */
    public static OrderHistoryFragment newInstance(boolean isCommit) {
        OrderHistoryFragment fragment = new OrderHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_COMMIT_HISTORY, isCommit);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        ButterKnife.inject(this, view);
        // getArguments() is non-null only for instances made through newInstance.
        this.isCommitHistory = getArguments().getBoolean(IS_COMMIT_HISTORY);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registration lets onDateEvent receive OrderActivity.DateEvent; it is undone in
        // onDestroyView.
        BusProvider.getInstance().register(this);

        // The adapter gets a reference to the mode's header-id list, so later collapse and expand
        // changes in that list are seen by the adapter.
        if (isCommitHistory) {
            adapter = new LiquidationHistoryAdapter(getActivity());
            adapter.headerIds = commitHeaderIds;
        } else {
            adapter = new LimitPriceOrderHistoryAdapter(getActivity());
            adapter.headerIds = delegateHeaderIds;
            ((LimitPriceOrderHistoryAdapter) adapter).setOnCancelBidListener(this);

        }
        listView.setAdapter(adapter);
        // Clicking a header toggles its group, swaps the arrow icon, and records or removes the id
        // in the mode's header-id list.
        listView.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
                ImageView img = (ImageView) header.findViewById(R.id.img_icon);
                if (listView.isHeaderCollapsed(headerId)) {
                    img.setImageResource(R.drawable.ic_header_in);
                    listView.expand(headerId);
                    if (isCommitHistory) {
                        // Boxing the id makes the call List.remove(Object), which removes the
                        // matching value rather than an element at an index.
                        commitHeaderIds.remove(Long.valueOf(headerId));
                    } else {
                        delegateHeaderIds.remove(Long.valueOf(headerId));
                    }
                } else {
                    img.setImageResource(R.drawable.ic_header_out);
                    listView.collapse(headerId);
                    if (isCommitHistory) {
                        commitHeaderIds.add(headerId);
                    } else {
                        delegateHeaderIds.add(headerId);
                    }
                }
            }
        });
        // Starts with the adapter's loading footer hidden; onRefresh hides it again before each
        // reload.
        adapter.onHideLoading();

        // Fires when the list reaches its end; no request is made once the mode's flag is false,
        // so a finished history is never paged past.
        listView.setOnLoadMoreListener(new LoadMoreStickyListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (isCommitHistory) {
                    if (canLoadMoreLiquitationOrder) {
                        queryLiquidationHistoryOrderByPage();
                    }
                } else {
                    if (canLoadMoreLimitPriceOrder) {
                        queryLimitHistoryOrderByPage();
                    }
                }
            }
        });
        // Shows the spinner until showContent or showError replaces it.
        progressWidget.showProgress();
        initSwipeRefreshLayout(refreshLayout);
        initSwipeRefreshLayout(swipeRefreshLayoutEmptyView);
        initProgressWidget();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Loads only when the adapter has no rows, so coming back to a filled list does not refetch;
     * the first resume after creation starts the initial load.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adapter.isEmpty()) {
            reload();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Both layouts get the same colours and this fragment as listener, so a pull on either one
     * calls onRefresh.
     */
    private void initSwipeRefreshLayout(SwipeRefreshLayout refreshLayout) {
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * The cast requires the iv_progress background to be an AnimationDrawable. The tv_refresh
     * button on the error view restarts the spinner and reloads.
     */
    private void initProgressWidget() {
        ImageView imageView = (ImageView) progressWidget.findViewById(R.id.iv_progress);
        animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();

        progressWidget.findViewById(R.id.tv_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressWidget.showProgress();
                reload();
            }
        });
    }

    /**
     * Refreshes the date range from the host activity, re-enables all four load-more flags, then
     * starts the mode's current-orders query, which goes on to page 1 of history. Any exception,
     * such as a host that is not an OrderActivity, is printed and stops the load.
     */
    private void reload() {
        try{
            endDate = ((OrderActivity) getActivity()).getEndDate();
            beginDate = ((OrderActivity) getActivity()).getStartDate();
            Log.d("jwjTest", "reload: endDate" + endDate);
            canLoadMoreCommit = true;
            canLoadMoreDelegate = true;
            canLoadMoreLimitPriceOrder = true;
            canLoadMoreLiquitationOrder = true;
            if (isCommitHistory) {
                queryLiquidationOrders();
            } else {
                queryLimitPriceOrders();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Parses an eight-digit year-month-day string to midnight in the default time zone; on a
     * ParseException it prints the trace and returns null.
     */
    private Date formatDate(String time) {
        SimpleDateFormat sdf = null;
        Date date = null;
        try {
            sdf = new SimpleDateFormat("yyyyMMdd");
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Requests REQUEST_SIZE commit orders after the stored cursor, bounded below by beginDate and
     * requestCommitBeginTime, and shows the whole accumulated commitOrderList.
     */
    private void loadMoreCommitHistory() {
        TradeApi.getHistoryCommitOrders_New(requestCommitDate, REQUEST_SIZE, requestCommitTime, lastCommitNo,beginDate,requestCommitBeginTime)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DXTradeSubscriber<Result.ListResult<CommitOrder>>(getActivity()) {
                    @Override
                    public void onNext(Result.ListResult<CommitOrder> commitOrderListResult) {
                        List<CommitOrder> tempList = commitOrderListResult.datas;
                        if (tempList != null && tempList.size() > 0) {
                            commitOrderList.addAll(tempList);
                        }
                        // A full page moves the cursor to the last order now in the list; with 20
                        // results the cursor advances, with 7 the flag is cleared and the adapter
                        // is told everything is loaded.
                        if (tempList != null && tempList.size() >= Integer.parseInt(REQUEST_SIZE)) {
                            CommitOrder order = commitOrderList.get(commitOrderList.size() - 1);
                            requestCommitDate = formatDate(order.date);
                            requestCommitTime = order.ftime;
                            lastCommitNo = order.contNo;
                        } else {
                            canLoadMoreCommit = false;
                            adapter.onLoadedAll();
                        }
                        setData(commitOrderList);
                    }

                    @Override
                    public void onError(TradeException e) {
                        super.onError(e);
                        // The toast shows the name of the error code enum, then showError picks
                        // the error or content state.
                        showLoadError(e.errorCode.name());
                    }
                });
    }

    /**
     * Delegate counterpart of loadMoreCommitHistory. Here the list and cursor bookkeeping runs
     * inside map, upstream of observeOn, so it runs on the subscribeOn io thread; only setData
     * runs on the main thread.
     */
    private void loadMoreDelegateHistory() {
        TradeApi.getHistoryDelegateOrders_New(requestDelegateDate, REQUEST_SIZE, requestDelegateTime, lastDelegateNo,beginDate,requestDelegateBeginTime).
                map(new Func1<Result.ListResult<DelegateOrder>, List<DelegateOrder>>() {
                    @Override
                    public List<DelegateOrder> call(Result.ListResult<DelegateOrder> delegateOrderListResult) {
                        List<DelegateOrder> list = delegateOrderListResult.datas;
                        if (list != null && list.size() > 0) {
                            delegateOrderList.addAll(list);
                        }
                        // A full page moves the delegate cursor to the last order's date, time and
                        // serial number; a short page only clears canLoadMoreDelegate.
                        if (list != null && list.size() >= Integer.parseInt(REQUEST_SIZE)) {
                            DelegateOrder order = delegateOrderList.get(delegateOrderList.size() - 1);
                            requestDelegateDate = formatDate(order.date);
                            requestDelegateTime = order.time;
                            lastDelegateNo = order.serialNo;
                        } else {
                            canLoadMoreDelegate = false;
                        }
                        return delegateOrderList;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DXTradeSubscriber<List<DelegateOrder>>(getActivity()) {
                    @Override
                    public void onNext(List<DelegateOrder> delegateOrders) {
                        setData(delegateOrders);
                    }

                    @Override
                    public void onError(TradeException e) {
                        super.onError(e);
                        showLoadError(e.errorCode.name());
                    }
                });
    }

    /**
     * Requests the first delegate page for the given date, using the "240000" start time and an
     * empty serial number in place of the stored cursor, and accumulates the rows into
     * delegateOrderListNew.
     */
    private void reloadDelegateHistory(Date date) {
        TradeApi.getHistoryDelegateOrders_New(date, REQUEST_SIZE, "240000", "",beginDate,requestDelegateBeginTime)
                .map(new Func1<Result.ListResult<DelegateOrder>, List<DelegateOrder>>() {
                    @Override
                    public List<DelegateOrder> call(Result.ListResult<DelegateOrder> delegateOrderListResult) {
                        if (delegateOrderListResult != null && delegateOrderListResult.datas != null && delegateOrderListResult.datas.size() > 0) {
                            delegateOrderListNew.addAll(delegateOrderListResult.datas);
                        }
                        // The full-page test here is on the size of the accumulated
                        // delegateOrderListNew, not of the page that just arrived.
                        if (delegateOrderListNew != null && delegateOrderListNew.size() >= Integer.parseInt(REQUEST_SIZE)) {
                            DelegateOrder order = delegateOrderListNew.get(delegateOrderListNew.size() - 1);
                            requestDelegateDate = formatDate(order.date);
                            requestDelegateTime = order.time;
                            lastDelegateNo = order.serialNo;
                        } else {
                            canLoadMoreDelegate = false;
                            adapter.onLoadedAll();
                        }
                        // Clearing and refilling keeps the same delegateOrderList object, which is
                        // then handed to setData.
                        delegateOrderList.clear();
                        delegateOrderList.addAll(delegateOrderListNew);
                        return delegateOrderList;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DXTradeSubscriber<List<DelegateOrder>>(getActivity()) {
                    @Override
                    public void onNext(List<DelegateOrder> delegateOrders) {
                        setData(delegateOrders);
                    }

                    @Override
                    public void onError(TradeException e) {
                        super.onError(e);
                        showLoadError(e.errorCode.name());
                    }
                });
    }

    /**
     * Hands the list to the adapter of the current mode, then updates the progress widget, only
     * while the fragment is attached to an activity.
     */
    private void setData(Object data) {

        if (isCommitHistory) {
            ((LiquidationHistoryAdapter) adapter).setData((List<LiquidationOrder>) data);
        } else {
            ((LimitPriceOrderHistoryAdapter) adapter).setData((List<LimitPriceOrder>) data);
        }
        if (getActivity() != null) {
            showContent();
        }
    }

    /**
     * Appends rows through the mode's adapter without changing the progress widget state.
     */
    public void addData(Object obj) {
        if (isCommitHistory) {
            ((LiquidationHistoryAdapter) adapter).addData((List<LiquidationOrder>) obj);
        } else {
            ((LimitPriceOrderHistoryAdapter) adapter).addData((List<LimitPriceOrder>) obj);
        }
    }

    /**
     * Does nothing once the view is destroyed. It stops the refresh spinner, then shows the full
     * error view when there are no rows; otherwise it keeps the rows and shows a toast.
     */
    private void showError() {
        if (getView() == null) {
            return;
        }
        setRefreshing(false);
        if (adapter.getItemCount() == 0) {
            progressWidget.showError();
        } else {
            progressWidget.showContent();
            ToastUtil.getInstance().showToast("服务器开了点小差，请稍后再试", 0);
        }
    }

    /**
     * Stops the refresh spinner, then shows either the rows or the empty view. The empty view gets
     * a mode-specific text and a button that finishes the activity and posts HistoryToBuyEvent on
     * the bus.
     */
    private void showContent() {
        if (getView() == null) {
            return;
        }
        setRefreshing(false);

        if (adapter.getItemCount() == 0) {
            progressWidget.showEmpty();
            if (isCommitHistory) {

                progressWidget.setEmptyText("时间段内暂无成交记录", R.id.tv_empty_view);
            } else {

                progressWidget.setEmptyText("时间段内暂无委托记录", R.id.tv_empty_view);
            }
            progressWidget.setOnEmptyViewClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("jwjTest", "onClick: ");
                    getActivity().finish();
                    BusProvider.getInstance().post(new OrderActivity.HistoryToBuyEvent());
                }
            }, R.id.btn_jumpToTrade);
        } else {
            progressWidget.showContent();
        }
    }

    /**
     * Stops or starts the spinner of whichever layout the progress widget shows now. showError and
     * showContent call it before switching the widget state, so it reaches the layout that was
     * visible when the refresh began.
     */
    private void setRefreshing(boolean isBeingRefreshed) {
        if (progressWidget == null || refreshLayout == null) {
            return;
        }

        if (progressWidget.isEmptyViewDisplayed()) {
            swipeRefreshLayoutEmptyView.setRefreshing(isBeingRefreshed);
        } else {
            refreshLayout.setRefreshing(isBeingRefreshed);
        }
    }

    /**
     * A range ending today takes the full reload, with current orders followed by history. Any
     * other range skips the current-orders query: it clears the mode's list, resets the page to 0
     * and requests history page 1 directly.
     */
    @Subscribe
    public void onDateEvent(OrderActivity.DateEvent dateEvent) {
        if (dateEvent.isEndDateInToday) {
            progressWidget.showProgress();
            reload();
        } else {

            // The range is re-read here because this branch bypasses reload, which would otherwise
            // set it.
            endDate = ((OrderActivity) getActivity()).getEndDate();
            beginDate = ((OrderActivity) getActivity()).getStartDate();
            canLoadMoreLimitPriceOrder = true;
            canLoadMoreLiquitationOrder = true;
            progressWidget.showProgress();
            if (isCommitHistory) {
                liquidationOrderList.clear();
                currentLiquidationPageNum = 0;
                queryLiquidationHistoryOrderByPage();
            } else {
                limitPriceOrderList.clear();
                currentLimitPricePageNum = 0;
                queryLimitHistoryOrderByPage();
            }
        }
    }

    /**
     * Reports whether two dates fall on the same day by comparing year, month and day-of-year in
     * the default calendar and time zone, and logs the compared fields.
     */
    private boolean checkSameDay(Date dateA, Date dateB) {
        boolean flag = false;
        Calendar calA = Calendar.getInstance();
        Calendar calB = Calendar.getInstance();
        calA.setTime(dateA);
        calB.setTime(dateB);
        int day1 = calA.get(Calendar.DAY_OF_YEAR);
        int day2 = calB.get(Calendar.DAY_OF_YEAR);
        int year1 = calA.get(Calendar.YEAR);
        int year2 = calB.get(Calendar.YEAR);
        int month1 = calA.get(Calendar.MONTH);
        int month2 = calB.get(Calendar.MONTH);

        if (day1 == day2 && year1 == year2 && month1 == month2) {
            flag = true;
        }
        Log.d("jwjTest", "checkSameDay: " + flag + " day1 = " + day1 + " day2 = " + day2  + " year1 = " + year1 + " year2 = " + year2 + " month1 = " + month1 + " month2 = " + month2);
        return flag;
    }

    /**
     * Kept so that unSubscribleSubscription can cancel them when the view is destroyed.
     */
    private Subscription liquidationSubscription;
    private Subscription liquidationByPageSubscription;
    /**
     * Requests the account's current liquidation orders. On success the list is replaced with the
     * response body; on error it is cleared. Both paths then reset the page to 0 and request
     * history page 1, which appends after the current orders.
     */
    private void queryLiquidationOrders() {
        liquidationSubscription = TradeApi.getLiquitationOrders()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TradeSubscriber<Result.ListResult<LiquidationOrder>>() {
                    @Override
                    public void onError(TradeException e) {
                        Log.d(TAG, "queryLiquidationOrders >>> error");

                        // The history request is skipped once the fragment has left its activity.
                        if (getActivity() != null) {
                            //获取当前用户的平仓历史数据
                            liquidationOrderList.clear();
                            currentLiquidationPageNum = 0;
                            queryLiquidationHistoryOrderByPage();
                        }
                    }

                    @Override
                    public void onNext(Result.ListResult<LiquidationOrder> liquidationOrders) {
                        Log.d(TAG, "queryLiquidationOrders >>> onNext");
                        liquidationOrderList.clear();
                        // A null response, null body or empty body leaves the list empty before
                        // history is appended.
                        if (liquidationOrders != null && liquidationOrders.body != null && liquidationOrders.body.size() > 0 ) {
                            List<LiquidationOrder> liquidationOrderList = liquidationOrders.body;
                            OrderHistoryFragment.this.liquidationOrderList.addAll(liquidationOrderList);
                        }

                        //获取当前数据
                        currentLiquidationPageNum = 0;
                        queryLiquidationHistoryOrderByPage();
                    }
                });
    }

    /**
     * One unpaged liquidation-history request from a fixed start-date literal up to now, both in
     * epoch seconds. It appends the result to the list but passes only this response to setData,
     * and errors are ignored.
     */
    public void queryLiquidationHistoryOrder() {
        String customeraccountid = TradeHelper.getLoginAccount(getActivity());
        TradeApi.getLiquidationOrdersHistory(customeraccountid, formatDate("20160501").getTime() / 1000, new Date().getTime() / 1000).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TradeSubscriber<Result.ListResult<LiquidationOrder>>() {
                    @Override
                    public void onNext(Result.ListResult<LiquidationOrder> result) {
                        Log.d(TAG, "queryLiquidationHistoryOrder >>> onNext");
                        List<LiquidationOrder> liquidationOrders = result.body;
                        if (liquidationOrders != null && liquidationOrders.size() > 0) {
                            LiquidationOrder order = liquidationOrders.get(liquidationOrders.size() - 1);
                            requestDelegateDate = formatDate(String.valueOf(order.CDate));
                        } else {
                            canLoadMoreDelegate = false;
                            adapter.onLoadedAll();
                        }
                        OrderHistoryFragment.this.liquidationOrderList.addAll(liquidationOrders);
                        setData(liquidationOrders);
                    }

                    @Override
                    public void onError(TradeException e) {
                    }
                });
    }

    /**
     * 上拉刷新
     */
    public void queryLiquidationHistoryOrderByPage() {
        // Incrementing before the request means a counter reset to 0 asks for page 1. The request
        // needs beginDate and endDate, which reload or onDateEvent set first.
        currentLiquidationPageNum++;

        String customeraccountid = TradeHelper.getLoginAccount(getActivity());
        Parameter.QueryHistoryPageParameter queryHistoryPageParameter = new Parameter.QueryHistoryPageParameter();
        queryHistoryPageParameter.customeraccountid = customeraccountid;
        queryHistoryPageParameter.pageNum = currentLiquidationPageNum;
        queryHistoryPageParameter.pageSize = QUERY_PAGE_SIZE;
        // Server range in whole seconds: getTime() is in milliseconds, so dividing by 1000 drops
        // the millisecond part.
        queryHistoryPageParameter.startDate = beginDate.getTime() / 1000;
        queryHistoryPageParameter.endDate = endDate.getTime() / 1000;
        Log.i("wzTest", "beginDate: " + beginDate.getTime() / 1000 + " endDate: " + endDate.getTime() / 1000);

        liquidationByPageSubscription = TradeApi.getLiquidationOrdersHistoryByPage(queryHistoryPageParameter)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TradeSubscriber<Result.ListResult<LiquidationOrder>>() {
                    @Override
                    public void onNext(Result.ListResult<LiquidationOrder> result) {
                        Log.d(TAG, "queryLiquidationHistoryOrder >>> onNext");
                        List<LiquidationOrder> liquidationOrders = result.body;
                        if (liquidationOrders != null && liquidationOrders.size() > 0) {
                            liquidationOrderList.addAll(liquidationOrders);
                        }
                        // For example, 20 rows keep loading enabled, while 13 rows clear
                        // canLoadMoreLiquitationOrder and make the adapter show that everything is
                        // loaded.
                        if (liquidationOrders != null && liquidationOrders.size() >= QUERY_PAGE_SIZE) {
                            LiquidationOrder order = liquidationOrders.get(liquidationOrders.size() - 1);
                            requestDelegateDate = formatDate(String.valueOf(order.CDate));
                        } else {
                            canLoadMoreLiquitationOrder = false;
                            adapter.onLoadedAll();
                        }
                        // Sorts the whole accumulated list, current orders included, by descending
                        // CDate. With CDate values 3 and 5, compare(3, 5) returns 5 - 3 = 2, a
                        // positive value, so the order with 5 comes first.
                        Collections.sort(liquidationOrderList, new Comparator<LiquidationOrder>() {
                            @Override
                            public int compare(LiquidationOrder liquidationOrder1, LiquidationOrder liquidationOrder2) {
                                return (int)(liquidationOrder2.CDate - liquidationOrder1.CDate);
                            }
                        });
                        Log.d("wzTest", "liquidationOrderListHistory.size(): " + liquidationOrderList.size());
                        setData(liquidationOrderList);
                    }

                    @Override
                    public void onError(TradeException e) {
                        // Rolls the counter back so the next load-more retries the same page; if
                        // page 3 fails, the counter returns to 2 and the next attempt increments
                        // it back to 3.
                        currentLiquidationPageNum--;
                        showLoadError("获取平仓单失败,请重试");
                    }
                });
    }

    /**
     * Shows the given text as a toast, then the error state; both are skipped once the view is
     * destroyed.
     */
    private void showLoadError(final String errorCode) {
        if (getView() == null) {
            return;
        }
        ToastUtil.getInstance().showToast(errorCode);
        showError();
    }

    private Subscription limitPriceSubscription;
    private Subscription limitByPageSubscription;
    /***
     * 获取限价委托单
     */
    private void queryLimitPriceOrders() {
        // Requests the account's current limit-price orders. Success replaces the list with them;
        // error clears it; both paths then reset the page to 0 and request history page 1.
        limitPriceSubscription = TradeApi.getLimitPriceOrders()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TradeSubscriber<Result.ListResult<LimitPriceOrder>>() {
                    @Override
                    public void onError(TradeException e) {
                        Log.d(TAG, "queryLimitPriceOrders >>> onError");
                        if (OrderHistoryFragment.this != null) {
                            //获取历史委托单
                            limitPriceOrderList.clear();
                            currentLimitPricePageNum = 0;
                            queryLimitHistoryOrderByPage();
                        }
                    }

                    @Override
                    public void onNext(Result.ListResult<LimitPriceOrder> limitOrderOrderListResult) {
                        Log.d(TAG, "queryLimitPriceOrders >>> onNext");
                        List<LimitPriceOrder> limitPriceOrders = limitOrderOrderListResult.body;

                        //查询限价单子 先将限价单的 HandleState 设置成 1
                        if (limitPriceOrders != null) {
                            // Each current order gets HandleState 1 before it enters the list, so
                            // these rows carry that value when the history pages are appended and
                            // sorted with them.
                            for (LimitPriceOrder order : limitPriceOrders) {
                                order.HandleState = 1;
                            }
                        }
                        limitPriceOrderList.clear();
                        if (limitPriceOrders != null && limitPriceOrders.size() > 0) {
                            limitPriceOrderList.addAll(limitPriceOrders);
                        }

                        currentLimitPricePageNum = 0;
                        queryLimitHistoryOrderByPage();
                    }
                });
    }

    /**
     * 查询限价单历史
     */
    private void queryLimitHistoryOrder() {
        String customeraccountid = TradeHelper.getLoginAccount(getActivity());

        TradeApi.getLimitOrderHistory(customeraccountid, formatDate("20161001").getTime() / 1000, new Date().getTime() / 1000)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TradeSubscriber<Result.ListResult<LimitPriceOrder>>() {
                    @Override
                    public void onNext(Result.ListResult<LimitPriceOrder> result) {
                        Log.d(TAG, "queryLimitHistoryOrder >>> onNext");
                        List<LimitPriceOrder> limitPriceOrders = result.body;
                        if (limitPriceOrders != null && limitPriceOrders.size() > 0) {
                            LimitPriceOrder order = limitPriceOrders.get(limitPriceOrders.size() - 1);
                            requestDelegateDate = formatDate(String.valueOf(order.UpdateDate));
                            lastDelegateNo = String.valueOf(order.UpdateDate);
                        } else {
                            canLoadMoreDelegate = false;
                            adapter.onLoadedAll();
                        }
                        limitPriceOrderList.addAll(limitPriceOrders);
                        setData(limitPriceOrderList);
                    }

                    @Override
                    public void onError(TradeException e) {
                        showLoadError("获取限价单失败,请重试");
                    }
                });
    }

    /**
     * 限价单逻辑，上拉刷新
     */
    private void queryLimitHistoryOrderByPage() {
        // Same paging scheme as the liquidation query, using currentLimitPricePageNum and
        // canLoadMoreLimitPriceOrder.
        currentLimitPricePageNum++;

        String customeraccountid = TradeHelper.getLoginAccount(getActivity());
        Parameter.QueryHistoryPageParameter queryHistoryPageParameter = new Parameter.QueryHistoryPageParameter();
        queryHistoryPageParameter.customeraccountid = customeraccountid;
        queryHistoryPageParameter.pageNum = currentLimitPricePageNum;
        queryHistoryPageParameter.pageSize = QUERY_PAGE_SIZE;
        queryHistoryPageParameter.startDate = beginDate.getTime() / 1000;
        queryHistoryPageParameter.endDate = endDate.getTime() / 1000;

        limitByPageSubscription = TradeApi.getLimitOrderHistoryByPage(queryHistoryPageParameter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TradeSubscriber<Result.ListResult<LimitPriceOrder>>() {
                    @Override
                    public void onNext(Result.ListResult<LimitPriceOrder> result) {
                        Log.d(TAG, "queryLimitHistoryOrder >>> onNext");
                        List<LimitPriceOrder> limitPriceOrders = result.body;
                        // Rows are appended only for a non-empty page; the last row's UpdateDate
                        // also becomes the delegate cursor date and serial string.
                        if (limitPriceOrders != null && limitPriceOrders.size() > 0) {
                            LimitPriceOrder order = limitPriceOrders.get(limitPriceOrders.size() - 1);
                            requestDelegateDate = formatDate(String.valueOf(order.UpdateDate));
                            lastDelegateNo = String.valueOf(order.UpdateDate);
                            limitPriceOrderList.addAll(limitPriceOrders);
                        }
                        // A null page or one with fewer than QUERY_PAGE_SIZE rows ends paging for
                        // limit-price history.
                        if (limitPriceOrders == null || limitPriceOrders.size() < QUERY_PAGE_SIZE) {
                            canLoadMoreLimitPriceOrder = false;
                            adapter.onLoadedAll();
                        }
                        // Newest first by ODate; a positive result places the first argument after
                        // the second, so a larger ODate sorts ahead.
                        Collections.sort(limitPriceOrderList, new Comparator<LimitPriceOrder>() {
                            @Override
                            public int compare(LimitPriceOrder limitPriceOrder1, LimitPriceOrder limitPriceOrder2) {
                                return (int)(limitPriceOrder2.ODate - limitPriceOrder1.ODate);
                            }
                        });
                        Log.d("wzTest", "limitPriceOrderListHistory.size(): " + limitPriceOrderList.size());
                        setData(limitPriceOrderList);
                    }

                    @Override
                    public void onError(TradeException e) {
                        // Rolls back the page counter so the next load-more asks for the same page
                        // again.
                        currentLimitPricePageNum--;
                        showLoadError("获取限价单失败,请重试");
                    }
                });
    }

    /**
     * Unbinds the injected views, leaves the bus and cancels the stored subscriptions, so no later
     * callback reaches views that are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
        BusProvider.getInstance().unregister(this);
        unSubscribleSubscription();
    }

    /**
     * The Handler is made on the calling thread's looper, and the zero-delay post runs the reload
     * after the current refresh callback returns. Hiding the loading footer first clears any "all
     * loaded" footer from the previous pass.
     */
    @Override
    public void onRefresh() {
        if (this != null) {
            setRefreshing(true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Only the liquidation flag is reset here; reload then sets all four flags to
                    // true anyway.
                    canLoadMoreLiquitationOrder = true;
                    adapter.onHideLoading();
                    reload();
                }
            }, 0);
        }
    }

    /**
     * Opens the cancel dialog for the chosen order and reloads when the dialog reports back,
     * whether or not it succeeded.
     */
    @Override
    public void onCancelBid(LimitPriceOrder order) {
        CancelBidDialog tradeDialog = new CancelBidDialog(getActivity());
        tradeDialog.setData(order);
        tradeDialog.show();
        tradeDialog.setTradeDialogListener(new BaseTradeDialog.TradeDialogListener() {
            @Override
            public void onTradeOk(boolean isSuccess) {
                reload();
            }
        });
    }

    /**
     * Each of the four stored subscriptions is cancelled if it has been set and is still active.
     */
    private void unSubscribleSubscription() {
        if (liquidationSubscription != null && !liquidationSubscription.isUnsubscribed()) {
            liquidationSubscription.unsubscribe();
        }
        if (liquidationByPageSubscription != null && !liquidationByPageSubscription.isUnsubscribed()) {
            liquidationByPageSubscription.unsubscribe();
        }
        if (limitPriceSubscription != null && !limitPriceSubscription.isUnsubscribed()) {
            limitPriceSubscription.unsubscribe();
        }
        if (limitByPageSubscription != null && !limitByPageSubscription.isUnsubscribed()) {
            limitByPageSubscription.unsubscribe();
        }
    }

}
