// Stand-in for MPAndroidChart (a modified 2.x fork; not served by any registry): only the members this app's chart calls; a fixed number of decimals.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * No thousands separators are written: 12345.6 with one digit gives 12345.6 here, while the
 * library's formatter, built on DecimalFormat, gives 12,345.6.
 */
public class DefaultYAxisValueFormatter implements YAxisValueFormatter, ValueFormatter {

    private final int mDigits;

    public DefaultYAxisValueFormatter(int digits) {
        this.mDigits = Math.max(digits, 0);
    }

    /**
     * The same formatter with another number of decimals.
     */
    public DefaultYAxisValueFormatter withDigits(int digits) {
        return digits == mDigits ? this : new DefaultYAxisValueFormatter(digits);
    }

    protected String format(float value) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            return "--";
        }
        return new BigDecimal(Float.toString(value)).setScale(mDigits, RoundingMode.HALF_UP).toPlainString();
    }

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        return format(value);
    }

    @Override
    public String getFormattedValue(float value, Entry entry, ViewPortHandler viewPortHandler) {
        return format(value);
    }
}
