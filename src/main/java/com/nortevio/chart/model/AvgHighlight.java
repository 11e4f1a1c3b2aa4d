/*
 * Adds no state; it passes the x index and the data set index straight to Highlight.
 */
package com.nortevio.chart.model;

import com.github.mikephil.charting.highlight.Highlight;

/**
 * Highlighted point of the intraday charts.
 */
public class AvgHighlight extends Highlight {

    public AvgHighlight(int xIndex, int dataSetIndex) {
        super(xIndex, dataSetIndex);
    }
}
