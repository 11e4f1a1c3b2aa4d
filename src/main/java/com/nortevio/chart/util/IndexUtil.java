/*
 * Fills a float range with NaN, capping an end that lies past the array at the array's length.
 */
package com.nortevio.chart.util;

import java.util.Arrays;

public class IndexUtil {

    /**
     * Sets data[from, to) to NaN (no value).
     */
    public static void setNaN(float[] data, int from, int to) {
        Arrays.fill(data, from, Math.min(to, data.length), Float.NaN);
    }
}
