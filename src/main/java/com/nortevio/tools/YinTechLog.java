/*
 * Passes messages straight to android.util.Log at debug and info level, with no filtering or
 * formatting of its own.
 */
package com.nortevio.tools;

import android.util.Log;

/**
 * The app's log: writes to Android's log under the caller's tag.
 */
public class YinTechLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
