/*
 * Computes the price change and formats it as a signed percent through BigDecimalUtil.
 */
package com.nortevio.chart.util;

/**
 * Change and change percent of a price against the previous close.
 */
public class QuoteUtil {

    public static float computeUpdrop(float price, float preClose) {
        return price - preClose;
    }

    /**
     * e.g. (2, 100) gives "+2.00%"; "--" without a previous close.
     */
    public static String computeUpdropPercent(float updrop, float preClose) {
        if (preClose == 0) {
            return "--";
        }
        String percent = BigDecimalUtil.format(updrop / preClose * 100, 2) + "%";
        // Only rises get a plus, because falls already carry a minus: -1.5 against 50 gives
        // "-3.00%", and no change gives "0.00%".
        return updrop > 0 ? "+" + percent : percent;
    }
}
