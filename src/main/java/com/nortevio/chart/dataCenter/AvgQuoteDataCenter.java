/*
 * Requests the current-day kline series through getTodayKline and normalises it with
 * ChartDataHelper.fixAvgData. It then sets each point's tradeDate from its update time, fetching
 * on io and delivering on computation. Whether data counts as fetched today is decided by
 * isDataEffective. Only non-empty NORMAL results record a last-fetch time in preferences.
 */
package com.nortevio.chart.dataCenter;

import android.content.Context;

import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QueryType;
import com.nortevio.chart.model.QuoteData;
import com.nortevio.chart.model.QuoteDataList;
import com.nortevio.chart.model.parameter.ParamBuilder;
import com.nortevio.chart.util.ChartDataHelper;
import com.nortevio.chart.util.ChartUtil;
import com.nortevio.chart.util.PreferencesUtil;

import org.joda.time.DateTime;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AvgQuoteDataCenter extends QuoteDataCenter {
    public AvgQuoteDataCenter(String categoryId, LineType lineType) {
        super(categoryId, lineType);
    }

    @Override
    protected Observable<QuoteDataList> getRequestObservable(final QueryType queryType, DateTime queryTime) {
        // Passed as the final argument to buildTodayKlineParam; the argument before it is fixed at
        // 0.
        long marketDaysOfHistoryRequest = 1;

        // marketType 1 selects "curgjhq"; any other value selects "curqh".
        String h5Type = marketType == 1 ? "curgjhq" : "curqh";

        return getQuoteService().getTodayKline(h5Type, ParamBuilder.buildTodayKlineParam(categoryId, queryTime, queryType.value,
                0, marketDaysOfHistoryRequest))
                .map(new Func1<QuoteDataList, QuoteDataList>() {
                    @Override
                    public QuoteDataList call(QuoteDataList quoteDataList) {
                        // fixAvgData's return value replaces the list, and listNotEmpty then keeps
                        // the tradeDate loop off an empty or missing result.
                        quoteDataList = ChartDataHelper.fixAvgData(quoteDataList, bondCategory, queryType, categoryId, lineType);
                        if (ChartUtil.listNotEmpty(quoteDataList)) {
                            for (QuoteData quoteData : quoteDataList.data) {
                                quoteData.tradeDate = quoteData.getUpdateTime();
                            }
                        }

                        return quoteDataList;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation());
    }

    @Override
    protected boolean hasFetchedToday(Context context, String categoryId, LineType lineType) {
        return isDataEffective(context, categoryId, lineType);
    }

    @Override
    protected void updateQuoteDataCache(QuoteDataList quoteDataList, String categoryId, QueryType queryType, LineType lineType) {
        // An empty or missing response leaves the last-fetch time untouched, so it never marks the
        // data as fresh.
        if (quoteDataList == null || quoteDataList.data == null || quoteDataList.data.isEmpty())
            return;

        // Only NORMAL has a case, so every other query type falls through and caches nothing. Even
        // NORMAL writes only once isSetUp() reports true, since the write needs contextReference.
        switch (queryType) {
            case NORMAL:
                if (isSetUp()) {
                    PreferencesUtil.updateLastFetchTime(contextReference.get(), categoryId, lineType, quoteDataList);
                }
        }
    }
}
