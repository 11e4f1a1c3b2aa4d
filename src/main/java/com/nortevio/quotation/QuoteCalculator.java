/*
 * Every percentage goes through percent(), which scales to two places with HALF_UP. A zero or
 * negative price among the inputs short-circuits to 0 or the placeholder.
 */
package com.nortevio.quotation;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Change figures of a Quote against its previous close; "--" when there is nothing to compare.
 */
public class QuoteCalculator {
    private static final String EMPTY = "--";

    //涨跌
    public static double computeUpdrop(Quote quote) {
        if (quote == null || quote.now <= 0 || quote.preClose <= 0) {
            return 0;
        }
        // BigDecimal.valueOf keeps decimal values, so 0.3 − 0.1 gives 0.2 rather than the double
        // 0.19999999999999998.
        return BigDecimal.valueOf(quote.now).subtract(BigDecimal.valueOf(quote.preClose)).doubleValue();
    }

    //涨跌幅，如 "+1.23%"
    public static String computeUpdropPercent(Quote quote) {
        if (quote == null || quote.now <= 0 || quote.preClose <= 0) {
            return EMPTY;
        }
        BigDecimal percent = percent(computeUpdrop(quote), quote.preClose);
        // Example: now 102.5 and preClose 100 give a change of 2.5 and "+2.50%". No change gives
        // "0.00%" without a sign, and a fall keeps its own minus.
        return (percent.signum() > 0 ? "+" : "") + percent.toPlainString() + "%";
    }

    //振幅 (最高-最低)/昨收
    public static String computeAmplitude(Quote quote) {
        if (quote == null || quote.preClose <= 0 || quote.high <= 0 || quote.low <= 0) {
            return EMPTY;
        }
        return percent(quote.high - quote.low, quote.preClose).toPlainString() + "%";
    }

    private static BigDecimal percent(double value, double base) {
        return BigDecimal.valueOf(value).multiply(BigDecimal.valueOf(100))
                .divide(BigDecimal.valueOf(base), 2, RoundingMode.HALF_UP);
    }
}
