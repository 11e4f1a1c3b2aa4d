/*
 * Pages through the news express list under id 136 for the YG server, ten items per request with
 * direction 1, sending the user's type (0 when logged out) and token. The time field holds the
 * first-page timestamp. It is set at construction and reset by pullToRefresh, anchors normal
 * loads, and lets loadMore recognise a request for the first page again. Reset loads replace the
 * view's list and post a RefreshTabEvent with the outcome.
 */
package com.dx168.efsmobile.home.presenter;

import android.util.Log;

import com.nortevio.data.NewsExpress;
import com.nortevio.data.e.Server;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.UserHelper;
import com.dx168.efsmobile.home.HomeEvent;
import com.dx168.efsmobile.home.view.NewsExpressView;
import com.dx168.efsmobile.presenter.ViewPresenter;
import com.belromex.library.provider.ApiFactory;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewsExpressPresenter implements ViewPresenter {
    public static final String TAG = "NewsExpress";
    public static final int DEFAULT_ITEM_COUNT = 10;
    public static final int ID_NEWS_EXPRESS = 136;

    public static final int TYPE_LOAD_MORE = 1;
    public static final int TYPE_LOAD_NORMAL = 2;
    public static final int TYPE_LOAD_REFRESH = 3;

    private NewsExpressView view;

    private Subscription subscription;
    /**
     * Anchor timestamp for the first page; after construction only pullToRefresh moves it.
     */
    private long time;

    public NewsExpressPresenter(NewsExpressView view) {
        this.view = view;
        time = System.currentTimeMillis();
    }

    public void loadData(long timestamp, final boolean isReset, final int loadType) {
        if (view != null) {
            UserHelper userHelper = UserHelper.getInstance(view.getContext());
            int type;
            if (userHelper.isLogin()) {
                type = userHelper.getUser().getUserType();
            } else {
                type = 0;
            }
            view.showLoading(loadType);

            String token = userHelper.getToken();
            int serverId = Server.YG.serverId;
            // Fixed paging direction passed to the service with every request.
            int direction = 1;
            Subscriber<List<NewsExpress>> subscriber = new Subscriber<List<NewsExpress>>() {
                @Override
                public void onCompleted() {
                    if (isReset) {
                        BusProvider.getInstance().post(new HomeEvent.RefreshTabEvent(true));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Log.e(TAG, e.toString());
                    if (view != null) {
                        view.showError(loadType);
                    }
                    if (isReset) {
                        BusProvider.getInstance().post(new HomeEvent.RefreshTabEvent(false));
                    }
                }

                @Override
                public void onNext(List<NewsExpress> newsExpresses) {
                    view.renderNewsExpress(newsExpresses, isReset);
                    view.showContent(loadType);
                }
            };
            // Only the latest Subscription is kept, so an earlier request that is still running is
            // not tracked for cancellation.
            subscription = ApiFactory.getMobileServiceApi().getNewsExpress(
                    serverId, type, ID_NEWS_EXPRESS, token, timestamp, DEFAULT_ITEM_COUNT, direction)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }
    }

    public void pullToRefresh() {
        // Takes a fresh current time, so the refreshed first page and later comparisons in
        // loadMore use the new anchor.
        time = System.currentTimeMillis();
        loadData(time, true, TYPE_LOAD_REFRESH);
    }

    public void loadData() {
        // Reuses the stored anchor, so repeated normal loads ask for the same first page until a
        // refresh.
        loadData(time, true, TYPE_LOAD_NORMAL);
    }

    public void loadMore(long timestamp) {
        // A timestamp equal to the anchor counts as a first-page reload and resets the list. For
        // example, with time 1000, loadMore(1000) resets and loadMore(900) appends.
        if (timestamp == time) {
            loadData(timestamp, true, TYPE_LOAD_MORE);
        } else {
            loadData(timestamp, false, TYPE_LOAD_MORE);
        }
    }

    @Override
    public void onCreated() {
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            // Nulling the field turns a second onDestroy into a no-op.
            subscription = null;
        }

    }
}
