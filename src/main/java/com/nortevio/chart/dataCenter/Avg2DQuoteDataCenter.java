/*
 * Combines a history series with today's series into one list for NORMAL queries, and sends every
 * other query type down the parent's single-request path. The two requests run in parallel on the
 * io scheduler and deliver on computation. Each request first sets every point's tradeDate from
 * its update time. zip then joins the two results. The merged result is today's list object: the
 * history points are inserted in front, and the first of today's points is flagged as crossing the
 * trade date.
 */
package com.nortevio.chart.dataCenter;

import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QueryType;
import com.nortevio.chart.model.QuoteData;
import com.nortevio.chart.model.QuoteDataList;
import com.nortevio.chart.service.QuoteService;
import com.nortevio.chart.util.ChartUtil;

import org.joda.time.DateTime;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class Avg2DQuoteDataCenter extends AvgQuoteDataCenter {
    public Avg2DQuoteDataCenter(String categoryId, LineType lineType) {
        super(categoryId, lineType);
    }

    @Override
    protected Observable<QuoteDataList> getRequestObservable(QueryType queryType, DateTime queryTime) {
        // Only NORMAL gets the merged history-plus-today series; any other query type uses the
        // parent's getTodayKline request.
        if (queryType == QueryType.NORMAL) {
            return getNormalAvg2dData(categoryId);
        } else {
            return super.getRequestObservable(queryType, queryTime);
        }
    }

    private Observable<QuoteDataList> getNormalAvg2dData(final String categoryId) {
        // Shared by both requests, so points from either source are keyed on update time before
        // ChartUtil.fixInvalidData runs on the list.
        final Func1<QuoteDataList, QuoteDataList> fixTradeTime = new Func1<QuoteDataList, QuoteDataList>() {
            @Override
            public QuoteDataList call(QuoteDataList quoteDataList) {
                for (QuoteData quoteData : quoteDataList.data) {
                    quoteData.tradeDate = quoteData.getUpdateTime();
                }
                ChartUtil.fixInvalidData(quoteDataList.data);
                return quoteDataList;
            }
        };

        QuoteService quoteService = getQuoteService();

        Observable<QuoteDataList> requestOfHistoryData = quoteService.getHistoryMtData(categoryId)
                .map(fixTradeTime)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation());

        Observable<QuoteDataList> requestOfTodayData = quoteService.getMtDataOfToday(categoryId, null)
                .map(fixTradeTime)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation());

        // zip waits for one emission from each request, and an error from either side ends the
        // combined observable with that error.
        return Observable.zip(requestOfHistoryData, requestOfTodayData, new Func2<QuoteDataList, QuoteDataList, QuoteDataList>() {
            @Override
            public QuoteDataList call(QuoteDataList historyMtData, QuoteDataList todayMtData) {
                // A missing or empty side counts as a failure, so subscribers get onError instead
                // of a half series.
                if (historyMtData == null || historyMtData.data.isEmpty() || todayMtData == null || todayMtData.data.isEmpty()) {
                    throw new IllegalStateException("fetch avg2dData error");
                }

                // The flag is set before the insert so it lands on today's first point. With 3
                // history and 5 today points the list grows to 8, and the flagged point ends up at
                // index 3.
                todayMtData.data.get(0).crossTradeDate = true;
                todayMtData.data.addAll(0, historyMtData.data);
                // The merged list reports the history side's trade date, not today's.
                todayMtData.info.tradeDate = historyMtData.info.tradeDate;
                return todayMtData;
            }
        });
    }
}
