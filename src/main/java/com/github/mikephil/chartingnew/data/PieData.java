/*
 * Wraps a single PieDataSet together with the text size, colour and formatter for the values
 * written on its slices; getYValueSum adds up the entries on every call rather than keeping a
 * total.
 */
package com.github.mikephil.chartingnew.data;

import com.github.mikephil.chartingnew.formatter.PercentFormatter;

/**
 * The data set of a pie chart and how its values are written on the slices.
 */
public class PieData {

    private PieDataSet dataSet;
    private PercentFormatter valueFormatter;
    private float valueTextSize = 13f;
    private int valueTextColor = 0xff000000;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    /**
     * Adds raw values, negatives included, e.g. 3, -1 and 2 give 4; PieChart draws nothing when
     * this is not positive. A null data set makes this throw.
     */
    public float getYValueSum() {
        float sum = 0f;
        for (PieEntry entry : dataSet.getEntries()) {
            sum += entry.getValue();
        }
        return sum;
    }

    /**
     * A null formatter turns off the value labels in PieChart.
     */
    public void setValueFormatter(PercentFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public PercentFormatter getValueFormatter() {
        return valueFormatter;
    }

    /**
     * Text size of the values in dp.
     */
    public void setValueTextSize(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextColor(int valueTextColor) {
        this.valueTextColor = valueTextColor;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }
}
