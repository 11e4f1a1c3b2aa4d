/*
 * Pairs a quote request with a secondary ByDataList request and hands both to a listener. fetch
 * first checks whether stored data is still valid. Valid data is loaded from ByDataHelper into the
 * in-memory provider if that provider is not initialised; stale data is deleted from both.
 * fetchData then either passes the quote observable through alone or zips it with getBoYiData.
 * That response is written to preferences and the database, then appended or prepended to the
 * provider. The inFetchNormal flag and subscription carry over between calls.
 */
package com.nortevio.chart.dataCenter;

import android.content.Context;
import android.util.Log;

import com.nortevio.chart.dataProvider.ByDataProvider;
import com.nortevio.chart.dataProvider.ByDataProviderFactory;
import com.nortevio.chart.dataProvider.QuoteDataProviderFactory;
import com.nortevio.chart.db.ByDataHelper;
import com.nortevio.chart.model.ByDataList;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QueryType;
import com.nortevio.chart.model.QuoteData;
import com.nortevio.chart.model.QuoteDataList;
import com.nortevio.chart.service.QuoteService;
import com.nortevio.chart.service.ServiceAdapter;
import com.nortevio.chart.util.CachedPriorityExecutor;
import com.nortevio.chart.util.DateUtil;
import com.nortevio.chart.util.PreferencesUtil;

