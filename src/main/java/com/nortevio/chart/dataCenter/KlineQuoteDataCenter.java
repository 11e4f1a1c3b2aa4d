/*
 * Base for kline quote data centers that routes a chart's extra indicator data by indexName: QK
 * and QKT go to a QkDataCenter, BY to a ByDataCenter, GOLDEN_STAIR to a GoldenStairDataCenter, and
 * any other name to the QuoteDataCenter parent. It also relaxes the parent's cache checks so they
 * depend on a non-null context and the provider state, and it writes fetched quote lists to the
 * kline database on a background executor.
 */
package com.nortevio.chart.dataCenter;

import android.content.Context;

import com.nortevio.chart.dataProvider.QuoteDataProviderFactory;
import com.nortevio.chart.db.KLineDataHelper;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QueryType;
import com.nortevio.chart.model.QuoteDataList;
import com.nortevio.chart.util.CachedPriorityExecutor;
import com.nortevio.chart.util.PreferencesUtil;
import com.google.common.collect.ImmutableMap;

import org.joda.time.DateTime;

import rx.Observable;

public abstract class KlineQuoteDataCenter extends QuoteDataCenter implements QkDataCenterInterface {
    public static final int HISTORY_QUERY_COUNT = 300;

    /**
     * Several line types share a string, such as k1m and k1d both mapping to "1" and k60m and
     * jt60m both mapping to "60", so the string alone does not identify the line type.
     */
    protected static final ImmutableMap<LineType, String> LINE_TYPE_TO_QUOTATION_TYPE = (new ImmutableMap.Builder<LineType, String>())
            .put(LineType.k1m, "1")
            .put(LineType.k5m, "5")
            .put(LineType.k15m, "15")
            .put(LineType.k30m, "30")
            .put(LineType.k60m, "60")
            .put(LineType.jt60m, "60")
            .put(LineType.k120m, "120")

            .put(LineType.k180m, "180")
            .put(LineType.k240m, "240")
            .put(LineType.k1d, "1")
            .put(LineType.k1w, "7")
            .put(LineType.k1M, "30")
            .build();

    public KlineQuoteDataCenter(String categoryId, LineType lineType) {
        super(categoryId, lineType);
    }

    @Override
    protected void fetchExtraData(ResponseListener<QuoteDataList> subscriber) {
        // This overload always asks for NORMAL data.
        QueryType queryType = QueryType.NORMAL;
        if (isQkIndex() || isQkTuIndex()) {
            // QkDataCenterFactory can return null, and then nothing is fetched and the subscriber
            // gets no callback.
            QkDataCenter qkDataCenter = QkDataCenterFactory.get(categoryId, lineType, indexName);
            if (qkDataCenter != null) {
                qkDataCenter.fetchQkData(subscriber, queryType);
            }
        } else if (isByIndex()) {
            ByDataCenter byDataCenter = ByDataCenterFactory.get(categoryId, lineType);
            // BY and GOLDEN_STAIR get Observable.just(null) as the quote stream, so their listener
            // receives a null quote list, and they report to the responseListener field rather
            // than the subscriber argument.
            byDataCenter.fetch(contextReference.get(), Observable.just(null), queryType, responseListener);

        } else if (isGoldenStairIndex()) {
            GoldenStairDataCenter goldenStairDataCenter = GoldenStairDataCenterFactory.get(categoryId, lineType, market, inst);
            goldenStairDataCenter.fetch(contextReference.get(), Observable.just(null), queryType, responseListener);
        } else {
            super.fetchExtraData(subscriber);
        }
    }

    private boolean isByIndex() {
        return indexName != null && indexName.equals("BY");
    }

    private boolean isGoldenStairIndex() {
        return indexName != null && indexName.equals("GOLDEN_STAIR");
    }

    @Override
    @SuppressWarnings("all")
    protected void fetchExtraData(ResponseListener<QuoteDataList> subscriber, Observable<QuoteDataList> normalObservable, DateTime qkLastDateTime, QueryType queryType) {
        log.d(TAG, String.format("===fetch fetchExtraData, categoryId:%s, lineType:%s, index:%s, queryType:%s",
                categoryId, lineType, indexName, queryType.value));

        // QK and QKT handle only NORMAL and FUTURE here; a HISTORY query for them falls through to
        // the parent.
        if ((isQkIndex() || isQkTuIndex()) && queryType != QueryType.HISTORY) {
            fetchQkData(normalObservable, queryType, subscriber);
        } else if (isByIndex()) {
            ByDataCenter byDataCenter = ByDataCenterFactory.get(categoryId, lineType);
            byDataCenter.fetch(contextReference.get(), normalObservable, queryType, responseListener);
        } else if (isGoldenStairIndex()) {
            GoldenStairDataCenter goldenStairDataCenter = GoldenStairDataCenterFactory.get(categoryId, lineType, market, inst);
            goldenStairDataCenter.fetch(contextReference.get(), normalObservable, queryType, responseListener);
        } else {
            super.fetchExtraData(subscriber, normalObservable, qkLastDateTime, queryType);
        }
    }

