/*
 * Loads the news list for one article tag tab. Tag 47 goes to the hundreds request; every other
 * tag goes to the express-data request with ColumnIds.Column_130's type, the tag's type and a page
 * size of 20. setTagId must be called before the first load because loadData dereferences tagId,
 * and onCreated starts a normal load at once. Results are observed on the main thread, where the
 * view switches between loading, content and error states by load type. Reset loads post a
 * RefreshTabEvent with the outcome.
 */
package com.dx168.efsmobile.home.presenter;

import com.nortevio.data.NewsExpress;
import com.nortevio.data.e.Server;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.UserHelper;
import com.dx168.efsmobile.home.HomeEvent;
import com.dx168.efsmobile.home.entity.ArticleTagIds;
import com.dx168.efsmobile.home.entity.ColumnIds;
import com.dx168.efsmobile.home.view.NewsExpressView;
import com.dx168.efsmobile.presenter.ViewPresenter;
import com.belromex.library.provider.ApiFactory;

import fc.com.recycleview.library.adapter.LoadMoreCombinationFcAdapter;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewsContentPresenter implements ViewPresenter {
    private static final String TAG = "NewsExpress";
    /**
     * Page size is sent only with the express-data request; the hundreds request takes no count.
     */
    private static final int DEFAULT_ITEM_COUNT = 20;

    /**
     * Same load-type codes as the public ones in the other presenters, kept private here.
     */
    private static final int TYPE_LOAD_MORE = 1;
    private static final int TYPE_LOAD_NORMAL = 2;
    private static final int TYPE_LOAD_REFRESH = 3;

    private NewsExpressView view;
    private ArticleTagIds tagId;
    private Subscription subscription;

    public NewsContentPresenter(NewsExpressView view) {
        this.view = view;
    }

    public void setTagId(ArticleTagIds tagId) {
        this.tagId = tagId;
    }

    /**
     * The timestamp string goes unchanged to whichever request is chosen; isReset decides whether
     * the view replaces its list and whether a RefreshTabEvent is posted.
     */
    public void loadData(String timestamp, final boolean isReset, final int loadType) {
        if (view != null) {
            UserHelper userHelper = UserHelper.getInstance(view.getContext());
            view.showLoading(loadType);

            Subscriber<List<NewsExpress>> subscriber = new Subscriber<List<NewsExpress>>() {
                @Override
                public void onCompleted() {
                    if (isReset) {
                        BusProvider.getInstance().post(new HomeEvent.RefreshTabEvent(true));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (view != null) {
                        view.showError(loadType);
                    }
                    if (isReset) {
                        BusProvider.getInstance().post(new HomeEvent.RefreshTabEvent(false));
                    }
                }

                @Override
                public void onNext(List<NewsExpress> newsExpresses) {
                    if (view != null) {
                        view.renderNewsExpress(newsExpresses, isReset);
                        view.showContent(loadType);
                    }
                }
            };
            // Sets the adapter footer to LOADING before every request, whatever the load type.
            view.setCombinationFcAdapterLoadItemType(LoadMoreCombinationFcAdapter.LoadItemType.LOADING);
            // Enum equals is identity, so only ArticleTag_47 takes this branch; a null tagId
            // throws here.
            if (tagId.equals(ArticleTagIds.ArticleTag_47)) {
                subscription = ApiFactory.getHomeCardsApi()
                        .getNewsHundreds(Server.YG.serverId, String.valueOf(userHelper.getUserInfo().getUserType()), view.getContext().getPackageName(), timestamp)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(subscriber);
            } else {
                // Sends the token, the fixed value "1" and the tag's type; the hundreds request
                // above sends neither the token nor the tag.
                subscription = ApiFactory.getHomeCardsApi().getNewsExpressDatas(Server.YG.serverId,
                        ColumnIds.Column_130.getType(),
                        String.valueOf(userHelper.getUserInfo().getUserType()),
                        userHelper.getToken(), timestamp, "1", tagId.getType(),
                        view.getContext().getPackageName(), DEFAULT_ITEM_COUNT)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(subscriber);
            }
        }
    }

    /**
     * Refresh and normal loads differ only in the load type the view receives.
     */
    public void pullToRefresh() {
        loadData("", true, TYPE_LOAD_REFRESH);
    }

    public void loadData() {
        loadData("", true, TYPE_LOAD_NORMAL);
    }

    /**
     * Appends without resetting, so no RefreshTabEvent is posted.
     */
    public void loadMore(String timestamp) {
        loadData(timestamp, false, TYPE_LOAD_MORE);
    }


    @Override
    public void onCreated() {
        // Loads as soon as the presenter is created, so the tag must already be set.
        loadData();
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
