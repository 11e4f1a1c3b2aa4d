/*
 * Parses strings into numbers, returning the caller's default when parsing fails and logging the
 * exception at debug level.
 */
package com.nortevio.tools;

import android.util.Log;

public class TransformUtil {

    private static final String TAG = "TransformUtil";

    /**
     * For example, strToInt("42", 0) gives 42, and strToInt("4.2", -1) gives -1 because parseInt
     * rejects decimals.
     */
    public static int strToInt(String string, int defaultV) {
        int d = defaultV;
        try {
            d = Integer.parseInt(string);
        } catch (NumberFormatException e) {
            Log.d(TAG, e.toString());
        }
        return d;
    }

    public static double strToLong(String string, long defaultV) {
        long d = defaultV;
        try {
            d = Long.parseLong(string);
        } catch (NumberFormatException e) {
            Log.d(TAG, e.toString());
        }
        return d;
    }

    /**
     * Double.parseDouble throws NullPointerException for null, so that is caught too, while
     * Integer.parseInt and Long.parseLong report null as NumberFormatException.
     */
    public static double strToDouble(String string, double defaultV) {
        double d = defaultV;
        try {
            d = Double.parseDouble(string);
        } catch (NumberFormatException | NullPointerException e) {
            Log.d(TAG, e.toString());
        }
        return d;
    }

}
