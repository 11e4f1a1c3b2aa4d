package com.nortevio.chart.dataCenter;

import com.nortevio.chart.model.QuoteDataList;

/**
 * A quote response together with the index data fetched with it.
 */
public class CombinedResponse<T> {

    public QuoteDataList quoteDataList;
    public T extraData;

    public CombinedResponse(QuoteDataList quoteDataList, T extraData) {
        this.quoteDataList = quoteDataList;
        this.extraData = extraData;
    }
}
