/*
 * Index line used when no index is shown. The full computation records the category and line type
 * with an empty line list, whatever data it is given, and both incremental updates do nothing.
 */
package com.nortevio.chart.index;

import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QuoteData;

import java.util.ArrayList;
import java.util.List;

/**
 * The "no index" choice: computed at once, with no lines.
 */
public class EmptyIndexLine extends IndexLineBase {

    public EmptyIndexLine() {
        super(null);
    }

    @Override
    public void computeIndexData(List<QuoteData> data, String categoryId, LineType lineType) {
        // Unlike the other indexes, this accepts null or empty data.
        this.categoryId = categoryId;
        this.lineType = lineType;
        indexData = new ArrayList<>();
    }

    @Override
    protected void computeIndexData(List<QuoteData> data, int from, int to) {
    }

    @Override
    protected void computeIndexDataOfQuotePrice(List<QuoteData> data, int from, int to) {
    }
}
