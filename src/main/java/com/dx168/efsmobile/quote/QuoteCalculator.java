/*
 * Derives the display figures of a quote: the change and percentage change of the last price
 * against the previous settlement, and the difference and ratio of the summed bid and ask volumes.
 * Every public method checks its input first and returns 0 or "--" when data is missing, so the
 * shared percent helper is only reached with a nonzero base.
 */
package com.dx168.efsmobile.quote;

import com.nortevio.tools.BigDecimalUtil;
import com.prisalio.gbs.quote.model.Quote;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * Figures of a futures quote: the change is measured against the previous settlement price, and
 * the order book figures over every level of bids and asks.
 */
public class QuoteCalculator {
    private static final String EMPTY = "--";

    //涨跌 = 最新价 - 昨结算价; 0 when either price is missing
    public static double computeUpdrop(Quote quote) {
        // A price of exactly 0 counts as missing, on either side.
        if (!hasPrices(quote)) {
            return 0;
        }
        return BigDecimalUtil.sub(quote.getLsPri(), quote.getPreSePri());
    }

    //涨跌幅的数值, e.g. 1.23 for +1.23%
    public static double computeUpdropWithoutPercent(Quote quote) {
        if (!hasPrices(quote)) {
            return 0;
        }
        return percent(computeUpdrop(quote), quote.getPreSePri()).doubleValue();
    }

    //涨跌幅, e.g. "+1.23%" or "-0.50%"; "--" when either price is missing
    public static String computeUpdropPercent(Quote quote) {
        if (!hasPrices(quote)) {
            return EMPTY;
        }
        BigDecimal percent = percent(computeUpdrop(quote), quote.getPreSePri());
        // Example: last 3580, settlement 3550 gives a change of 30, and 30 × 100 / 3550 = 0.845…
        // rounds to 0.85, shown as "+0.85%"; a negative value already carries its minus from
        // toPlainString, and zero gives "0.00%" with no sign.
        return (percent.signum() > 0 ? "+" : "") + percent.toPlainString() + "%";
    }

    //委差 = 委买总量 - 委卖总量
    public static double computeCommission(Quote quote) {
        if (quote == null) {
            return 0;
        }
        // Null lists and null entries count as 0, so an empty book gives 0.
        return sum(quote.getBV()) - sum(quote.getSV());
    }

    //委比 = 委差 / (委买总量 + 委卖总量), e.g. "25.00%"; "--" without any order
    public static String computeCommittee(Quote quote) {
        if (quote == null) {
            return EMPTY;
        }
        int total = sum(quote.getBV()) + sum(quote.getSV());
        // Keeps percent from dividing by zero when neither side has orders. Example: bids summing
        // to 150 and asks to 50 give 100 × 100 / 200 = "50.00%".
        if (total == 0) {
            return EMPTY;
        }
        return percent(computeCommission(quote), total).toPlainString() + "%";
    }

    private static boolean hasPrices(Quote quote) {
        return quote != null && quote.getLsPri() != 0 && quote.getPreSePri() != 0;
    }

    /**
     * Goes through Double.toString so the BigDecimal holds the short decimal form rather than the
     * exact binary expansion of the double; the result has two decimals, rounded half up, and base
     * must not be 0 or divide throws.
     */
    private static BigDecimal percent(double value, double base) {
        return new BigDecimal(Double.toString(value)).multiply(BigDecimal.valueOf(100))
                .divide(new BigDecimal(Double.toString(base)), 2, RoundingMode.HALF_UP);
    }

    private static int sum(List<Integer> volumes) {
        int total = 0;
        if (volumes != null) {
            for (Integer volume : volumes) {
                total += volume == null ? 0 : volume;
            }
        }
        return total;
    }
}
