// Stand-in for MPAndroidChart (a modified 2.x fork; not served by any registry): only the members this app's chart calls; bars coloured by sign (increase / decrease colour) unless an entry has its own colour or shade.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {

    private float mBarSpace = 0.15f;
    private int mIncreaseColor = 0xffff0000;
    private int mDecreaseColor = 0xff00ff00;

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    @Override
    protected float entryLow(BarEntry e) {
        return e.hasBase() ? Math.min(e.getVal(), e.getBaseVal()) : e.getVal();
    }

    @Override
    protected float entryHigh(BarEntry e) {
        return e.hasBase() ? Math.max(e.getVal(), e.getBaseVal()) : e.getVal();
    }

    /**
     * Space between bars in percent of the bar slot, 0 to 100.
     */
    public void setBarSpacePercent(float percent) {
        mBarSpace = percent / 100f;
    }

    public float getBarSpace() {
        return mBarSpace;
    }

    public void setIncreaseColor(int color) {
        this.mIncreaseColor = color;
    }

    public int getIncreaseColor() {
        return mIncreaseColor;
    }

    public void setDecreaseColor(int color) {
        this.mDecreaseColor = color;
    }

    public int getDecreaseColor() {
        return mDecreaseColor;
    }
}
