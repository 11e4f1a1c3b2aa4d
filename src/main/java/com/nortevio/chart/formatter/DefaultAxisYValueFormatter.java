/*
 * Formats Y-axis values as fixed-point text with a settable number of decimals, shared through one
 * static default instance whose scale withScale changes in place.
 */
package com.nortevio.chart.formatter;

public class DefaultAxisYValueFormatter extends AxisYValueFormatter {

    public static final DefaultAxisYValueFormatter DEFAULT_FORMATTER = new DefaultAxisYValueFormatter();

    private int scale = 0;

    public DefaultAxisYValueFormatter() {

    }

    public DefaultAxisYValueFormatter withScale(int scale) {
        this.scale = scale;
        return this;
    }

    @Override
    public String format(Float value) {
        if (value == null) {
            value = new Float(0f);
        }
        // Scale 2 builds the pattern "%.02f", so 3.14159 becomes "3.14", and a null value prints
        // as "0.00".
        return String.format("%." + "0" + scale + "f", value);
    }
}
