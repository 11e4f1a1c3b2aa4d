/*
 * Converts dp to pixels from the display metrics. convertDpToPx rounds positive results to the
 * nearest int, so 3 dp at density 1.5 (4.5 px) gives 5.
 */
package com.nortevio.chart.util;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

public class DensityUtil {

    public static float dp2px(Resources resources, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    public static int convertDpToPx(View view, float dp) {
        return (int) (dp2px(view.getResources(), dp) + 0.5f);
    }
}
