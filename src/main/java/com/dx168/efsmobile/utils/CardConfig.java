/*
 * Static layout values: a fixed show count of 3, plus a scale gap and a vertical gap that stay
 * zero until initConfig runs.
 */
package com.dx168.efsmobile.utils;

import android.content.Context;
import android.util.TypedValue;

public class CardConfig {
    public static final int MAX_SHOW_COUNT = 3;

    public static float SCALE_GAP;

    public static int TRANS_Y_GAP;

    public static void initConfig(Context context) {
        SCALE_GAP = 0.05f;
        TRANS_Y_GAP = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                15, context.getResources().getDisplayMetrics());

        // Stored negative. For example, at density 3.0 the 15dp gap becomes 45 px, so it is stored
        // as -45.
        TRANS_Y_GAP = -TRANS_Y_GAP;
    }
}
