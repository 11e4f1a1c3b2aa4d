// Stand-in for MPAndroidChart (a modified 2.x fork; not served by any registry): only the members this app's chart calls; candles with increasing, decreasing and unchanged colours and styles; extra max / min widen its value range.
package com.github.mikephil.charting.data;

import android.graphics.Paint;

import java.util.List;

public class CandleDataSet extends DataSet<CandleEntry> {

    private float mShadowWidth = 3f;
    private float mBodySpace = 0.1f;
    private int mIncreasingColor = 0xffff0000;
    private int mDecreasingColor = 0xff00ff00;
    private int mImmobileColor = 0xff888888;
    private Paint.Style mIncreasingPaintStyle = Paint.Style.STROKE;
    private Paint.Style mDecreasingPaintStyle = Paint.Style.FILL;
    private float mExtraDataMax = Float.NaN;
    private float mExtraDataMin = Float.NaN;

    public CandleDataSet(List<CandleEntry> yVals, String label) {
        super(yVals, label);
    }

    @Override
    protected float entryLow(CandleEntry e) {
        return e.getLow();
    }

    @Override
    protected float entryHigh(CandleEntry e) {
        return e.getHigh();
    }

    @Override
    public float getYMin() {
        return Float.isNaN(mExtraDataMin) ? mYMin : Math.min(mYMin, mExtraDataMin);
    }

    @Override
    public float getYMax() {
        return Float.isNaN(mExtraDataMax) ? mYMax : Math.max(mYMax, mExtraDataMax);
    }

    public void setExtraDataMax(float extraDataMax) {
        this.mExtraDataMax = extraDataMax;
    }

    public void setExtraDataMin(float extraDataMin) {
        this.mExtraDataMin = extraDataMin;
    }

    public void setShadowWidth(float width) {
        // The width is stored as given here, while the 2.x library converts it from dp to pixels.
        mShadowWidth = width;
    }

    public float getShadowWidth() {
        return mShadowWidth;
    }

    public float getBodySpace() {
        return mBodySpace;
    }

    public void setIncreasingColor(int color) {
        mIncreasingColor = color;
    }

    public int getIncreasingColor() {
        return mIncreasingColor;
    }

    public void setDecreasingColor(int color) {
        mDecreasingColor = color;
    }

    public int getDecreasingColor() {
        return mDecreasingColor;
    }

    public void setImmobileColor(int color) {
        mImmobileColor = color;
    }

    public int getImmobileColor() {
        return mImmobileColor;
    }

    public void setIncreasingPaintStyle(Paint.Style style) {
        mIncreasingPaintStyle = style;
    }

    public Paint.Style getIncreasingPaintStyle() {
        return mIncreasingPaintStyle;
    }

    public void setDecreasingPaintStyle(Paint.Style style) {
        mDecreasingPaintStyle = style;
    }

    public Paint.Style getDecreasingPaintStyle() {
        return mDecreasingPaintStyle;
    }
}
