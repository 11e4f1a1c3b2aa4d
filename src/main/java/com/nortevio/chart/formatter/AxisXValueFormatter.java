/*
 * Base type for turning a bar's time into x-axis label text.
 */
package com.nortevio.chart.formatter;

import org.joda.time.DateTime;

/**
 * Text of a time label on an x axis.
 */
public abstract class AxisXValueFormatter {

    public abstract String format(DateTime value);
}
