/*
 * Formats doubles through BigDecimal with half-up rounding; formatBigDecimalAmount picks a unit by
 * magnitude and passes the scaled value to format.
 */
package com.nortevio.chart.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number formatting for prices and amounts.
 */
public class BigDecimalUtil {

    /**
     * Rounds half up to the given number of decimals, e.g. format(3.14159, 2) gives "3.14".
     */
    public static String format(double value, int scale) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return "--";
        }
        // Going through Double.toString makes 2.675 round to "2.68", where the exact binary value
        // would give "2.67". Negative scales are treated as 0.
        return new BigDecimal(Double.toString(value)).setScale(Math.max(scale, 0), RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Whole numbers below 10 000; above that two decimals with 万 or 亿, e.g. 123456 gives "12.35万".
     */
    public static String formatBigDecimalAmount(double amount) {
        // The unit is chosen by magnitude and the sign is kept, so -15000 gives "-1.50万".
        double abs = Math.abs(amount);
        if (abs >= 100000000d) {
            return format(amount / 100000000d, 2) + "亿";
        } else if (abs >= 10000d) {
            return format(amount / 10000d, 2) + "万";
        }
        return format(amount, 0);
    }
}
