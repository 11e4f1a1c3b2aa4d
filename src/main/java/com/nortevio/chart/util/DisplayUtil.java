/*
 * Reads the platform's status bar and navigation bar heights through getSystemDimen, which looks
 * up a dimen by name in the android package.
 */
package com.nortevio.chart.util;

import android.content.Context;
import android.content.res.Resources;

public class DisplayUtil {

    /**
     * Height of the status bar in pixels, 0 if the system does not tell.
     */
    public static int getStatusHeight(Context context) {
        return getSystemDimen(context, "status_bar_height");
    }

    /**
     * Height of the navigation bar in pixels, 0 if the system does not tell.
     */
    public static int getNavigationBarHeight(Context context) {
        return getSystemDimen(context, "navigation_bar_height");
    }

    private static int getSystemDimen(Context context, String name) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 when no such resource exists, so a missing dimen yields 0.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
