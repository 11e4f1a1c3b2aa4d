/*
 * Base type for turning a float value into y-axis label text.
 */
package com.nortevio.chart.formatter;

/**
 * Text of a value label on a y axis.
 */
public abstract class AxisYValueFormatter {

    public abstract String format(Float value);
}
