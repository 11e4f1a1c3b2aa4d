// Stand-in for MPAndroidChart (a modified 2.x fork; not served by any registry): only the members this app's chart calls; text measuring, dp conversion and decimal counting.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;

public abstract class Utils {

    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int calcTextWidth(Paint paint, String demoText) {
        return (int) paint.measureText(demoText);
    }

    public static int calcTextHeight(Paint paint, String demoText) {
        Rect r = new Rect();
        paint.getTextBounds(demoText, 0, demoText.length(), r);
        return r.height();
    }

    /**
     * Decimals needed to show a step of this size, e.g. 0.004 gives 5.
     */
    public static int getDecimals(float number) {
        if (number == 0 || Float.isNaN(number) || Float.isInfinite(number)) {
            return 0;
        }
        // Unlike the library, the step is not first rounded to one significant digit: 0.0096 gives
        // 5 here but 4 there.
        int decimals = (int) Math.ceil(-Math.log10(Math.abs(number))) + 2;
        return Math.max(decimals, 0);
    }
}
