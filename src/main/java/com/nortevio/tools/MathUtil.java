/*
 * Formats a ratio as a percentage string using exact decimal arithmetic.
 */
package com.nortevio.tools;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MathUtil {

    /**
     * v1 / v2 as a percentage with two decimals, e.g. divToPercent(1, 8) gives "12.50%".
     */
    public static String divToPercent(double v1, double v2) {
        // Multiplying by 100 before dividing applies the two-decimal rounding to the percentage
        // itself. A zero v2 throws ArithmeticException.
        BigDecimal percent = new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(100))
                .divide(new BigDecimal(Double.toString(v2)), 2, RoundingMode.HALF_UP);
        return percent.toPlainString() + "%";
    }
}
