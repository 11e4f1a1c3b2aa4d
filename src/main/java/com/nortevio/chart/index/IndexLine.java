/*
 * Contract for a chart index: compute its lines for one category and line type, report whether
 * they are computed, append newer bars, hold a value for the latest quote price, and clear.
 */
package com.nortevio.chart.index;

import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QuoteData;

import java.util.List;

/**
 * An index computed from the bars of one instrument and line type.
 */
public interface IndexLine {

    void computeIndexData(List<QuoteData> data, String categoryId, LineType lineType);

    List<IndexLineData> getLine(String categoryId, LineType lineType);

    boolean isComputed(String categoryId, LineType lineType);

    void updateLatest(String categoryId, LineType lineType, List<QuoteData> data);

    void updateLatestQuotePrice(String categoryId, LineType lineType, List<QuoteData> data);

    void clearLatestQuotePrice();

    void clear();

    int[] getIndexValues();
}
