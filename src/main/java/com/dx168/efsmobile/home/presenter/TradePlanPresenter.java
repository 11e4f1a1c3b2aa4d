/*
 * Fetches the trade plan list from a remote API and moves a TradePlanView through its loading,
 * content and error states. Both public entry points, loadData and dropDownRefresh, call the
 * private loadData with a load type. That type is passed back unchanged to every view callback, so
 * the view can tell a first load from a pull-to-refresh. setView must be called first, because
 * nothing is requested while no view is attached. The subscription field holds the latest request
 * so that onDestroy can unsubscribe it.
 */
package com.dx168.efsmobile.home.presenter;

import com.nortevio.data.TradePlan;
import com.nortevio.data.TradePlanResult;
import com.dx168.efsmobile.home.view.TradePlanView;
import com.dx168.efsmobile.presenter.ViewPresenter;
import com.belromex.library.provider.ApiFactory;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TradePlanPresenter implements ViewPresenter {

    /**
     * Load-type values handed to TradePlanView.showLoading, showError and showContent.
     */
    public static final int TYPE_LOAD_NORMAL = 1;
    public static final int TYPE_LOAD_REFRESH = 2;

    private TradePlanView view;
    private Subscription subscription;

    public void setView(TradePlanView view) {
        this.view = view;
    }

    private void loadData(final int type) {
        if (view != null) {
            view.showLoading(type);
            // The request runs on the IO scheduler and results are observed on the Android main
            // thread, so the view callbacks below touch the UI only from the main thread.
            subscription = ApiFactory.getTradePlanApi().getTradePlanList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TradePlanResult.ListResult<TradePlan>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (view != null) {
                                view.showError(type);
                            }
                        }

                        @Override
                        public void onNext(TradePlanResult.ListResult<TradePlan> result) {
                            // A response that arrives but does not report success is shown the
                            // same way as a network failure, through showError with the same load
                            // type.
                            if (result.isSuccess()) {
                                view.renderTradePlans(result.plans);
                                view.showContent(type);
                            } else {
                                view.showError(type);
                            }
                        }
                    });
        }
    }

    public void loadData() {
        loadData(TYPE_LOAD_NORMAL);
    }

    public void dropDownRefresh() {
        loadData(TYPE_LOAD_REFRESH);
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
        if (subscription != null) {
            // Stops delivery of any pending result, so no view callback runs after teardown.
            subscription.unsubscribe();
        }
    }
}