    private boolean isQkTuIndex() {
        return indexName != null && indexName.equals("QKT");
    }

    private boolean isQkIndex() {
        return indexName != null && indexName.equals("QK");
    }

    @Override
    public void fetchQkDataForNotification(DateTime qkQueryTime) {
        QkDataCenter qkDataCenter = QkDataCenterFactory.get(categoryId, lineType, indexName);
        if (qkDataCenter != null) {
            qkDataCenter.fetchQkDataForNotification(qkQueryTime, responseListener);
        }
    }

    private void fetchQkData(Observable<QuoteDataList> normalObservable, QueryType queryType, final ResponseListener<QuoteDataList> subscriber) {
        QkDataCenter qkDataCenter = QkDataCenterFactory.get(categoryId, lineType, indexName);
        if (qkDataCenter != null) {
            log.d(TAG, String.format("===fetchQkData, categoryId:%s, lineType:%s, indexName:%s", categoryId, lineType.value, indexName));
            // The previous request is cancelled before the new subscription is stored, so an
            // earlier QK request cannot deliver after a newer one starts.
            cancelRequest();
            subscription = qkDataCenter.fetchQkData(normalObservable, queryType, subscriber);
        }
    }

    @Override
    protected boolean hasFetchedToday(Context context, String categoryId, LineType lineType) {
        // Only the context is checked: with a non-null context the cached data is treated as
        // usable, with no expiry check.
        boolean canUseData;
        if (context == null) {
            log.e(TAG, "activity is null, fuck!");
            canUseData = false;
        } else {
            canUseData = true;
        }
        return canUseData;
    }

    @Override
    protected boolean isDataEffective(Context context, String categoryId, LineType lineType) {
        boolean useRealData;
        if (context == null) {
            log.e(TAG, "activity is null, fuck!");
            useRealData = false;
        } else {
            // Real data is used only when the in-memory provider for this category and line type
            // has been initialised.
            useRealData = QuoteDataProviderFactory.getDataProvider(categoryId, lineType).isDataInitial();
        }
        return useRealData;
    }

    @Override
    protected void updateQuoteDataCache(QuoteDataList data, final String categoryId, final QueryType queryType, final LineType lineType) {
        // Null or empty lists are not cached, and the background task works on data.copy() instead
        // of data.
        if (data == null || data.data.isEmpty()) return;
        final QuoteDataList copiedQuoteDataList = data.copy();
        // Runs on CachedPriorityExecutor so the database write stays off the calling thread; the
        // before and after logs show the size, which differs for NORMAL when the list is trimmed.
        CachedPriorityExecutor.getExecutorService().submit(new Runnable() {
            @Override
            public void run() {
                log.d(TAG, String.format("===updateQuoteDataCache before, categoryId:%s, lineType:%s, queryType:%s, size:%d, time:%s",
                        categoryId, lineType.value, queryType.value, copiedQuoteDataList.data.size(), DateTime.now().toString()));
                switch (queryType) {
                    case NORMAL: {
                        // keep only the data before the first cross-trade-date entry
                        int spliceIndex = -1;
                        // For example, flags false, false, true, false give spliceIndex 2, so only
                        // the first two entries are saved; with no flagged entry the whole list is
                        // saved.
                        for (int i = 0; i < copiedQuoteDataList.data.size(); i++) {
                            if (copiedQuoteDataList.data.get(i).crossTradeDate) {
                                spliceIndex = i;
                                break;
                            }
                        }
                        if (spliceIndex >= 0) {
                            copiedQuoteDataList.data = copiedQuoteDataList.data.subList(0, spliceIndex);
                        }
                        KLineDataHelper.getInstance().saveOrClear(copiedQuoteDataList, categoryId, lineType);
                        // The last fetch time is updated only while isSetUp reports true.
                        if (isSetUp()) {
                            PreferencesUtil.updateLastFetchTime(contextReference.get(), categoryId, lineType, copiedQuoteDataList.info);
                        }
                    }
                    break;

                    case HISTORY:
                        // HISTORY rows are added to the stored ones and the info is replaced;
                        // FUTURE and any other type match no case and are not cached.
                        KLineDataHelper.getInstance().add(copiedQuoteDataList.data, categoryId, lineType);
                        KLineDataHelper.getInstance().updateInfo(categoryId, lineType, copiedQuoteDataList.info);
                        break;
                }
                log.d(TAG, String.format("===updateQuoteDataCache after, categoryId:%s, lineType:%s, queryType:%s, size:%d, time:%s",
                        categoryId, lineType.value, queryType.value, copiedQuoteDataList.data.size(), DateTime.now().toString()));
            }
        });
    }
}
