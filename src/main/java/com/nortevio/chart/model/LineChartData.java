/*
 * Typed line data for a chart, with a decimal count that is fixed at construction because there is
 * no setter.
 */
package com.nortevio.chart.model;

import java.util.List;

/**
 * Lines of a chart and the decimals their values are shown with.
 */
public class LineChartData<T extends DataEntry> extends ChartData {

    protected List<Line<T>> lines;
    protected int decimalDigits;

    public LineChartData(List<Line<T>> lines, int decimalDigits) {
        this.lines = lines;
        this.decimalDigits = decimalDigits;
    }

    public List<Line<T>> getLines() {
        return lines;
    }

    public int getDecimalDigits() {
        return decimalDigits;
    }
}
