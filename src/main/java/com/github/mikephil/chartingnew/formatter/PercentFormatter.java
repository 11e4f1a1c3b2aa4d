/*
 * Formats a number and appends " %" without scaling, so 0.5 prints "0.5 %", not "50 %".
 */
package com.github.mikephil.chartingnew.formatter;

import java.text.DecimalFormat;

/**
 * Writes a value with the given number format followed by " %", e.g. 63 gives "63 %".
 */
public class PercentFormatter {

    private final DecimalFormat format;

    public PercentFormatter() {
        // One decimal with grouping, e.g. 1234.56 gives "1,234.6" where the locale groups with
        // commas.
        this(new DecimalFormat("###,###,##0.0"));
    }

    public PercentFormatter(DecimalFormat format) {
        this.format = format;
    }

    public String getFormattedValue(float value) {
        return format.format(value) + " %";
    }
}
