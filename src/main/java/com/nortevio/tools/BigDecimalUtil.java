/*
 * Wraps BigDecimal arithmetic for double amounts: decimal converts each operand through
 * Double.toString, the operation runs exactly, and the result goes back to a double or a plain
 * string. div, scale, format and formatBigDecimalAmount round half-up to a given number of
 * decimals, while add, sub and mul round only in the final doubleValue. formatBigDecimalAmount
 * picks the unit by absolute value, so negative amounts get the same unit as positive ones.
 */
package com.nortevio.tools;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal arithmetic on double prices: each operand goes through its decimal string form, so
 * 0.1 + 0.2 gives 0.3. Rounding is half-up.
 */
public class BigDecimalUtil {

    /**
     * value plus count times unit, e.g. an average price plus the fee of count lots.
     */
    public static double add(int count, double value, double unit) {
        // Example: add(3, 10.5, 0.01) computes 10.5 + 0.01 × 3 = 10.53.
        return decimal(value).add(decimal(unit).multiply(BigDecimal.valueOf(count))).doubleValue();
    }

    /**
     * value minus count times unit.
     */
    public static double sub(int count, double value, double unit) {
        return decimal(value).subtract(decimal(unit).multiply(BigDecimal.valueOf(count))).doubleValue();
    }

    public static double sub(double v1, double v2) {
        return decimal(v1).subtract(decimal(v2)).doubleValue();
    }

    public static double mul(double v1, double v2) {
        return decimal(v1).multiply(decimal(v2)).doubleValue();
    }

    /**
     * v1 / v2 rounded to scale decimals; a zero v2 throws ArithmeticException.
     */
    public static double div(double v1, double v2, int scale) {
        // Example: div(1, 3, 2) gives 0.33 and div(2, 3, 2) gives 0.67.
        return decimal(v1).divide(decimal(v2), scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static double scale(double value, int scale) {
        return decimal(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * value with exactly scale decimals, e.g. format(2.5, 2) gives "2.50".
     */
    public static String format(double value, int scale) {
        return decimal(value).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Large amounts in Chinese units: "1.23亿" from 100 million, "1.23万" from 10 thousand, the plain
     * number below that.
     */
    public static String formatBigDecimalAmount(double amount) {
        BigDecimal value = decimal(amount);
        BigDecimal abs = value.abs();
        if (abs.compareTo(new BigDecimal("100000000")) >= 0) {
            // Example: 123456789 / 100000000 is 1.23456789, which rounds to 1.23, so the result is
            // "1.23亿".
            return value.divide(new BigDecimal("100000000"), 2, RoundingMode.HALF_UP).toPlainString() + "亿";
        }
        if (abs.compareTo(new BigDecimal("10000")) >= 0) {
            return value.divide(new BigDecimal("10000"), 2, RoundingMode.HALF_UP).toPlainString() + "万";
        }
        // Below 10000 the value keeps at most two decimals and drops trailing zeros. For example,
        // 12.50 becomes "12.5" and 100.00 becomes "100".
        return value.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static BigDecimal decimal(double value) {
        // Double.toString gives the shortest decimal that identifies the double, such as "0.1".
        // new BigDecimal(0.1) would instead carry the binary error in many digits.
        return new BigDecimal(Double.toString(value));
    }
}
