/*
 * Shows column articles as a paged list. loadData asks the mobile service API for articles
 * starting from a given time, sending the user type, token and server id. A reset load uses the
 * current time and replaces the adapter's list, while onLoadMore uses the adapter's timestamp and
 * appends. LoadMoreCombinationFcAdapter wraps ColumnAdapter and shows the footer state, and the
 * progress widget covers the whole page. Two swipe layouts, one around the list and one around the
 * empty view, both start a reset load, and setRefreshing stops them together.
 */
package com.dx168.efsmobile.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.data.ColumnResult;
import com.nortevio.data.e.Server;
import com.nortevio.tools.UserHelper;
import com.pelralin.swipe.SwipeRefreshLayout;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseActivity;
import com.dx168.efsmobile.home.adapter.ColumnAdapter;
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
 * All column articles ("百家专栏"), newest first; each further page is asked for with the publish
 * time of the last article shown. A tap opens the article.
 */
public class ColumnActivity extends BaseActivity implements LoadMoreCombinationFcAdapter.OnLoadMoreListener {

    @InjectView(R.id.srv_column)
    FcRecycleView mRecyclerView;
    @InjectView(R.id.progress_widget)
    ProgressWidget mProgressWidget;
    @InjectView(R.id.swipe_container_empty_view)
    SwipeRefreshLayout swipeRefreshLayoutEmptyView;
    @InjectView(R.id.swipe_container_view)
    SwipeRefreshLayout swipeRefreshLayout;

    private ColumnAdapter adapter;
    /**
     * This wraps adapter with a load-more footer. Its LoadItemType says whether the footer is
     * idle, showing an error or marking that everything has loaded.
     */
    private LoadMoreCombinationFcAdapter loadMoreAdapter;
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_column);
        ButterKnife.inject(this);
        setTitle("百家专栏");

        adapter = new ColumnAdapter(this);
        loadMoreAdapter = new LoadMoreCombinationFcAdapter<>(this, adapter);
        loadMoreAdapter.setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(loadMoreAdapter);

        // A pull-to-refresh always starts again from the current time and replaces the list.
        swipeRefreshLayout.setOnRefreshListener(() -> loadData(System.currentTimeMillis(), true));
        swipeRefreshLayoutEmptyView.setOnRefreshListener(() -> loadData(System.currentTimeMillis(), true));
        // The retry button shows the progress state first, whereas the swipe layouts show their
        // own spinner instead.
        mProgressWidget.findViewById(R.id.tv_refresh).setOnClickListener(v -> {
            mProgressWidget.showProgress();
            loadData(System.currentTimeMillis(), true);
        });

        mProgressWidget.showProgress();
        loadData(System.currentTimeMillis(), true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.unsubscribe();
        }
        ButterKnife.reset(this);
    }

    @Override
    public void onLoadMore() {
        // The next page starts from adapter.getTimestamp, so correct paging depends on the adapter
        // tracking its last article.
        loadData(adapter.getTimestamp(), false);
    }

    /**
     * A user type of 0 is sent when no one is logged in.
     */
    private void loadData(long timeInMillis, final boolean isReset) {
        UserHelper userHelper = UserHelper.getInstance(this);
        int userType = userHelper.isLogin() ? userHelper.getUser().getUserType() : 0;
        if (subscription != null) {
            // Only the latest call is kept. A refresh started during a load-more, or the reverse,
            // wins, and the earlier answer is dropped.
            subscription.unsubscribe();
        }
        subscription = ApiFactory.getMobileServiceApi()
                .getColumnInformation(userType, timeInMillis, userHelper.getToken(), Server.YG.serverId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ColumnResult>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mProgressWidget == null) {
                            return;
                        }
                        setRefreshing(false);
                        // If rows are already shown, they stay and only the footer shows the
                        // error. With no rows, the whole page shows the error.
                        if (adapter.isEmpty()) {
                            mProgressWidget.showError();
                        }
                        loadMoreAdapter.setLoadItemType(LoadMoreCombinationFcAdapter.LoadItemType.ERROR);
                    }

                    @Override
                    public void onNext(List<ColumnResult> columnResults) {
                        if (mProgressWidget == null) {
                            return;
                        }
                        setRefreshing(false);
                        // A null answer counts as an empty page, so it also ends paging below.
                        if (columnResults == null) {
                            columnResults = new ArrayList<>();
                        }
                        // isReset is captured from the call, so the answer is applied the way it
                        // was requested: replace or append.
                        if (isReset) {
                            adapter.refresh(columnResults);
                        } else {
                            adapter.add(columnResults);
                        }
                        // An empty page sets the footer to LOADED_ALL. Any rows put it back to
                        // NO_LOADING so more can be requested.
                        loadMoreAdapter.setLoadItemType(columnResults.isEmpty()
                                ? LoadMoreCombinationFcAdapter.LoadItemType.LOADED_ALL
                                : LoadMoreCombinationFcAdapter.LoadItemType.NO_LOADING);
                        // This checks the whole adapter rather than the page, so an empty last
                        // page after earlier rows still shows content.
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
