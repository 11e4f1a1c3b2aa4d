/*
 * Runs a paged, pull-to-refresh list of daily reports and keeps the screen in step with one
 * request at a time. onCreate wires the list, both swipe layouts and the retry button to loadData.
 * loadData builds a request, replaces the previous subscription and, on the main thread, either
 * resets or appends the adapter, sets the footer state and switches the progress widget. The
 * adapter's timestamp is the paging cursor. The first page goes to the same daily store that
 * HomeColumnFragment reads and writes.
 */
package com.dx168.efsmobile.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.data.ImportantEvent;
import com.nortevio.data.e.Server;
import com.nortevio.tools.UserHelper;
import com.pelralin.swipe.SwipeRefreshLayout;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseActivity;
import com.dx168.efsmobile.chat.ChatUtil;
import com.dx168.efsmobile.home.adapter.DailyNewsAdapter;
import com.dx168.efsmobile.home.entity.ColumnIds;
import com.dx168.efsmobile.utils.Util;
import com.belromex.library.provider.ApiFactory;

import java.util.ArrayList;
import java.util.List;

import fc.com.recycleview.library.FcRecycleView;
import fc.com.recycleview.library.adapter.LoadMoreCombinationFcAdapter;

import ru.vang.progressswitcher.ProgressWidget;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Daily report list (active users): a banner with the contact button on top, then the reports,
 * newest first, a page of PAGE_SIZE at a time going back in time. A tap opens the report page.
 * The first page is kept, and shown when loading fails with nothing on screen.
 */
public class DailyNewsActivity extends BaseActivity implements LoadMoreCombinationFcAdapter.OnLoadMoreListener {

    /**
     * A reply shorter than this ends paging. For example, 7 items sets LOADED_ALL, while exactly
     * 10 leaves load-more open for one more request, which may then come back empty.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Views bound by ButterKnife.inject in onCreate and nulled again by ButterKnife.reset in
     * onDestroy; the request callbacks test mProgressWidget for null for that reason.
     */
    @InjectView(R.id.common_status_bar)
    View mCommonStatusBar;
    @InjectView(R.id.common_toolbar_title)
    TextView mCommonToolbarTitle;
    @InjectView(R.id.common_toolbar_right_text_action)
    TextView mCommonToolbarRightTextAction;
    @InjectView(R.id.common_toolbar_right_action_container)
    LinearLayout mCommonToolbarRightActionContainer;
    @InjectView(R.id.common_toolbar)
    Toolbar mCommonToolbar;
    @InjectView(R.id.recycler_view)
    FcRecycleView mRecyclerView;
    @InjectView(R.id.progress_widget)
    ProgressWidget mProgressWidget;
    @InjectView(R.id.swipe_container_empty_view)
    SwipeRefreshLayout swipeRefreshLayoutEmptyView;
    @InjectView(R.id.swipe_container_view)
    SwipeRefreshLayout swipeRefreshLayout;
    @InjectView(R.id.bg_daily_banner)
    ImageView bgDailyBanner;
    @InjectView(R.id.iv_daily_contact)
    ImageView ivDailyContact;
    @InjectView(R.id.ll_daily_banner)
    LinearLayout llDailyBanner;

