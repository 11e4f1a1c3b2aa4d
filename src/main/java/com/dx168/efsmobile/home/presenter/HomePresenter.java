/*
 * Drives the home screen. On creation it renders the published activities and the stored
 * custom-quote list. After a two-second timer it subscribes those quotes on the quote connection,
 * so live updates reach the view through mQuoteListener. Separate calls load cards and a round
 * activity image over the network; they cache good results locally and fall back to that cache on
 * error. setView must be called before onCreated or nothing loads, and every callback checks view
 * for null because onDestroy clears it. mSubArray, built by prepareJson, is shared by subscribe
 * and unSubscribe, so unsubscribing drops the ids last sent.
 */
package com.dx168.efsmobile.home.presenter;

import android.util.Log;

import com.nortevio.data.HomePopWindowMessageBean;
import com.nortevio.data.ImportantEvent;
import com.nortevio.data.customequote.CustomeQuote;
import com.nortevio.data.customequote.SubArray;
import com.nortevio.data.e.Server;
import com.nortevio.quotation.Category;
import com.nortevio.tools.AppUtil;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.UserHelper;
import com.dx168.efsmobile.application.DxService;
import com.dx168.efsmobile.home.view.HomeView;
import com.dx168.efsmobile.presenter.ViewPresenter;
import com.dx168.efsmobile.quote.QuoteUtil;
import com.dx168.efsmobile.quote.db.DBManager;
import com.dx168.efsmobile.utils.CacheUtil;
import com.dx168.efsmobile.utils.Util;
import com.prisalio.gbs.quote.QuotePackageBuilder;
import com.prisalio.gbs.quote.QuoteProxy;
import com.prisalio.gbs.quote.listener.QuoteListener;
import com.prisalio.gbs.quote.model.Quote;
import com.prisalio.gbs.quote.network.Command;
import com.belromex.library.provider.ApiFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomePresenter implements ViewPresenter {
    private static final String TAG = "HomeFragment";
    private HomeView view;
    /**
     * Timer that delays the first quote subscription; onDestroy cancels it.
     */
    Subscription subcripition;

    /**
     * Id list last sent in a subscribe request. It stays null until subscribe builds one, and
     * until then unSubscribe does nothing.
     */
    private SubArray mSubArray;
    /**
     * Snapshot of the stored custom quotes, replaced on each prepareJson call.
     */
    private ArrayList<CustomeQuote> mCustomQuotes = new ArrayList<>();
    private Subscription cardsSubscription;
    private Subscription activityImageSubscription;

    public void setView(HomeView view) {
        this.view = view;
    }

    /**
     * 加载活动数据
     */
    public void loadDxActivities() {
        if (view != null) {
            view.renderDxActivities(Util.getPublishedActivities(view.getContext()));
        }
    }

    /**
     * 加载自选列表数据
     */
    public void loadQuoteCustome() {
        if (view != null) {
            // The stored list renders at once; live prices arrive only after the delayed
            // subscription below.
            view.renderQuoteCustome(DBManager.getInstance(view.getContext()).queryCustomeShares());
            // No scheduler is given, so RxJava 1 fires the timer on its computation scheduler and
            // subscribe runs there rather than on the main thread.
            subcripition = Observable.timer(2, TimeUnit.SECONDS)
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Long aLong) {
                            subscribe();
                        }
                    });
        }

    }

    /**
     * 加载卡片
     */
    public void loadCards(int serverId, String columnIds) {
        if (view != null) {
            UserHelper userHelper = UserHelper.getInstance(view.getContext());
            // Requests cards for the given server and column ids, sending the user type as text,
            // the token and the app package name; results are observed on the main thread.
            cardsSubscription = ApiFactory.getHomeCardsApi().getHomeCards(serverId, columnIds, String.valueOf(userHelper.getUser().getUserType()), userHelper.getToken(), view.getContext().getPackageName())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<ImportantEvent>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (view != null) {
                                try {
                                    // On failure, shows the cards last saved by onNext; any
                                    // exception while reading that cache is only printed.
                                    List<ImportantEvent> list = Util.getHomeSwip(view.getContext());
                                    view.loadCards(list);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onNext(List<ImportantEvent> importantEvents) {
                            if (view != null) {
                                // Only a non-empty list is cached, so an empty response never
                                // overwrites the stored fallback, but the view still receives
                                // whatever arrived.
                                if (importantEvents != null && !importantEvents.isEmpty()) {
                                    Util.saveHomeSwip(view.getContext(),importantEvents);
                                }
                                view.loadCards(importantEvents);
                            }
                        }
                    });
        }
    }

    public void loadActivityImage() {
        if (view != null) {
            // Fetches navigation items for the YG server with the user type, the token, the
            // application id and the fixed argument "173".
            activityImageSubscription = ApiFactory.getMobileServiceApi()
                    .getNavigations(
                            Server.YG.serverId,
                            UserHelper.getInstance(view.getContext()).getUserInfo().getUserType(),
                            UserHelper.getInstance(view.getContext()).getToken(),
                            AppUtil.getAppApplicationId(view.getContext()),
                            "173"
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<HomePopWindowMessageBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (view != null) {
                                // The cached value is shown only when it holds at least one
                                // article; otherwise the view is left as it is.
                                HomePopWindowMessageBean cacheResult = CacheUtil.getData(view.getContext(), "key_sp_home_round_image", HomePopWindowMessageBean.class);
                                if (cacheResult != null && cacheResult.getArticles() != null && cacheResult.getArticles().size() > 0) {
                                    view.loadActivityImage(cacheResult);
                                }
                            }
                        }

                        @Override
                        public void onNext(HomePopWindowMessageBean result) {
                            // Unlike the cards path, a result with an empty but non-null article
                            // list is still cached and shown.
                            if (view != null && result != null && result.getArticles() != null) {
                                CacheUtil.saveData(view.getContext(), "key_sp_home_round_image", result);
                                view.loadActivityImage(result);
                            }
                        }
                    });
        }
    }


    /**
     * 取消订阅自选行情
     */
    public void unSubscribe() {
        if (mSubArray != null) {
            // Turns the subscribe JSON into an unsubscribe request by renaming the SubAry key to
            // UnSubAry; both requests are sent under SUBSCRIBE_QUOTE.
            String unsubjson = mSubArray.toJson().replace("SubAry", "UnSubAry");
            QuoteProxy.getInstance().sendRequest(QuotePackageBuilder.buildPacket(Command.SUBSCRIBE_QUOTE, unsubjson), null);
            // After removal, later quote pushes no longer reach renderQuoteChanged.
            QuoteProxy.getInstance().removePacketListener(mQuoteListener);
        }
    }

    @Override
    public void onCreated() {
        // Activities render first, then the custom quotes, and then an event asks the service to
        // load the dynamic list.
        loadDxActivities();
        loadQuoteCustome();
        BusProvider.getInstance().post(new DxService.OperationTypeEvent(DxService.OperationType.LOAD_DYMANIC_LIST.getId()));
    }

    /**
     * 切换行情订阅状态
     *
     * @param isSubscribe true为订阅,false为取消订阅
     */
    public void onSubscribeChanged(boolean isSubscribe) {
        // Does nothing once the view is cleared; subscribing again also posts the dynamic-list
        // load event again.
        if (view != null) {
            if (!isSubscribe) {
                unSubscribe();
            } else {
                subscribe();
                BusProvider.getInstance().post(new DxService.OperationTypeEvent(DxService.OperationType.LOAD_DYMANIC_LIST.getId()));
            }
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        // Clearing view first turns any callback still in flight into a no-op.
        view = null;
        if (subcripition != null) {
            subcripition.unsubscribe();
        }
        // Cancels pending network loads so their callbacks never run after destruction.
        if(cardsSubscription != null && !cardsSubscription.isUnsubscribed()){
            cardsSubscription.unsubscribe();
        }
        if (activityImageSubscription != null && !activityImageSubscription.isUnsubscribed()) {
            activityImageSubscription.unsubscribe();
        }
    }

    /**
     * 订阅自选行情
     */
    private void subscribe() {
        if (view != null) {
            // Returns early when nothing is stored, so an empty list sends no request and
            // registers no listener.
            List<CustomeQuote> categories = DBManager.getInstance(view.getContext()).queryCustomeShares();
            if (categories == null || categories.size() == 0) return;

            // prepareJson reads view.getContext(), which the outer null check makes safe to call
            // here.
            prepareJson();
            if (mSubArray != null) {
                String subjson = mSubArray.toJson();
                //订阅行情
                QuoteProxy.getInstance().addPacketListener(mQuoteListener);
                QuoteProxy.getInstance().sendRequest(QuotePackageBuilder.buildPacket(Command.SUBSCRIBE_QUOTE, subjson), null);
            }
        }
    }

    /**
     * Passes only SUBSCRIBE_QUOTE_BACK packets to the view, and only while the view exists and
     * QuoteUtil reports a non-empty custom category list. Other commands and failures are ignored.
     */
    QuoteListener mQuoteListener = new QuoteListener() {
        @Override
        public void onProcess(Command command, Quote result) {
            if (command == Command.SUBSCRIBE_QUOTE_BACK) {
                if (view != null) {
                    List<Category> categories = QuoteUtil.getCustomCategories(view.getContext());
                    if (categories == null || categories.size() == 0) return;
                    Log.d("lc", ":view.renderQuoteChanged ");
                    view.renderQuoteChanged(result);
                }
            }
        }

        @Override
        public void onFailure() {

        }
    };

    /**
     * 准备Json
     */
    private void prepareJson() {
        // Re-reads the stored quotes and joins their innerId values with commas; for example, ids
        // 5, 9 and 12 give "5,9,12". A new SubArray is always created, so with no quotes SubAry
        // keeps its default.
        mCustomQuotes = DBManager.getInstance(view.getContext()).queryCustomeShares();
        StringBuilder subArray = new StringBuilder();
        mSubArray = new SubArray();
        if (mCustomQuotes != null && mCustomQuotes.size() > 0) {
            for (int i = 0; i < mCustomQuotes.size(); i++) {
                // The last id is appended without a trailing comma.
                if (i == mCustomQuotes.size() - 1)
                    subArray.append("" + mCustomQuotes.get(i).innerId);
                else
                    subArray.append(mCustomQuotes.get(i).innerId + ",");
            }
            mSubArray.SubAry = subArray.toString();
            Log.e(TAG, "subarray: " + mSubArray.SubAry);
        }
    }
}
