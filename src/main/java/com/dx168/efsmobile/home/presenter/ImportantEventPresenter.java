/*
 * Pages through important events for the YG server and lets the view show a loading, content or
 * error state for each load type. Each load sends the user's type, or 0 when logged out, and the
 * token. A null or non-positive timestamp requests the first page; any other value requests the
 * page keyed by that timestamp. Loads that reset the list post a RefreshTabEvent: true on
 * completion, false on error. Only the latest request's Subscription is kept, and onDestroy
 * cancels it.
 */
package com.dx168.efsmobile.home.presenter;

import com.nortevio.data.ImportantEvent;
import com.nortevio.data.e.Server;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.UserHelper;
import com.dx168.efsmobile.home.HomeEvent;
import com.dx168.efsmobile.home.view.ImportantEventView;
import com.dx168.efsmobile.presenter.ViewPresenter;
import com.belromex.library.provider.ApiFactory;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ImportantEventPresenter implements ViewPresenter {
    /**
     * Load-type codes passed on to showLoading, showContent and showError so the view can tell
     * refresh, normal and load-more apart.
     */
    public static final int TYPE_LOAD_MORE = 1;
    public static final int TYPE_LOAD_NORMAL = 2;
    public static final int TYPE_LOAD_REFRESH = 3;

    private ImportantEventView view;

    private Subscription subscription;

    public void setView(ImportantEventView view) {
        this.view = view;
    }

    /**
     * isReset tells the view to replace rather than append, and decides whether a RefreshTabEvent
     * is posted.
     */
    private void loadData(Long timestamp, final boolean isReset, final int loadType) {
        if (view != null) {
            int type;
            if (UserHelper.getInstance(view.getContext()).isLogin()) {
                type = UserHelper.getInstance(view.getContext()).getUser().getUserType();
            } else {
                type = 0;
            }
            view.showLoading(loadType);

            String token = UserHelper.getInstance(view.getContext()).getToken();
            // One observer serves both request variants below, so both share the same state
            // handling.
            Observer<List<ImportantEvent>> observer = new Observer<List<ImportantEvent>>() {
                @Override
                public void onCompleted() {
                    if (isReset) {
                        BusProvider.getInstance().post(new HomeEvent.RefreshTabEvent(true));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    if (view != null) {
                        view.showError(loadType);
                    }
                    if (isReset) {
                        BusProvider.getInstance().post(new HomeEvent.RefreshTabEvent(false));
                    }
                }

                @Override
                public void onNext(List<ImportantEvent> importantEventList) {
                    view.renderImportantEvents(importantEventList, isReset);
                    view.showContent(loadType);
                }
            };

            // A null or zero timestamp selects getImportEventsFirst. loadMore with a non-positive
            // value passes the current time instead, which lands in this paged branch with a
            // reset.
            if (timestamp != null && timestamp > 0) {
                subscription = ApiFactory.getMobileServiceApi().getImportEvents(timestamp, type, token, Server.YG.serverId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(observer);
            } else {
                subscription = ApiFactory.getMobileServiceApi().getImportEventsFirst(type, token, Server.YG.serverId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(observer);
            }
        }
    }

    public void dropDownRefresh() {
        loadData(null, true, TYPE_LOAD_REFRESH);
    }

    public void loadData() {
        loadData(null, true, TYPE_LOAD_NORMAL);
    }

    /**
     * A timestamp of 0 or less reloads from the current time and resets the list; a positive one
     * appends the page keyed by that timestamp.
     */
    public void loadMore(long timestamp) {
        if (timestamp <= 0) {
            loadData(System.currentTimeMillis(), true, TYPE_LOAD_MORE);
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
        // Cancels only the most recent request, since each load overwrites the field.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
