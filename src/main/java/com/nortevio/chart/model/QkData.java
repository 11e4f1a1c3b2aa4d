/*
 * Gson fills both fields from JSON keys that match their names.
 */
package com.nortevio.chart.model;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

/**
 * A QK signal: from tradeDatePre on, the direction is type (1 long, -1 short).
 */
public class QkData {

    @SerializedName("type")
    public int type;

    @SerializedName("tradeDatePre")
    public DateTime tradeDatePre;
}
