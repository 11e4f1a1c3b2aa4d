/*
 * Builds the network stream of K-line quote data for one category and line type, choosing sources
 * by query type. NORMAL zips a history request with a today request and concatenates the two
 * lists, HISTORY uses only the history request, and FUTURE uses only the today request. Each
 * response gets its tradeDate set from its update time before merging. The final list is sorted in
 * place before any subscriber sees it.
 */
package com.nortevio.chart.dataCenter;

import com.nortevio.chart.ChartFragmentBase;
import com.nortevio.chart.db.KLineDataHelper;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QueryType;
import com.nortevio.chart.model.QuoteData;
import com.nortevio.chart.model.QuoteDataList;
import com.nortevio.chart.model.parameter.ParamBuilder;
import com.nortevio.chart.model.parameter.Parameter;
import com.nortevio.chart.util.ChartUtil;
import com.nortevio.chart.util.UpdateTimeSort;

import java.util.ArrayList;
import java.util.Collections;

import org.joda.time.DateTime;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MkQuoteDataCenter extends KlineQuoteDataCenter {
    public MkQuoteDataCenter(String categoryId, LineType lineType) {
        super(categoryId, lineType);
    }

    @Override
    protected Observable<QuoteDataList> getRequestObservable(QueryType queryType, DateTime queryTime) {
        // Stays null unless this is a NORMAL query and the locally stored K-line list is
        // non-empty. In that case it becomes the update time of the stored list's last element and
        // is passed to the history parameters as the end time.
        DateTime qryEndTime = null;
        if (queryType == QueryType.NORMAL) {
            QuoteDataList klineData = KLineDataHelper.getInstance().getKlineData(categoryId, lineType);
            if (ChartUtil.listNotEmpty(klineData)) {
                qryEndTime = klineData.data.get(klineData.data.size() - 1).getUpdateTime();
            }
        }

        String requestEi = categoryId;
        // For the jt60m line type, the Ei of the shared static indexParams replaces categoryId in
        // both requests, but only when indexParams has been set.
        if (lineType == LineType.jt60m && ChartFragmentBase.indexParams != null) {
            requestEi = ChartFragmentBase.indexParams.Ei;
        }
        Parameter todayParam = ParamBuilder.buildTodayKlineParam(requestEi, queryTime, queryType.value, 0, lineType.minutesOfAdjacentData);
        Parameter historyParam = ParamBuilder.buildHistoryKlineParam(requestEi, queryTime, qryEndTime, queryType.value, 300, lineType.minutesOfAdjacentData);
        Observable<QuoteDataList> resultObservable = null;
        // marketType 1 selects one endpoint name and any other value selects the other. Because
        // subscribeOn is placed after map, the map runs on an io thread and only downstream work
        // moves to the computation scheduler.
        Observable<QuoteDataList> todayObservable = getQuoteService().getTodayKline(marketType == 1 ? "curgjhq" : "curqh", todayParam)
                .map(new Func1<QuoteDataList, QuoteDataList>() {
                    @Override
                    public QuoteDataList call(QuoteDataList quoteDataList) {
                        if (ChartUtil.listNotEmpty(quoteDataList)) {
                            // Only the first element of a today response is flagged
                            // crossTradeDate; history elements never are.
                            quoteDataList.data.get(0).crossTradeDate = true;
                            for (QuoteData quoteData : quoteDataList.data) {
                                quoteData.tradeDate = quoteData.getUpdateTime();
                            }
                        }
                        return quoteDataList;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation());


        // Same endpoint choice and threading as the today stream, but without the crossTradeDate
        // flag.
        Observable<QuoteDataList> historyObservable = getQuoteService().getHistoryKline(marketType == 1 ? "hisgjhq" : "ctp", historyParam)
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


        switch (queryType) {
            case NORMAL:
                // zip waits for one emission from each request and fails if either one fails.
                // History items come first, then today items, and info is always taken from the
                // today response.
                resultObservable = Observable.zip(historyObservable, todayObservable, (historyData, todayData) -> {
                    QuoteDataList newData = new QuoteDataList();
                    newData.info = todayData.info;
                    newData.data = new ArrayList<>();
                    if (ChartUtil.listNotEmpty(historyData))
                        newData.data.addAll(historyData.data);
                    if (ChartUtil.listNotEmpty(todayData)) {
                        newData.data.addAll(todayData.data);
                    }
                    return newData;
                });
                break;
            case HISTORY:
                resultObservable = historyObservable;
                break;
            case FUTURE:
                resultObservable = todayObservable;
                break;
        }
        // Returns null for any query type other than the three handled cases. Otherwise the
        // concatenated list is re-sorted in the order UpdateTimeSort defines, because history and
        // today items are only appended, not ordered.
        return resultObservable == null ? null : resultObservable.doOnNext(quoteDataList -> {
            if (ChartUtil.listNotEmpty(quoteDataList)) {
                Collections.sort(quoteDataList.data, new UpdateTimeSort());
            }
        });
    }
}
