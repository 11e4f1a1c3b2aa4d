/*
 * Holds one mutable BigDecimal; each chained call replaces it and returns this, so one instance
 * serves one calculation. Operands go through Double.toString so that their decimal values stay
 * exact.
 */
package com.nortevio.tools;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Chained exact arithmetic: new FluentBigDecimal(price).mul(num).mul(rate).scale(2).value().
 */
public class FluentBigDecimal {
    private BigDecimal value;

    public FluentBigDecimal(double value) {
        this.value = new BigDecimal(Double.toString(value));
    }

    public FluentBigDecimal mul(double other) {
        value = value.multiply(new BigDecimal(Double.toString(other)));
        return this;
    }

    /**
     * Rounds half-up to scale decimals.
     */
    public FluentBigDecimal scale(int scale) {
        // Example: 1.005 at scale 2 rounds half-up to 1.01.
        value = value.setScale(scale, RoundingMode.HALF_UP);
        return this;
    }

    public double value() {
        return value.doubleValue();
    }
}
