// Stand-in for MPAndroidChart (a modified 2.x fork; not served by any registry): only the members this app's chart calls; a bar from the base value (0 unless given) up or down to its value, with an optional own colour or two-colour shade.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    private float mBaseVal = 0f;
    private boolean mHasBase = false;
    private int mColor = 0;
    private boolean mHasColor = false;
    private int[] mShadeColors;

    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }

    /**
     * A bar spanning from baseVal to val.
     */
    public BarEntry(float val, int xIndex, float baseVal) {
        super(val, xIndex);
        this.mBaseVal = baseVal;
        this.mHasBase = true;
    }

    public float getBaseVal() {
        return mBaseVal;
    }

    public boolean hasBase() {
        return mHasBase;
    }

    public void setColor(int color) {
        this.mColor = color;
        this.mHasColor = true;
    }

    public boolean hasColor() {
        return mHasColor;
    }

    public int getColor() {
        return mColor;
    }

    public void setShadeColors(int[] shadeColors) {
        this.mShadeColors = shadeColors;
    }

    public int[] getShadeColors() {
        return mShadeColors;
    }
}
