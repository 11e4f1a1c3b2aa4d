/*
 * Interpolates each ARGB channel of two colours linearly and rounds to the nearest integer.
 */
package com.dx168.efsmobile.utils;

import android.graphics.Color;

/**
 * Blends two colours channel by channel.
 */
public class LinearGradientUtil {

    /**
     * fraction 0 gives startColor and 1 gives endColor; values outside 0..1 are clamped.
     */
    public static int getColor(int startColor, int endColor, float fraction) {
        float f = Math.max(0f, Math.min(1f, fraction));
        int alpha = blend(Color.alpha(startColor), Color.alpha(endColor), f);
        int red = blend(Color.red(startColor), Color.red(endColor), f);
        int green = blend(Color.green(startColor), Color.green(endColor), f);
        int blue = blend(Color.blue(startColor), Color.blue(endColor), f);
        return Color.argb(alpha, red, green, blue);
    }

    private static int blend(int start, int end, float fraction) {
        // Adds 0.5 before the cast to round: start 0, end 255 and fraction 0.5 give 127.5 + 0.5,
        // which is 128.
        return (int) (start + (end - start) * fraction + 0.5f);
    }
}
