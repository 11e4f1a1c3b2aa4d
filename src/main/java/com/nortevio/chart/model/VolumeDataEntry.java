/*
 * Adds a line color to a chart data entry; the two-argument constructor leaves lineColor at 0.
 */
package com.nortevio.chart.model;

public class VolumeDataEntry extends DataEntry {

    public int lineColor;

    public VolumeDataEntry(long x, float y) {
        super(x, y);
    }

    public VolumeDataEntry(long x, float y, int lineColor) {
        super(x, y);
        this.lineColor = lineColor;
    }
}
