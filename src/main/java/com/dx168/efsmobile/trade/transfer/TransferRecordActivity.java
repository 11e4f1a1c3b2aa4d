/*
 * Lists the account's capital flow page by page. loadData always asks for page pageNum from
 * startDate up to the current time. Its answer either replaces datas (page 1) or extends it (later
 * pages), then re-sorts it newest first and hands it to the adapter. The footer, pull, retry and
 * date listeners only change pageNum or startDate before calling loadData, and a failed load steps
 * pageNum back so the same page is asked for again. At most one request runs at a time, because
 * each load cancels the one before it.
 */
package com.dx168.efsmobile.trade.transfer;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.tools.DateUtil;
import com.obrabex.timepicker.TimePickerDialog;
import com.obrabex.timepicker.listener.OnDateSetListener;
import com.pelralin.swipe.SwipeRefreshLayout;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseActivity;
import com.dx168.efsmobile.config.ToastUtil;
import com.dx168.efsmobile.trade.DXTradeSubscriber;
import com.dx168.trade.TradeApi;
import com.dx168.trade.TradeException;
import com.dx168.trade.TradeHelper;
import com.dx168.trade.model.ErrorCode;
import com.dx168.trade.model.Parameter;
import com.dx168.trade.model.Result;
import com.dx168.trade.model.gg.CapitalFlowHistory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import ru.vang.progressswitcher.ProgressWidget;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 资金流水 (30028): the account's money moving in and out from a chosen day until now, newest
 * first, PAGE_SIZE records a page. The footer of the list loads the next page, a pull reloads from
 * the first page, and the date above the list picks the first day.
 */
public class TransferRecordActivity extends BaseActivity implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {

    /**
     * Page length, also the test for a further page: a page that comes back with fewer records
     * turns the footer off.
     */
    private static final int PAGE_SIZE = 20;

