// Stand-in for MPAndroidChart (a modified 2.x fork; not served by any registry): only the members this app's chart calls; one candle with its time stamp, source data, volume, value and trade day.
package com.github.mikephil.charting.data;

import android.graphics.Paint;

public class CandleEntry extends Entry {

    private float mShadowHigh = 0f;
    private float mShadowLow = 0f;
    private float mClose = 0f;
    private float mOpen = 0f;
    private long mDateTime;
    private float mVolume;
    private float mValue;
    private String mTradeDay;
    private Integer mColor;
    private Paint.Style mPaintStyle;

    public CandleEntry(int xIndex, float shadowH, float shadowL, float open, float close) {
        super((shadowH + shadowL) / 2f, xIndex);
        this.mShadowHigh = shadowH;
        this.mShadowLow = shadowL;
        this.mOpen = open;
        this.mClose = close;
    }

    public CandleEntry(int xIndex, float shadowH, float shadowL, float open, float close, long dateTime, Object data,
                       float volume, float value, String tradeDay) {
        this(xIndex, shadowH, shadowL, open, close);
        this.mDateTime = dateTime;
        setData(data);
        this.mVolume = volume;
        this.mValue = value;
        this.mTradeDay = tradeDay;
    }

    public float getHigh() {
        return mShadowHigh;
    }

    public float getLow() {
        return mShadowLow;
    }

    public float getClose() {
        return mClose;
    }

    public float getOpen() {
        return mOpen;
    }

    /**
     * Time of the candle in epoch milliseconds.
     */
    public long getDateTime() {
        return mDateTime;
    }

    public float getmVolume() {
        return mVolume;
    }

    public String getTradeDay() {
        return mTradeDay;
    }

    public void setColor(int color) {
        this.mColor = color;
    }

    /**
     * Own colour of the candle, or null to use the data set's colours.
     */
    public Integer getColor() {
        return mColor;
    }

    public void setPaintStyle(Paint.Style paintStyle) {
        this.mPaintStyle = paintStyle;
    }

    public Paint.Style getPaintStyle() {
        return mPaintStyle;
    }
}
