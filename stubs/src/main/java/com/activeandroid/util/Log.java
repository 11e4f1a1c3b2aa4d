// Stand-in for the ActiveAndroid ORM (not served by any registry): only what this app calls; logs through android.util.Log.
package com.activeandroid.util;

public final class Log {
    private Log() {
    }

    /**
     * Always logs, whereas ActiveAndroid's Log writes only once its logging has been enabled.
     */
    public static int i(String tag, String msg) {
        return android.util.Log.i(tag, msg);
    }
}