    @InjectView(R.id.recycler_view)
    RecyclerView recyclerView;
    @InjectView(R.id.rl_timepicker)
    LinearLayout timePickerLayout;
    @InjectView(R.id.tv_time)
    TextView timeText;
    @InjectView(R.id.swipe_container_empty_view)
    SwipeRefreshLayout emptyView;
    @InjectView(R.id.progress_widget)
    ProgressWidget progressWidget;
    @InjectView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private CapitalFlowAdapter adapter;
    /**
     * All records loaded so far, in display order; page 1 clears it and later pages append to it.
     */
    private List<CapitalFlowHistory> datas = new ArrayList<>();
    /**
     * 1-based page of the next or running request; only the listeners and onLoadFailed change it.
     */
    private int pageNum = 1;
    /**
     * Midnight of the chosen first day in milliseconds, set only through setStartDate.
     */
    private long startDate;
    /**
     * The running request; it is cancelled before a new one starts and when the page closes.
     */
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_record);
        setTitle("资金流水");
        ButterKnife.inject(this);
        initView();
        // The spinner covers the list until the first answer chooses content, empty or error.
        progressWidget.showProgress();
        loadData();
    }

    private void initView() {
        adapter = new CapitalFlowAdapter();
        // The footer's load-more calls _lambda$initView$0, which asks for the next page.
        adapter.setLoadMoreListener(TransferRecordActivity$$Lambda$1.lambdaFactory$(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        // Both the list and the empty view reload on a pull, so a list with no records can still
        // be refreshed.
        emptyView.setOnRefreshListener(this);
        progressWidget.findViewById(R.id.tv_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button of the error view starts over from page 1 with the spinner up.
                progressWidget.showProgress();
                pageNum = 1;
                loadData();
            }
        });

        // The first day defaults to one month back.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -1);
        // setStartDate moves this to midnight and writes it above the list, so a call at 14:20
        // gives midnight of the same day one month back.
        setStartDate(calendar.getTimeInMillis());
    }

    /**
     * 下一页
     */
    static void _lambda$initView$0(TransferRecordActivity activity) {
        // The page number moves on before the load, and onLoadFailed moves it back if that page
        // fails, so a repeated load-more asks for the same page.
        activity.pageNum++;
        activity.loadData();
    }

    @Override
    public void onRefresh() {
        // Posted to the layout rather than run at once; the reload itself is in
        // _lambda$onRefresh$1.
        refreshLayout.post(TransferRecordActivity$$Lambda$2.lambdaFactory$(this));
    }

    static void _lambda$onRefresh$1(TransferRecordActivity activity) {
        // A pull always starts again from page 1, so the answer replaces the list instead of
        // adding to it.
        activity.pageNum = 1;
        activity.loadData();
    }

    /**
     * Opens the date picker on the current first day; a chosen day resets to page 1 and reloads
     * with the spinner up.
     */
    public void onTimePickClick() {
        new TimePickerDialog(this, startDate, new OnDateSetListener() {
            @Override
            public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                setStartDate(millseconds);
                progressWidget.showProgress();
                pageNum = 1;
                loadData();
            }
        }).show();
    }

    /**
     * Records are kept from the start of the chosen day.
     */
    private void setStartDate(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // Clearing hour, minute, second and millisecond keeps the chosen day and drops its time,
        // so any moment of that day gives the same startDate.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        startDate = calendar.getTimeInMillis();
        // The label ends in 至今 because the end of the range is the time of each request.
        timeText.setText(DateUtil.format(startDate, "yyyy-MM-dd") + " 至今");
    }

    private void loadData() {
        Parameter.QueryHistoryPageParameter parameter = new Parameter.QueryHistoryPageParameter();
        parameter.startDate = startDate;
        // The end is taken anew on every load, so each page of one list is asked for with a later
        // endDate.
        parameter.endDate = System.currentTimeMillis();
        parameter.customeraccountid = TradeHelper.getLoginAccount(this);
        parameter.pageSize = PAGE_SIZE;
        parameter.pageNum = pageNum;
        // Unsubscribing drops the answer of a load still running, so an earlier page cannot land
        // after a newer request.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = TradeApi.queryCapitalFlowPage(parameter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DXTradeSubscriber<Result.ListResult<CapitalFlowHistory>>(this) {
                    @Override
                    public void onNext(Result.ListResult<CapitalFlowHistory> result) {
                        // Both spinners are stopped, whichever of the two started the pull.
                        refreshLayout.setRefreshing(false);
                        emptyView.setRefreshing(false);
                        // An empty answer (-6) is a page with no records.
                        if (result.isSuccess() || result.isEmpty()) {
                            // Page 1 replaces the list; any other page appends to it.
                            if (pageNum == 1) {
                                datas.clear();
                            }
                            datas.addAll(result.datas);
                            // The whole list is re-sorted after each page, so the order does not
                            // depend on how the pages arrive.
                            sort();
                            // A full page means there may be more: 20 records keep the footer and
                            // 7 remove it. A final page of exactly 20 also keeps it.
                            adapter.setHasMore(result.datas.size() >= PAGE_SIZE);
                            adapter.setData(datas);
                            // An empty first page shows the empty view, which also takes pulls.
                            if (datas.isEmpty()) {
                                progressWidget.showEmpty();
                            } else {
                                progressWidget.showContent();
                            }
                        } else {
                            // Any other answer is a failure and goes through onLoadFailed, like an
                            // error.
                            onLoadFailed(result.msg);
                        }
                    }

                    @Override
                    public void onError(TradeException e) {
                        super.onError(e);
                        refreshLayout.setRefreshing(false);
                        emptyView.setRefreshing(false);
                        // An expired token passes null, so onLoadFailed shows no message of its
                        // own for it.
                        onLoadFailed(e.errorCode == ErrorCode.TOKEN_IS_EXPIRED ? null : e.msg);
                    }
                });
    }

    /**
     * A failed next page is asked for again by the next load-more.
     */
    private void onLoadFailed(String msg) {
        if (msg != null) {
            ToastUtil.getInstance().showToast(msg);
        }
        // Page 1 is never decremented, so pageNum stays at least 1. A failed page 3 sets it back
        // to 2, and the next load-more asks for 3 again.
        if (pageNum > 1) {
            pageNum--;
        }
        // The error view shows only when nothing is listed; a failed later page keeps the loaded
        // records on screen.
        if (datas.isEmpty()) {
            progressWidget.showError();
        }
    }

    private void sort() {
        // Orders with _lambda$sort$2. Collections.sort is stable, so records with equal times keep
        // the order in which they were added.
        Collections.sort(datas, TransferRecordActivity$$Lambda$3.lambdaFactory$());
    }

    /**
     * 新的在前
     */
    static int _lambda$sort$2(CapitalFlowHistory lhs, CapitalFlowHistory rhs) {
        // Descending changeTime: the result is 1 when rhs is later, so rhs sorts first; lhs 100
        // and rhs 200 give 1.
        return rhs.changeTime > lhs.changeTime ? 1 : (rhs.changeTime == lhs.changeTime ? 0 : -1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
        // Cancels a load still running, so no answer arrives after the page is gone.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
