/*
 * Every helper opens its preference file through getSharedPreference with MODE_PRIVATE. Each save
 * writes one key through edit().apply() and returns before the disk write finishes. A read right
 * afterwards still sees the new value, because apply updates the in-memory copy first.
 */
package com.nortevio.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shortcuts to the app's preference files. Without a file name the file named after the package is
 * used.
 */
public class SharedPreferenceUtil {

    public static SharedPreferences getSharedPreference(Context context) {
        // Naming the default file after the package keeps it apart from files opened with an
        // explicit spName.
        return getSharedPreference(context, context.getPackageName());
    }

    public static SharedPreferences getSharedPreference(Context context, String spName) {
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        // Each save opens its own editor, so saving several keys means one apply per key. To write
        // several keys together, use getSharedPreference(...).edit() directly.
        getSharedPreference(context).edit().putString(key, value).apply();
    }

    /**
     * Only strings have spName overloads here; longs, ints and booleans always go to the default
     * file.
     */
    public static void saveString(Context context, String spName, String key, String value) {
        getSharedPreference(context, spName).edit().putString(key, value).apply();
    }

    public static void saveLong(Context context, String key, long value) {
        getSharedPreference(context).edit().putLong(key, value).apply();
    }

    public static void saveInt(Context context, String key, int value) {
        getSharedPreference(context).edit().putInt(key, value).apply();
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        getSharedPreference(context).edit().putBoolean(key, value).apply();
    }

    /**
     * A value of another type stored under the same key makes the typed getters throw
     * ClassCastException.
     */
    public static String getString(Context context, String key, String defaultValue) {
        return getSharedPreference(context).getString(key, defaultValue);
    }

    public static String getString(Context context, String spName, String key, String defaultValue) {
        return getSharedPreference(context, spName).getString(key, defaultValue);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return getSharedPreference(context).getLong(key, defaultValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getSharedPreference(context).getBoolean(key, defaultValue);
    }
}
