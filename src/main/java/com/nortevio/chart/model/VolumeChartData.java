/*
 * Holds the volume entries and a line colour for a volume chart.
 */
package com.nortevio.chart.model;

import java.util.List;

/**
 * Volume bars of the intraday chart.
 */
public class VolumeChartData extends ChartData {

    private List<VolumeDataEntry> entries;
    /**
     * Stays 0 until setLineColor is called.
     */
    private int lineColor;

    public VolumeChartData(List<VolumeDataEntry> entries) {
        this.entries = entries;
    }

    public List<VolumeDataEntry> getEntries() {
        return entries;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }
}
