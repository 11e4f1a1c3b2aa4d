/*
 * Requests kline history for one category and line type through getHistoryKline, fetching on io
 * and delivering on computation. Each point's tradeDate is set from its update time. For NORMAL
 * queries, the last point held by KLineDataHelper supplies the request's end time; other query
 * types send a null end time. The constructor sets the inherited quote-price interval, and
 * preChain returns its input unchanged.
 */
package com.nortevio.chart.dataCenter;

import com.nortevio.chart.db.KLineDataHelper;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QueryType;
import com.nortevio.chart.model.QuoteData;
import com.nortevio.chart.model.QuoteDataList;
import com.nortevio.chart.model.parameter.ParamBuilder;
import com.nortevio.chart.model.parameter.Parameter;
import com.nortevio.chart.util.ChartUtil;

import org.joda.time.DateTime;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DkQuoteDataCenter extends KlineQuoteDataCenter {
    /**
     * Evaluates to 60000; the constructor assigns it to the inherited intervalOfQuotePrice.
     */
    private final static int INTERVAL_OF_QUOTE_PRICE = 1 * 60 * 1000;

    public DkQuoteDataCenter(String categoryId, LineType lineType) {
        super(categoryId, lineType);
        intervalOfQuotePrice = INTERVAL_OF_QUOTE_PRICE;
    }

    @Override
    protected Observable<QuoteDataList> getRequestObservable(final QueryType queryType, DateTime queryTime) {
        // Stays null unless the query is NORMAL and stored kline data exists.
        DateTime qryEndTime = null;
        if (queryType == QueryType.NORMAL) {
            QuoteDataList dataList = KLineDataHelper.getInstance().getKlineData(categoryId, lineType);
            if (ChartUtil.listNotEmpty(dataList)) {
                // Takes the update time of the final stored point in the list.
                qryEndTime = dataList.data.get(dataList.data.size() - 1).getUpdateTime();
            }
        }

        // Also sends the query time, the query type's value, the fixed count 300 and the line
        // type's minutesOfAdjacentData.
        Parameter historyParam = ParamBuilder.buildHistoryKlineParam(categoryId, queryTime, qryEndTime, queryType.value,
                300, lineType.minutesOfAdjacentData);
        // marketType 1 selects "hisgjhq"; any other value selects "ctp".
        String h5Type = marketType == 1 ? "hisgjhq" : "ctp";
        Observable<QuoteDataList> historyObservable = getQuoteService()
                .getHistoryKline(h5Type, historyParam)
                .map(new Func1<QuoteDataList, QuoteDataList>() {
                    @Override
                    public QuoteDataList call(QuoteDataList quoteDataList) {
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

        return historyObservable;
    }

    /**
     * Adds no operators and hands back the same observable.
     */
    protected Observable<QuoteDataList> preChain(Observable<QuoteDataList> observable, QueryType queryType, DateTime queryTime) {
        return observable;
    }
}
