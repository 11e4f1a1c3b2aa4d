/*
 * Instance logger that forwards to android.util.Log only when enabled, which is off by default.
 * When disabled, each method returns 0 instead of Android's result. Overloads that take a tag use
 * it for that call instead of the instance tag, which defaults to "ChartModule".
 */
package com.nortevio.chart.util;

public class Log {

    private boolean enable = false;

    private String tag = "ChartModule";

    public Log() {

    }

    public Log(String tag) {
        this.tag = tag;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int d(String msg) {
        return enable ? android.util.Log.d(tag, msg) : 0;
    }

    public int d(String tag, String msg) {
        return enable ? android.util.Log.d(tag, msg) : 0;
    }

    public int d(String tag, String msg, Throwable tr) {
        return enable ? android.util.Log.d(tag, msg, tr) : 0;
    }

    public int e(String msg) {
        return enable ? android.util.Log.e(tag, msg) : 0;
    }

    public int e(String tag, String msg) {
        return enable ? android.util.Log.e(tag, msg) : 0;
    }

    public int e(String msg, Throwable tr) {
        return enable ? android.util.Log.e(tag, msg, tr) : 0;
    }

    public int e(String tag, String msg, Throwable tr) {
        return enable ? android.util.Log.e(tag, msg, tr) : 0;
    }
}
