/*
 * Y-axis formatter for volumes that delegates to BigDecimalUtil; DEFAULT_FORMATTER is one shared
 * instance.
 */
package com.nortevio.chart.formatter;

import com.nortevio.chart.util.BigDecimalUtil;

/**
 * Volume labels: whole numbers, or in 万 / 亿 when large.
 */
public class VolumeValueFormatter extends AxisYValueFormatter {

    public static final VolumeValueFormatter DEFAULT_FORMATTER = new VolumeValueFormatter();

    @Override
    public String format(Float value) {
        // A missing value is shown as zero rather than failing.
        if (value == null) {
            value = 0f;
        }
        return BigDecimalUtil.formatBigDecimalAmount(value);
    }
}
