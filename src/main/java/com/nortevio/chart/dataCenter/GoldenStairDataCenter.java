/*
 * Fetches golden stair indicator data for one category and line type, pairs it with a quote
 * observable, and keeps an in-memory provider and a database cache in step. fetch first decides
 * whether the cached rows are still valid, loading them into the provider or wiping both stores.
 * fetchData then works out the request time from the provider and either passes the quote stream
 * through alone or zips it with a network request. Results go through processSuccess or
 * processError, and both clear the inFetchNormal flag that fetch sets for NORMAL queries.
 */
package com.nortevio.chart.dataCenter;

import android.content.Context;
import android.util.Log;

import com.nortevio.chart.ChartFragmentBase;
import com.nortevio.chart.dataProvider.GoldenStairDataProvider;
import com.nortevio.chart.dataProvider.GoldenStairDataProviderFactory;
import com.nortevio.chart.dataProvider.QuoteDataProviderFactory;
import com.nortevio.chart.db.GoldenStairDataHelper;
import com.nortevio.chart.model.GoldenStairDataList;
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

public class GoldenStairDataCenter {
    private static final String TAG = "GoldenStairDataCenter";
    /**
     * Holds the categoryId passed to the constructor; it keys the provider, the database rows and
     * the fetch timestamp.
     */
    protected String Ei;
    protected LineType lineType;
    protected String market;
    protected String inst;
    /**
     * Set by fetch for a NORMAL query and cleared by processSuccess or processError; while it is
     * set, fetchData ignores non-NORMAL queries that would need a request.
     */
    protected boolean inFetchNormal;
    /**
     * The last zipped request started by fetchData, kept so cancelRequest can drop it when a newer
     * one starts; the subscription of the no-fetch path is not stored here.
     */
    protected Subscription subscription;

    public GoldenStairDataCenter(String categoryId, LineType lineType, String market, String inst) {
        this.Ei = categoryId;
        this.lineType = lineType;
        this.market = market;
        this.inst = inst;
    }

    public void fetch(Context context, Observable<QuoteDataList> normalObservable, final QueryType queryType, final QuoteDataCenter.ResponseListener<QuoteDataList> subscriber) {
        if (queryType == QueryType.NORMAL) {
            // Set before the cache check so a HISTORY or FUTURE call arriving before this fetch
            // finishes is ignored instead of racing it.
            this.inFetchNormal = true;
        }

        if (hasFetchedToday(context, Ei, lineType, queryType)) {
            GoldenStairDataProvider dataProvider = GoldenStairDataProviderFactory.get(Ei, lineType);
            // The cached rows are still valid, so the provider is filled from the database only
            // when it is empty; data already in memory is not replaced.
            if (!dataProvider.isDataInitial()) { // 加载数据
                final GoldenStairDataList dataList = GoldenStairDataHelper.getInstance().getDataList(this.Ei, this.lineType);
                dataProvider.setDataList(dataList);
            }
        } else {
            // 删除数据
            GoldenStairDataHelper.getInstance().delete(Ei, lineType.minutesOfAdjacentData);
            GoldenStairDataProvider dataProvider = GoldenStairDataProviderFactory.get(Ei, lineType);
            dataProvider.clearData();
        }

        fetchData(context, normalObservable, queryType, subscriber);
    }

