/*
 * Converts dp to pixels with the display metrics of the given resources and reads screen sizes.
 * getVirtualBarHeigh compares the display's full real metrics with the metrics apps are given,
 * which yields the navigation bar height.
 */
package com.nortevio.tools;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

public class DensityUtil {

    public static float dp2px(Resources resources, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    /**
     * dp rounded to whole pixels.
     */
    public static int convertDpToPx(Context context, int dp) {
        // Example: at density 2.75, 10 dp is 27.5 px, which rounds to 28.
        return Math.round(dp2px(context.getResources(), dp));
    }

    public static int convertDpToPx(View view, int dp) {
        return convertDpToPx(view.getContext(), dp);
    }

    public static int getScreenWidth(Resources resources) {
        return resources.getDisplayMetrics().widthPixels;
    }

    /**
     * Height of the on-screen navigation bar: the real display height minus the height apps may
     * use. 0 where there is no such bar.
     */
    public static int getVirtualBarHeigh(Context context) {
        // An Activity's own window manager is used when one is available; other contexts fall back
        // to the system service.
        WindowManager windowManager = context instanceof Activity
                ? ((Activity) context).getWindowManager()
                : (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        DisplayMetrics usable = new DisplayMetrics();
        display.getMetrics(usable);
        // The result is clamped at zero, so a usable height larger than the real one never gives a
        // negative value.
        return Math.max(real.heightPixels - usable.heightPixels, 0);
    }
}
