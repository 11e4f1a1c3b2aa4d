/*
 * Fetches LSP info for one category, keeps the latest non-null result in memory and refreshes it
 * every 30 seconds on a Timer. fetchNormal hands the work to a shared executor. That task either
 * queries first or goes straight to schedule(), whose timer queries at once and then at a fixed
 * rate. Each query runs an Rx request on the io scheduler and delivers on the Android main thread,
 * where the cache is updated before the listener hears of it.
 */
package com.nortevio.chart.lsp.data;

import android.content.Context;
import android.util.Log;

import com.nortevio.chart.lsp.LspParamBuilder;
import com.nortevio.chart.lsp.bean.LspInfo;
import com.nortevio.chart.lsp.bean.LspType;
import com.nortevio.chart.lsp.bean.Parameter;
import com.nortevio.chart.service.ServiceAdapter;
import com.nortevio.chart.util.CachedPriorityExecutor;
import com.nortevio.chart.util.PreferencesUtil;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Future;
import java.util.concurrent.locks.ReentrantLock;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LspDataCenter {
    private static final String TAG = "LspDataCenter";
    /**
     * Static, so one pending fetch task is shared by all instances, and a fetchNormal call on any
     * instance cancels another's task.
     */
    private static volatile Future fetchNormalFuture;
    /**
     * Period in milliseconds between timed queries.
     */
    private static final int FETCH_INTERVAL = 30000;

    private LspInfo sLspInfo;
    private Context context;
    private String product;
    private String exchange;
    private String categoryId;

    protected LspResponseListener lspResponseListener;
    private Subscription mLspSubscription;
    private Timer scheduleTimer;

    /**
     * Time of the last accepted schedule() call, read and written only under scheduleLock.
     */
    DateTime scheduleTimestamp;
    ReentrantLock scheduleLock = new ReentrantLock();

    private LspDataCenter() {
    }

    public LspDataCenter(Context context, String exchange, String product, String categoryId) {
        this.product = product;
        this.context = context;
        this.exchange = exchange;
        this.categoryId = categoryId;
    }


    public LspDataCenter withResponseListener(LspResponseListener responseListener) {
        this.lspResponseListener = responseListener;
        // Clearing the cache makes the next fetchNormal query again, because hasFetchDataToday
        // also needs cached data.
        this.sLspInfo = null;
        return this;
    }

    public void fetchNormal() {
        if (fetchNormalFuture != null && !fetchNormalFuture.isCancelled()) {
            // cancel(true) may interrupt a task that is already running, not just one still
            // queued.
            fetchNormalFuture.cancel(true);
        }

        fetchNormalFuture = CachedPriorityExecutor.getExecutorService().submit(() -> {
            try {
                /**
                 * 如果当前已经拉取了数据，则重置schedule，否则就执行queryLspData
                 */
                if (!hasFetchDataToday()) {
                    queryLspData(exchange, product);
                    // schedule() calls releaseResource(), which unsubscribes the request just
                    // started; its timer then issues a new query with zero delay.
                    schedule();
                } else {
                    schedule();
                }
            } catch (Exception e) {
                Log.e(TAG, "===fetchNormal error ", e);
            }
        }, 10);
    }

    /**
     * @return 当前天是否有获取过数据，并且本地有数据
     */

    private boolean hasFetchDataToday() {
        boolean hasFetched = PreferencesUtil.hasFetchedTodayForLsp(context, categoryId, LspType.lsp);
        // A new instance has no cached data, so it queries even when the preference says today was
        // already fetched.
        return hasFetched && isDataInitial();
    }

    /**
     * @return 本地缓存是否有数据
     */
    public boolean isDataInitial() {
        return sLspInfo != null;
    }

    private void queryLspData(String exchange, String product) {

        Parameter lspPostParameter = LspParamBuilder.buildLspParameter("PMEC", "AG1");//金银固定地址

        Observable<LspInfo> observable = ServiceAdapter.getLspApi()
                .queryLspInfos(lspPostParameter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        // Each query overwrites this field, so cancelRequest can only reach the latest request.
        // Errors are only logged and the cache keeps its last value.
        mLspSubscription = observable.subscribe(new Subscriber<LspInfo>() {
            @Override
            public void onCompleted() {
                Log.d(TAG, "getLspData onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                Log.d(TAG, "getLspData onError");
            }

            @Override
            public void onNext(LspInfo lspInfo) {
                Log.d(TAG, "getLspData onNext");
                handleLsp(lspInfo);
                // Runs on the main thread, after handleLsp has updated the cache.
                if (lspResponseListener != null && lspInfo != null) {
                    lspResponseListener.onSuccess(lspInfo);
                }
            }
        });
    }

    private void handleLsp(LspInfo lspInfo) {
        // A null result leaves the previous cached info in place.
        if (lspInfo != null) {
            sLspInfo = lspInfo;
        }
    }

    /**
     * 获取lsp摇杆数据
     */
    private void schedule() {
        final DateTime now = DateTime.now();
        scheduleLock.lock();
        try {
            // Drops calls within 100 ms of the last accepted one: after one at 1,000 ms, a call at
            // 1,050 ms returns, because 1,100 is after 1,050, while a call at 1,100 ms goes ahead.
            if (scheduleTimestamp != null && scheduleTimestamp.plusMillis(100).isAfter(now)) {
                return;
            }
            scheduleTimestamp = now;
            //如果定时任务存在，先取消之前的定时任务
            releaseResource();

            // A cancelled Timer can't be reused, so each schedule creates a new one whose own
            // thread runs the queries.
            scheduleTimer = new Timer();
            scheduleTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    queryLspData(exchange, product);
                }
            }, 0, FETCH_INTERVAL);
        } finally {
            scheduleLock.unlock();
        }
    }

    /**
     * Cancel all network requests
     */
    protected void cancelRequest() {
        if (mLspSubscription != null) {
            mLspSubscription.unsubscribe();
        }
    }

    /**
     * Cancel scheduler
     */
    private void cancelSchedule() {
        if (scheduleTimer != null) {
            scheduleTimer.cancel();
            scheduleTimer.purge();
        }
    }

    /**
     * Keeps the listener and cached info, so a later fetchNormal can start again.
     */
    public void releaseResource() {
        cancelSchedule();
        cancelRequest();
    }

    public void removeResponseListener() {
        this.lspResponseListener = null;
    }

    public LspInfo getLsp() {
        return sLspInfo;
    }

    public interface LspResponseListener {
        void onSuccess(LspInfo lspInfo);
        void onError();
    }

}
