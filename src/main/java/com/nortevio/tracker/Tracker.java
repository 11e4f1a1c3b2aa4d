/*
 * Lazily creates one shared Tracker under the class lock; the Context given to getInstance is not
 * used. addLog only prints LogData.toString at debug level under the tag Tracker.
 */
package com.nortevio.tracker;

import android.content.Context;
import android.util.Log;

/**
 * The app's own event tracker: writes each tracked event to the log.
 */
public class Tracker {
    private static final String TAG = "Tracker";
    private static Tracker instance;

    private Tracker() {
    }

    public static synchronized Tracker getInstance(Context context) {
        if (instance == null) {
            instance = new Tracker();
        }
        return instance;
    }

    public void addLog(LogData logData) {
        Log.d(TAG, logData.toString());
    }
}
