/*
 * Clamps an int, so between(0, 10, 15) gives 10; when min exceeds max, min wins.
 */
package com.nortevio.chart.util;

public class MathUtil {

    /**
     * value clamped into [min, max].
     */
    public static int between(int min, int max, int value) {
        return Math.max(min, Math.min(max, value));
    }
}