    /**
     * adapter holds the reports and supplies the paging timestamp; loadMoreAdapter wraps it to add
     * the footer that calls onLoadMore and shows the load state.
     */
    private DailyNewsAdapter adapter;
    private LoadMoreCombinationFcAdapter loadMoreAdapter;
    /**
     * The single live request: loadData cancels it before starting another, and onDestroy cancels
     * it for good.
     */
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_news);
        ButterKnife.inject(this);
        setTitle(getString(R.string.home_qsztc));

        adapter = new DailyNewsAdapter(this);
        // The RecyclerView gets the wrapper, not adapter itself, so the footer is drawn after the
        // report rows.
        loadMoreAdapter = new LoadMoreCombinationFcAdapter<>(this, adapter);
        loadMoreAdapter.setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(loadMoreAdapter);

        // Both swipe layouts start the same reset load, which is why setRefreshing always clears
        // both of them.
        swipeRefreshLayout.setOnRefreshListener(() -> loadData(true));
        swipeRefreshLayoutEmptyView.setOnRefreshListener(() -> loadData(true));
        // The retry button inside the progress widget shows the spinner again before reloading
        // from the newest page.
        mProgressWidget.findViewById(R.id.tv_refresh).setOnClickListener(v -> {
            mProgressWidget.showProgress();
            loadData(true);
        });

        // The spinner stays until onNext or onError switches the widget to content, empty or
        // error.
        mProgressWidget.showProgress();
        loadData(true);
    }

    /**
     * The contact button is shown only while chat is switched on, which can change between visits.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Util.isShowChat(this)) {
            ivDailyContact.setVisibility(View.VISIBLE);
            ivDailyContact.setOnClickListener(DailyNewsActivityOnClickListener.create(this));
        } else {
            ivDailyContact.setVisibility(View.GONE);
        }
    }

    static void onResumeClick(DailyNewsActivity activity, View view) {
        ChatUtil.showChatPage(activity, view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling before the views are reset keeps a pending reply from reaching this activity
        // after teardown.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        ButterKnife.reset(this);
    }

    @Override
    public void onLoadMore() {
        // Called by the footer when it comes into view; false pages back from the adapter's
        // timestamp instead of starting over.
        loadData(false);
    }

    /**
     * isReset loads the newest page; otherwise the page before the last report shown.
     */
    private void loadData(final boolean isReset) {
        UserHelper userHelper = UserHelper.getInstance(this);
        // A visitor is sent as user type 0; a logged-in user sends their own type.
        int userType = userHelper.isLogin() ? userHelper.getUser().getUserType() : 0;
        // null asks for the newest reports; otherwise the adapter's timestamp is the cursor for
        // the next older page.
        String time = isReset ? null : String.valueOf(adapter.getTimestamp());
        // Only the latest call may touch the list, so a load-more that would finish after a
        // pull-to-refresh cannot append a stale page.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = ApiFactory.getMobileServiceApi()
                .getColumnAdList("android", Server.YG.serverId, userType, ColumnIds.Column_138.getType(), time, PAGE_SIZE, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<ImportantEvent>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After ButterKnife.reset the views are null, so a late reply changes
                        // nothing.
                        if (mProgressWidget == null) {
                            return;
                        }
                        setRefreshing(false);
                        // With rows already shown, a failure keeps them and only turns the footer
                        // to ERROR; with nothing shown, the saved first page is tried before the
                        // error screen.
                        if (adapter.isEmpty()) {
                            List<ImportantEvent> cache = Util.getHomeDaily(DailyNewsActivity.this);
                            if (cache != null && !cache.isEmpty()) {
                                adapter.refresh(cache);
                                mProgressWidget.showContent();
                                // The cached page gets a normal footer, so scrolling down still
                                // asks for older reports from its timestamp.
                                loadMoreAdapter.setLoadItemType(LoadMoreCombinationFcAdapter.LoadItemType.NO_LOADING);
                                return;
                            }
                            // With no cache the error screen shows, and the code then falls
                            // through to set the footer to ERROR as well.
                            mProgressWidget.showError();
                        }
                        loadMoreAdapter.setLoadItemType(LoadMoreCombinationFcAdapter.LoadItemType.ERROR);
                    }

                    @Override
                    public void onNext(ArrayList<ImportantEvent> events) {
                        if (mProgressWidget == null) {
                            return;
                        }
                        setRefreshing(false);
                        // A null reply counts as an empty page, so the size check below gives
                        // LOADED_ALL.
                        if (events == null) {
                            events = new ArrayList<>();
                        }
                        // Only a non-empty first page is saved, so an empty reply never wipes the
                        // cache. HomeColumnFragment writes the same store with a single report, so
                        // the fallback may hold one item or a full page.
                        if (isReset) {
                            adapter.refresh(events);
                            if (!events.isEmpty()) {
                                Util.saveHomeDaily(DailyNewsActivity.this, events);
                            }
                        } else {
                            adapter.add(events);
                        }
                        // Uses the size of this reply, not the adapter: 3 rows after 10 already
                        // shown still ends paging.
                        loadMoreAdapter.setLoadItemType(events.size() < PAGE_SIZE
                                ? LoadMoreCombinationFcAdapter.LoadItemType.LOADED_ALL
                                : LoadMoreCombinationFcAdapter.LoadItemType.NO_LOADING);
                        // Chosen from the adapter, so an empty older page with rows already on
                        // screen still shows content.
                        if (adapter.isEmpty()) {
                            mProgressWidget.showEmpty();
                        } else {
                            mProgressWidget.showContent();
                        }
                    }
                });
    }

    private void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
        swipeRefreshLayoutEmptyView.setRefreshing(refreshing);
    }
}
