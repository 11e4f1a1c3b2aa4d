/*
 * Abstract base that fetches qk data for one category, line type and index name, with the actual
 * HTTP request supplied by subclasses through getObservable. fetchQkData() seeds the in-memory
 * provider from the local store on first use. It then compares the last priced quote's trade date
 * with the provider's next trade date to decide between a network request and a single null
 * emission. Responses are persisted on a background executor as they pass, and the listener-based
 * overloads push them into the provider before notifying a ResponseListener. The listener overload
 * stores its subscription in a shared field, so starting a new request cancels the previous one.
 */
package com.nortevio.chart.dataCenter;

import android.util.Log;

import com.nortevio.chart.dataProvider.QkDataProvider;
import com.nortevio.chart.dataProvider.QkDataProviderFactory;
import com.nortevio.chart.dataProvider.QuoteDataProviderFactory;
import com.nortevio.chart.db.QkDataHelperFactory;
import com.nortevio.chart.exception.NotImplementedException;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QkDataList;
import com.nortevio.chart.model.QueryType;
import com.nortevio.chart.model.QuoteData;
import com.nortevio.chart.model.QuoteDataList;
import com.nortevio.chart.service.QuoteService;
import com.nortevio.chart.service.ServiceAdapter;
import com.nortevio.chart.util.CachedPriorityExecutor;
import com.nortevio.chart.util.DateUtil;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public abstract class QkDataCenter implements QkDataCenterInterface {
    private static final String TAG = "QkDataCenter";
    protected String categoryId;
    protected LineType lineType;
    protected String indexName;
    /**
     * Set only by the listener overload fetchQkData(subscriber, queryType); the zipped overload
     * returns its subscription instead of storing it here.
     */
    private Subscription qkSubscription;

    QkDataCenter(String categoryId, LineType lineType, String indexName) {
        this.categoryId = categoryId;
        this.lineType = lineType;
        this.indexName = indexName;
    }

    public QuoteService getQuoteService() {
        return ServiceAdapter.getQuoteService();
    }

    // 获取qk数据的HttpRequest
    protected abstract Observable<? extends QkDataList> getObservable(DateTime qkQueryTime);

    public Observable<? extends QkDataList> fetchQkData() {
        QkDataProvider qkDataProvider = QkDataProviderFactory.get(categoryId, lineType, indexName);
        // Seeding the provider from stored data first means getTradeDateNext and
        // getLatestQueryTime below reflect cached data rather than an empty provider.
        if (!qkDataProvider.isDataInitial()) {
            QkDataList qkDataList = QkDataHelperFactory.get(indexName).getQkData(categoryId, lineType);
            qkDataProvider.setQkDataList(qkDataList);
        }

        QuoteData lastQuoteData = QuoteDataProviderFactory.getDataProvider(categoryId, lineType)
                .getLastQuoteDataWithQuotePrice();
        DateTime klineQueryTime = lastQuoteData == null ? null : lastQuoteData.tradeDate;
        DateTime tradeDateNext = qkDataProvider.getTradeDateNext();
        // A request is needed when no next trade date is known, when there is no priced last
        // quote, or when that quote is strictly after the next trade date. For example, next 10:00
        // and quote 10:05 triggers a request, while a quote at exactly 10:00 does not.
        boolean needQueryQkData = tradeDateNext == null || klineQueryTime == null || klineQueryTime.isAfter(tradeDateNext);
        if (needQueryQkData) {
            DateTime qkQueryTime = qkDataProvider.getLatestQueryTime();
            Log.d(TAG, "===fetchQKData, qkQueryTime:" + qkQueryTime);
            return getObservable(qkQueryTime)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .doOnNext(new Action1<QkDataList>() {
                        @Override
                        public void call(QkDataList qkDataList) {
                            updateQkDataCache(qkDataList);
                        }
                    });
        } else {
            // Emitting null instead of completing empty keeps zipWith in the other overload
            // producing a pair. Downstream code treats null as "no new qk data" and leaves the
            // provider untouched.
            return Observable.just(null);
        }
    }

    public void fetchQkData(final QuoteDataCenter.ResponseListener<QuoteDataList> subscriber, final QueryType queryType) {
        cancelQkRequest();

        qkSubscription = fetchQkData()
                .subscribe(new Observer<QkDataList>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (subscriber != null) {
                            try {
                                subscriber.onError(e, lineType, queryType);
                            } catch (Exception ex) {
                                // Any exception thrown by the listener's own onError is logged and
                                // swallowed here, unlike in the zipped overload.
                                Log.d(TAG, "         ||---fetchQkData:" + ex.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onNext(QkDataList qkDataList) {
                        // The provider is updated before onSuccess so the listener reads fresh
                        // data. haveNewQkData is false for a null or empty list, and the quote
                        // list argument is always null in this overload.
                        updateQkData(qkDataList);

                        boolean haveNewQkData = qkDataList != null && !qkDataList.data.isEmpty();
                        if (subscriber != null) {
                            subscriber.onSuccess(null, categoryId, lineType, queryType, haveNewQkData, true);
                        }
                    }
                });
    }

    @Override
    public void fetchQkDataForNotification(DateTime qkQueryTime) {
        throw new NotImplementedException("You must call the instance of KlineQuoteDataCenter implementation.");
    }

    public void fetchQkDataForNotification(DateTime qkQueryTime, final QuoteDataCenter.ResponseListener<QuoteDataList> subscriber) {
        QkDataProvider qkDataProvider = QkDataProviderFactory.get(categoryId, lineType, indexName);
        DateTime currentTradeDateNext = qkDataProvider.getTradeDateNext();
        // Fetches only when the provider is already initialized and its next trade date is
        // strictly before qkQueryTime. For example, next 09:00 with a notification at 09:30
        // fetches, while 09:30 or later does not; an uninitialized provider never fetches here.
        boolean isQkRequired = qkDataProvider.isDataInitial() && !currentTradeDateNext.isEqual(qkQueryTime) && !currentTradeDateNext.isAfter(qkQueryTime);
        if (isQkRequired) {
            fetchQkData(subscriber, QueryType.FUTURE);
        }
    }

    public Subscription fetchQkData(Observable<QuoteDataList> observable,
                                    final QueryType queryType,
                                    final QuoteDataCenter.ResponseListener<QuoteDataList> subscriber) {
        cancelQkRequest();

        // Each quote emission is paired with one qk emission, which may be null. An error from
        // either the quote stream or the qk request reaches onError, and the caller owns the
        // returned subscription.
        return observable.zipWith(fetchQkData(), new Func2<QuoteDataList, QkDataList, QKResponseResult>() {
                    @Override
                    public QKResponseResult call(QuoteDataList quoteDataList, QkDataList qkDataList) {
                        return new QKResponseResult(quoteDataList, qkDataList);
                    }
                })
                .subscribe(new Observer<QKResponseResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (subscriber != null) {
                            // Exceptions thrown by the listener propagate here rather than being
                            // caught.
                            subscriber.onError(e, lineType, queryType);
                        }
                    }

                    @Override
                    public void onNext(QKResponseResult qkResponse) {
                        QkDataList qkDataList = qkResponse.qkDataList;
                        updateQkData(qkDataList);
                        boolean haveNewQkData = qkDataList != null && !qkDataList.data.isEmpty();
                        Log.d(TAG, "===fetchQkDataSuccess, qkDataSize:" + (haveNewQkData ? qkDataList.data.size() : 0));
                        if (subscriber != null) {
                            subscriber.onSuccess(qkResponse.quoteDataList, categoryId, lineType, queryType, haveNewQkData, true);
                        }
                    }
                });
    }

    private void cancelQkRequest() {
        if (qkSubscription != null) {
            qkSubscription.unsubscribe();
        }
    }

    public static class QKResponseResult {
        public QuoteDataList quoteDataList;
        public QkDataList qkDataList;

        public QKResponseResult(QuoteDataList quoteDataList, QkDataList qkDataList) {
            this.quoteDataList = quoteDataList;
            this.qkDataList = qkDataList;
        }
    }

    /**
     * Null (no request made) leaves the provider untouched, and an empty list refreshes only its
     * info. Only a non-empty list is added as data.
     */
    private void updateQkData(QkDataList qkDataList) {
        if (qkDataList != null) {
            QkDataProvider qkDataProvider = QkDataProviderFactory.get(categoryId, lineType, indexName);
            if (qkDataList.data.isEmpty()) {
                qkDataProvider.updateInfo(qkDataList.info);
                return;
            }

            qkDataProvider.add(qkDataList);
        }
    }

    private void updateQkDataCache(QkDataList qkDataList) {
        if (qkDataList != null) {
            // The background task writes the object returned by copy(), while the original
            // continues downstream to updateQkData on another thread.
            final QkDataList copiedDataList = qkDataList.copy();
            CachedPriorityExecutor.getExecutorService().submit(() -> {
                QkDataHelperFactory.get(indexName).add(copiedDataList, categoryId, lineType);
            });
        }
    }

    public String formatQkQueryTime(DateTime qkLastDateTime) {
        return DateUtil.format_yyyyMMddHHmmss(qkLastDateTime);
    }
}
