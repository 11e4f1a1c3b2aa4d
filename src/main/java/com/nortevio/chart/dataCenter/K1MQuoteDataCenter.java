package com.nortevio.chart.dataCenter;

import com.nortevio.chart.model.LineType;

/**
 * Month bars: asked from the history K-line service like day bars, with the month period.
 */
public class K1MQuoteDataCenter extends DkQuoteDataCenter {

    public K1MQuoteDataCenter(String categoryId, LineType lineType) {
        super(categoryId, lineType);
    }
}
