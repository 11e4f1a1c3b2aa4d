/*
 * Shows the beginner school list. loadData asks the mobile service API for the list on an IO
 * thread. The result returns on the main thread into both the adapter and the articles field. The
 * progress widget moves between progress, error, empty and content states, and both the empty
 * view's pull-to-refresh and the widget's refresh button call loadData again. Each load
 * unsubscribes the previous one and onDestroy unsubscribes the last, so at most one request is
 * live; a tapped row opens GreenHandDetailActivity with the row's title and a 1-based id.
 */
package com.dx168.efsmobile.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.data.GreenHandArticle;
import com.nortevio.data.GreenHandResult;
import com.nortevio.data.e.Server;
import com.nortevio.tools.UserHelper;
import com.pelralin.swipe.SwipeRefreshLayout;
import com.dx168.efsmobile.R;
import com.dx168.efsmobile.application.BaseActivity;
import com.dx168.efsmobile.home.adapter.GreenHandAdapter;
import com.belromex.library.provider.ApiFactory;

import java.util.List;

import ru.vang.progressswitcher.ProgressWidget;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Beginner school: the list of beginner videos; a tap opens the video's guide page.
 */
public class CenterGreenHandActivity extends BaseActivity {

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
    RecyclerView mRecyclerView;
    @InjectView(R.id.progress_widget)
    ProgressWidget mProgressWidget;
    @InjectView(R.id.swipe_container_empty_view)
    SwipeRefreshLayout swipeRefreshLayoutEmptyView;

    private GreenHandAdapter<GreenHandArticle> adapter;
    /**
     * This holds the last list received, and openDetail reads titles from it, so it must match
     * what the adapter shows. It is null before the first answer or when the answer carries no
     * list.
     */
    private List<GreenHandArticle> articles;
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_center_green_hand);
        ButterKnife.inject(this);
        setTitle("新手学堂");

        adapter = new GreenHandAdapter<>(this);
        // The adapter reports only the tapped position; openDetail checks it against articles.
        adapter.setOnItemClickListener((view, position) -> openDetail(position));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

        swipeRefreshLayoutEmptyView.setOnRefreshListener(this::loadData);
        // The refresh view lives inside the progress widget's own views, so it is looked up there.
        mProgressWidget.findViewById(R.id.tv_refresh).setOnClickListener(v -> loadData());
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending request so its callbacks cannot arrive after teardown.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        ButterKnife.reset(this);
    }

    /**
     * The guide pages are numbered from 1 in list order.
     */
    private void openDetail(int position) {
        // Ignores taps that come before any data, or at a position past the current list.
        if (articles == null || position < 0 || position >= articles.size()) {
            return;
        }
        Intent intent = new Intent(this, GreenHandDetailActivity.class);
        intent.putExtra(GreenHandDetailActivity.EXTRA_TITLE, articles.get(position).title);
        // Example: the first row, position 0, opens page 1.
        intent.putExtra(GreenHandDetailActivity.EXTRA_ID, position + 1);
        startActivity(intent);
    }

    private void loadData() {
        mProgressWidget.showProgress();
        // Dropping the previous subscription means an older, slower answer can never overwrite a
        // newer one.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = ApiFactory.getMobileServiceApi()
                .getCenterGreenHandList(Server.YG.serverId, UserHelper.getInstance(this).getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GreenHandResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The views are null after ButterKnife.reset, so an answer that arrives
                        // after teardown is ignored.
                        if (mProgressWidget == null) {
                            return;
                        }
                        // The spinner is stopped whether the request fails or succeeds.
                        swipeRefreshLayoutEmptyView.setRefreshing(false);
                        mProgressWidget.showError();
                    }

                    @Override
                    public void onNext(GreenHandResult result) {
                        if (mProgressWidget == null) {
                            return;
                        }
                        swipeRefreshLayoutEmptyView.setRefreshing(false);
                        // A null result is passed to the adapter as a null list and leads to the
                        // empty state below.
                        articles = result == null ? null : result.getNewhanddatas();
                        adapter.setDatas(articles);
                        if (articles == null || articles.isEmpty()) {
                            mProgressWidget.showEmpty();
                        } else {
                            mProgressWidget.showContent();
                        }
                    }
                });
    }
}