import org.joda.time.DateTime;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class ByDataCenter {

    private static final String TAG = "ByDataCenter";

    protected String categoryId;

    protected LineType lineType;

    /**
     * Set when a NORMAL fetch starts and cleared by every success or error callback. While it is
     * true, a non-NORMAL fetch that needs the network subscribes to nothing.
     */
    protected boolean inFetchNormal;

    /**
     * Holds only the zipped request. The pass-through subscription made when no fetch is needed is
     * not stored here, so cancelRequest does not reach it.
     */
    protected Subscription subscription;

    public ByDataCenter(String categoryId, LineType lineType) {
        this.categoryId = categoryId;
        this.lineType = lineType;
    }

    public void fetch(Context context, Observable<QuoteDataList> quotationService, final QueryType queryType,
                        final QuoteDataCenter.ResponseListener<com.nortevio.chart.model.QuoteDataList> responseListener){
        // Set before the cache check so the flag is already true when fetchData evaluates its
        // guard.
        if (queryType == QueryType.NORMAL) {
            inFetchNormal = true;
        }
        // Fresh data is read from the database only if the provider is not yet initialised, so
        // in-memory data is not overwritten. Stale data is removed from both stores before the
        // request.
        if (hasFetchedToday(context, categoryId, lineType, queryType)) {
            ByDataProvider byDataProvider = ByDataProviderFactory.get(categoryId, lineType);
            if (!byDataProvider.isDataInitial()) {
                ByDataList byDataList = ByDataHelper.getInstance().getDataList(categoryId, lineType);
                byDataProvider.setDataList(byDataList);
            }
        } else {
            ByDataHelper.getInstance().delete(categoryId, lineType.value);
            ByDataProviderFactory.get(categoryId, lineType).clearData();
        }
        fetchData(context, quotationService, queryType, responseListener);
    }

    private void fetchData(final Context context, Observable<QuoteDataList> quotationService, final QueryType queryType,
                           final QuoteDataCenter.ResponseListener<QuoteDataList> responseListener) {
        ByDataProvider byDataProvider = ByDataProviderFactory.get(categoryId, lineType);

        // HISTORY pages back from the earliest held point; every other type continues from the
        // latest.
        final DateTime queryStartTime;
        if (queryType == QueryType.HISTORY)
            queryStartTime = byDataProvider.getFirstDateTime();
        else
            queryStartTime = byDataProvider.getLastDateTime();

        // The latest quote point that has a price gives the time the secondary data has to reach.
        QuoteData lastQD = QuoteDataProviderFactory.getDataProvider(categoryId, lineType).getLastQuoteDataWithQuotePrice();
        //k线数据时间
        DateTime klineDataTime = lastQD == null ? null : lastQD.tradeDate;

        // A fetch is needed when either time is unknown or the held data ends before that kline
        // time, and always for HISTORY. For example, held data ending at 10:00 against a last
        // kline at 10:05 fetches, while both at 10:05 delivers quotes alone.
        boolean needFetch = ((queryStartTime == null || klineDataTime == null || queryStartTime.isBefore(klineDataTime))
                || queryType == QueryType.HISTORY);
        // Quotes are delivered alone inside a CombinedResponse with null extraData, so
        // processSuccess reports fetchFuture as false.
        if (!needFetch) {
            quotationService.subscribe(new Observer<QuoteDataList>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Exceptions thrown by the listener are logged here rather than rethrown into
                    // the Rx chain.
                    try {
                        processError(e, responseListener, queryType);
                    } catch (Exception ex) {
                        Log.d(TAG, "         ||---fetchQkData-subscribe:" + ex.getMessage());
                    }
                }

                @Override
                public void onNext(QuoteDataList quoteDataList) {
                    processSuccess(new CombinedResponse<ByDataList>(quoteDataList, null), queryType, responseListener);
                }
            });
        } else if (queryType == QueryType.NORMAL || !inFetchNormal) {
            // Reached for NORMAL, or for other types only while no NORMAL fetch is pending.
            // Otherwise nothing subscribes and the listener is never called.
            QuoteService qs = ServiceAdapter.getQuoteService();
            // Any earlier combined request is unsubscribed first, so its result cannot arrive
            // after this one's.
            cancelRequest();

            QueryType reqType = queryType;
            // A NORMAL fetch that already holds data switches its request to FUTURE; without held
            // data it stays NORMAL.
            if (queryType == QueryType.NORMAL && queryStartTime != null) {
                reqType = QueryType.FUTURE;
            }
            // The line type is turned into the request's type code through
            // LINE_TYPE_TO_QUOTATION_TYPE. doOnNext runs on the io scheduler, before the hand-off
            // to computation, and tags the list with category and line type before caching it.
            Observable<ByDataList> zipRequest = qs.getBoYiData
                    (categoryId, Constants.LINE_TYPE_TO_QUOTATION_TYPE.get(lineType),
                            formatQueryTime(queryStartTime), reqType.value)
                            .doOnNext(new Action1<ByDataList>() {
                                @Override
                                public void call(ByDataList byDataList) {
                                    byDataList.info.categoryId = categoryId;
                                    byDataList.info.lineType = lineType.value;
                                    updateCache(context, byDataList, categoryId, lineType);
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.computation());

            // Each result pairs one quote list with one secondary list, and an error on either
            // side goes to onError.
            subscription = quotationService.zipWith(zipRequest, new Func2<QuoteDataList, ByDataList, CombinedResponse<ByDataList>>() {
                @Override
                public CombinedResponse<ByDataList> call(QuoteDataList quoteDataList, ByDataList byDataList) {
                    CombinedResponse<ByDataList> response = new CombinedResponse<ByDataList>(quoteDataList, byDataList);
                    return response;
                }
            }).subscribe(new Observer<CombinedResponse<ByDataList>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    try {
                        processError(e, responseListener, queryType);
                    } catch (Exception ex) {
                        Log.d(TAG, "         ||---fetchQkData-zipWith:" + ex.getMessage());
                    }
                }

                @Override
                public void onNext(CombinedResponse<ByDataList> response) {
                    processSuccess(response, queryType, responseListener);
                }
            });
        }
    }

    private void processSuccess(CombinedResponse<ByDataList> response,
                                QueryType queryType,
                                QuoteDataCenter.ResponseListener<QuoteDataList> responseListener) {
        inFetchNormal = false;
        // extraData is null on the path where no fetch was needed.
        ByDataList data = response.extraData;
        updateByData(data, queryType);
        // fetchFuture is true only when secondary data arrived and is non-empty.
        boolean fetchFuture = data != null && !data.data.isEmpty();
        if (responseListener != null)
            responseListener.onSuccess(
                    response.quoteDataList,
                    categoryId, lineType, queryType, fetchFuture, true);
    }

    private void processError(Throwable e,
                                QuoteDataCenter.ResponseListener<QuoteDataList> responseListener, QueryType queryType) {
        inFetchNormal = false;
        if (responseListener != null)
            responseListener.onError(e, lineType, queryType);
    }

    private void cancelRequest() {
        if (subscription != null)
            subscription.unsubscribe();
    }

    private void updateByData(ByDataList byDataList, QueryType queryType) {
        // Null or empty secondary data leaves the provider unchanged.
        if (byDataList == null || byDataList.data.isEmpty())
            return;
        ByDataProvider provider = ByDataProviderFactory.get(categoryId, lineType);
        // HISTORY results come from before the held data, so they are prepended; all others are
        // appended.
        if (queryType == QueryType.HISTORY)
            provider.preAppend(byDataList);
        else {
            provider.append(byDataList);
        }
    }

    private void updateCache(final Context context, ByDataList byDataList, String categoryId, LineType lineType) {
        // The timestamp is written synchronously. The database insert runs later on
        // CachedPriorityExecutor, using the result of copy() rather than the list that continues
        // down the zip chain.
        PreferencesUtil.setBoYiFetchTimestamp(context, categoryId, lineType);
        final ByDataList copiedDataList = byDataList.copy();
        CachedPriorityExecutor.getExecutorService().submit(new Runnable() {
            @Override
            public void run() {
                ByDataHelper.getInstance().add(copiedDataList);
            }
        });
    }

    public String formatQueryTime(DateTime qkLastDateTime) {
        return DateUtil.format_yyyyMMddHHmmss(qkLastDateTime);
    }

    /**
     * NORMAL needs an unexpired timestamp and at least one stored row. Other types need an
     * unexpired timestamp and an initialised in-memory provider. The initial true is always
     * overwritten.
     */
    private boolean hasFetchedToday(Context context, String categoryId, LineType lineType, QueryType queryType) {
        boolean hasFetchedToday = true;
        if (queryType == QueryType.NORMAL)
            hasFetchedToday =
                    !PreferencesUtil.isBoYiDataExpired(context, categoryId, lineType) && ByDataHelper.getInstance().count(categoryId, lineType) > 0;
        else
            hasFetchedToday =
                    !PreferencesUtil.isBoYiDataExpired(context, categoryId, lineType) && ByDataProviderFactory.get(categoryId, lineType).isDataInitial();
        return hasFetchedToday;
    }
}
