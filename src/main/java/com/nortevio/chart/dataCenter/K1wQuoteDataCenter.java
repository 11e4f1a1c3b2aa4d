package com.nortevio.chart.dataCenter;

import com.nortevio.chart.model.LineType;

/**
 * Week bars: asked from the history K-line service like day bars, with the week period.
 */
public class K1wQuoteDataCenter extends DkQuoteDataCenter {

    public K1wQuoteDataCenter(String categoryId, LineType lineType) {
        super(categoryId, lineType);
    }
}
