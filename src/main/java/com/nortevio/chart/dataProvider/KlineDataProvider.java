/*
 * Keeps candlestick bars for one category and period. Updates are merged by tradeDate, and older
 * history can be prepended while the start value reported in info is positive.
 */
package com.nortevio.chart.dataProvider;

import com.nortevio.chart.model.QuoteData;
import com.nortevio.chart.model.QuoteDataList;

import java.util.List;

public class KlineDataProvider extends QuoteDataProvider {

    KlineDataProvider() {
        super();
    }

    @Override
    public void preAppend(List<QuoteData> lstQuote) {
        // Expects data to be set already; the older bars go in front in the order given.
        quoteDataList.data.addAll(0, lstQuote);
    }

    @Override
    public void append(QuoteDataList newQuoteDataList) {
        if (newQuoteDataList == null || newQuoteDataList.data.isEmpty()) {
            return;
        }

        int avgEndIndex = quoteDataList.data.size() - 1;

        int index = newQuoteDataList.data.size() - 1;
        for (; index >= 0; --index) {
            QuoteData data = newQuoteDataList.data.get(index);
            // The stored last bar is replaced by its updated version and only the bars after it
            // are appended. If nothing matches, index ends at -1 and every new bar is appended.
            if (data.tradeDate.isEqual(quoteDataList.data.get(avgEndIndex).tradeDate)) {
                quoteDataList.data.set(avgEndIndex, data);
                break;
            }
        }
        quoteDataList.data.addAll(newQuoteDataList.data.subList(index + 1, newQuoteDataList.data.size()));
        checkLatestQuotePriceValid();
    }

    @Override
    public boolean canFetchHistory() {
        // True only while data exists and info.start is above zero.
        return !(!isDataInitial() || quoteDataList.info.start <= 0);
    }

    @Override
    public void updateStartOfQuoteInfo(final int start) {
        if (isDataInitial()) {
            quoteDataList.info.start = start;
        }
    }

}