    private void fetchData(final Context context, Observable<QuoteDataList> normalObservable, final QueryType queryType, final QuoteDataCenter.ResponseListener<QuoteDataList> subscriber) {
        GoldenStairDataProvider dataProvider = GoldenStairDataProviderFactory.get(Ei, lineType);

        final DateTime qkSecondTime;
        // HISTORY pages backwards from the oldest stored point and other types continue from the
        // newest; provider times are in seconds (1000 becomes 1000000 ms), and 0 or less means no
        // data and gives null.
        if (queryType == QueryType.HISTORY) {
            long timestamp = dataProvider.getFirstDateTime();
            qkSecondTime = timestamp > 0 ? new DateTime(timestamp * 1000) : null;
        } else {
            long timestamp = dataProvider.getLastDateTime();
            qkSecondTime = timestamp > 0 ? new DateTime(timestamp * 1000) : null;
        }

        // The newest quote with a price is used only to decide whether a FUTURE request can be
        // skipped.
        QuoteData lastQuoteData = QuoteDataProviderFactory.getDataProvider(Ei, lineType).getLastQuoteDataWithQuotePrice();
        final DateTime qkLastSecondTime = lastQuoteData == null ? null : lastQuoteData.tradeDate;

        // a FUTURE query is skipped when the golden stair data already reaches the last kline
        boolean needFetch = qkSecondTime == null
                || qkLastSecondTime == null
                || qkSecondTime.isBefore(qkLastSecondTime)
                || queryType != QueryType.FUTURE;
        // needFetch is false only when both times exist, the stair time is not before the last
        // quote time and the query is FUTURE; NORMAL and HISTORY always fetch.
        Log.d(TAG, "needFetch = " + needFetch);

        if (!needFetch) {
            // With nothing to request, each quote list is forwarded with null extra data, so
            // processSuccess reports isHasExtra false and leaves the provider unchanged.
            normalObservable.subscribe(new Observer<QuoteDataList>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    try {
                        processError(e, subscriber, queryType);
                    } catch (Exception el) {
                        el.printStackTrace();
                    }
                }

                @Override
                public void onNext(QuoteDataList quoteDataList) {
                    try {
                        processSuccess(new CombinedResponse<GoldenStairDataList>(quoteDataList, null), queryType, subscriber);
                    } catch (Exception el) {
                        el.printStackTrace();
                    }
                }
            });
        } else if (queryType == QueryType.NORMAL || !inFetchNormal) {
            // Reached only for NORMAL queries or when no NORMAL fetch is pending; a HISTORY or
            // FUTURE query during a pending NORMAL fetch gets no request and no callback.
            QuoteService service = ServiceAdapter.getGoldenStairService();
            // Drops the previous zipped request so only the newest one can reach processSuccess.
            cancelRequest();
            Observable<GoldenStairDataList> goldenStairDataObservable;
            QueryType realQueryType = queryType;
            // A NORMAL query with stored data is sent as an incremental FUTURE request starting
            // from the newest point.
            if (queryType == QueryType.NORMAL && qkSecondTime != null) {
                realQueryType = QueryType.FUTURE;
            }
            // The string sent is the other type's value: FUTURE sends HISTORY.value, HISTORY sends
            // FUTURE.value, and a NORMAL query with no stored data sends an empty string.
            String queryTypeStr = "";
            if (realQueryType == QueryType.FUTURE) {
                queryTypeStr = QueryType.HISTORY.value;
            } else if (realQueryType == QueryType.HISTORY) {
                queryTypeStr = QueryType.FUTURE.value;
            }
            // Exchange and instrument come from ChartFragmentBase.indexParams when it is set,
            // otherwise from the constructor; the time goes out in seconds, and 0 when nothing is
            // stored.
            goldenStairDataObservable = service.getGoldenStairData(1, 7,
                    ChartFragmentBase.indexParams == null ? market : ChartFragmentBase.indexParams.Exch,
                    ChartFragmentBase.indexParams == null ? inst : ChartFragmentBase.indexParams.Inst,
                    Constants.LINE_TYPE_TO_QUOTATION_TYPE.get(lineType),
                    qkSecondTime == null ? 0 : (int) (qkSecondTime.getMillis() / 1000),
                    300, queryTypeStr)
                    .doOnNext(new Action1<GoldenStairDataList>() {
                        @Override
                        public void call(GoldenStairDataList data) {
                            // Stamps the category on the response before it is cached, since the
                            // cache write and later provider lookups are keyed by it.
                            data.Ei = Ei;
                            updateCache(context, data, Ei, lineType);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation());
            // zipWith emits once both the quote list and the stair list have arrived; with
            // Observable.just(null) as the quote source the pair carries a null quote list, and an
            // error from either side goes to processError.
            subscription = normalObservable.zipWith(goldenStairDataObservable, new Func2<QuoteDataList, GoldenStairDataList, CombinedResponse<GoldenStairDataList>>() {
                @Override
                public CombinedResponse<GoldenStairDataList> call(QuoteDataList quoteDataList, GoldenStairDataList quoteDataLists) {
                    return new CombinedResponse<GoldenStairDataList>(quoteDataList, quoteDataLists);
                }
            }).subscribe(new Observer<CombinedResponse<GoldenStairDataList>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    try {
                        processError(e, subscriber, queryType);
                    } catch (Exception el) {
                        el.printStackTrace();
                    }
                }

                @Override
                public void onNext(CombinedResponse<GoldenStairDataList> quoteDataListKlineDataListKlineDataListCombinedResponse) {
                    try {
                        processSuccess(quoteDataListKlineDataListKlineDataListCombinedResponse, queryType, subscriber);
                    } catch (Exception el) {
                        el.printStackTrace();
                    }
                }
            });
        }

    }

    private void processSuccess(CombinedResponse<GoldenStairDataList> quoteDataListKlineDataListKlineDataListCombinedResponse, QueryType queryType, QuoteDataCenter.ResponseListener<QuoteDataList> subscriber) {
        this.inFetchNormal = false;

        GoldenStairDataList quoteDataList = quoteDataListKlineDataListKlineDataListCombinedResponse.extraData;
        updateGoldenStairData(quoteDataList, queryType);

        // isHasExtra tells the listener whether any stair points came back; the final argument
        // passed is always true on this path.
        boolean isHasExtra = quoteDataList != null && !quoteDataList.data.isEmpty();
        if (subscriber != null) {
            subscriber.onSuccess(quoteDataListKlineDataListKlineDataListCombinedResponse.quoteDataList, Ei, lineType, queryType, isHasExtra, true);
        }
    }

    private void processError(Throwable throwable, QuoteDataCenter.ResponseListener<QuoteDataList> subscriber, QueryType queryType) {
        this.inFetchNormal = false;
        if (subscriber != null) {
            subscriber.onError(throwable, lineType, queryType);
        }
    }

    private void cancelRequest() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }


    /**
     * HISTORY results are older than what the provider holds, so they go to the front, while
     * NORMAL and FUTURE results go to the end; null or empty lists are ignored.
     */
    private void updateGoldenStairData(GoldenStairDataList data, QueryType queryType) {
        if (data != null && !data.data.isEmpty()) {
            GoldenStairDataProvider dataProvider = GoldenStairDataProviderFactory.get(Ei, lineType);

            if (queryType == QueryType.HISTORY) {
                dataProvider.preAppend(data);
            } else {
                dataProvider.append(data);
            }
        }
    }

    private void updateCache(Context context, GoldenStairDataList data, final String categoryId, final LineType lineType) {
        // The timestamp is written before the background database write, and hasFetchedToday reads
        // it back through isGoldenStairDataExpired.
        PreferencesUtil.setGoldenStairFetchTimestamp(context, categoryId, lineType);
        // The background task gets data.copy() rather than data, which processSuccess later hands
        // to the provider.
        final GoldenStairDataList copiedDataList = data.copy();
        CachedPriorityExecutor.getExecutorService().submit(new Runnable() {
            @Override
            public void run() {
                GoldenStairDataHelper.getInstance().add(copiedDataList);
            }
        });
    }

    public String formatQueryTime(DateTime qkLastDateTime) {
        return DateUtil.format_yyyyMMddHHmmss(qkLastDateTime);
    }

    /**
     * NORMAL counts the cache valid when the timestamp is not expired and the database has rows;
     * other types need the provider to be initialised instead, so a HISTORY or FUTURE call with an
     * empty provider wipes the stored rows.
     */
    private boolean hasFetchedToday(Context context, String categoryId, LineType lineType, QueryType queryType) {
        if (queryType == QueryType.NORMAL) {
            return !PreferencesUtil.isGoldenStairDataExpired(context, categoryId, lineType)
                    && GoldenStairDataHelper.getInstance().count(categoryId, lineType) > 0;
        } else {
            return !PreferencesUtil.isGoldenStairDataExpired(context, categoryId, lineType)
                    && GoldenStairDataProviderFactory.get(categoryId, lineType).isDataInitial();
        }
    }
}
