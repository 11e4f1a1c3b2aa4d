/*
 * Gson fills these fields from JSON keys that match their names.
 */
package com.nortevio.chart.model;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

/**
 * BY (stop-loss) signal of one bar: direction (1 long, -1 short) and the conservative / radical stop
 * prices bound1 and bound2.
 */
public class ByData {

    @SerializedName("tradeDate")
    public DateTime tradeDate;

    @SerializedName("longShort")
    public int longShort;

    @SerializedName("bound1")
    public float bound1;

    @SerializedName("bound2")
    public float bound2;
}
