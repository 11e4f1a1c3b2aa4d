/*
 * Converts dp to float pixels from the display metrics; 4 dp at density 2 is 8.
 */
package com.nortevio.chart.util;

import android.content.res.Resources;
import android.util.TypedValue;

public class DeviceUtil {

    public static float dp2px(Resources resources, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }
}
