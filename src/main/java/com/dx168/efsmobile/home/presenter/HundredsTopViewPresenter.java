/*
 * Loads the home market events for one server, user type and app id, and moves the view through
 * its loading, content and error states. Results are observed on the main thread. setView must be
 * called first or the load does nothing, and onDestroy cancels the pending request.
 */
package com.dx168.efsmobile.home.presenter;

import com.nortevio.data.ImportantEvent;
import com.dx168.efsmobile.home.view.HundredsEventView;
import com.dx168.efsmobile.presenter.ViewPresenter;
import com.belromex.library.provider.ApiFactory;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HundredsTopViewPresenter implements ViewPresenter {

    private HundredsEventView view;
    private Subscription marketsSubscription;

    public void setView(HundredsEventView view) {
        this.view =view;
    }
    /**
     * Shows loading before the request. On success it hands the list to the view and then shows
     * content; on error it shows the error state.
     */
    public void laodHomeMarkets(int serverId,  String userType, String appId) {
        if(view != null) {
            view.showHomeLoading();
            marketsSubscription = ApiFactory.getHomeCardsApi()
                    .getHomeMarkets(serverId, userType, appId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<ImportantEvent>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if(view != null) {
                                view.showHomeError();
                            }
                        }

                        @Override
                        public void onNext(List<ImportantEvent> importantEvents) {
                            view.LoadHomeImportantEvents(importantEvents);
                            view.showHomeContent();
                        }
                    });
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
        // Unsubscribing stops any result still in flight from being delivered to the view.
        if(marketsSubscription != null) {
            marketsSubscription.unsubscribe();
        }
    }
}
