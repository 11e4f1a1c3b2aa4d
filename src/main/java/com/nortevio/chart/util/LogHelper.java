/*
 * Static shortcuts to android.util.Log at debug level, each using either a fixed tag or the one
 * the caller passes. They return Android's result.
 */
package com.nortevio.chart.util;

public class LogHelper {

    public static final boolean DEBUG = true;
    private static final String CHART_TAG = "chart";
    /** default debug tag */
    private static final String DEBUY_TAG = "test";

    public static int c(String msg){
        return android.util.Log.d(CHART_TAG, msg);
    }

    public static int f(String msg){
        return android.util.Log.d("fff", msg);
    }

    public static int d(String msg) {
        return android.util.Log.d(DEBUY_TAG, msg);
    }

    public static int d(String tag, String msg){
        return android.util.Log.d(tag, msg);
    }
}
