/*
 * Holds a value axis: its labelled values, the formatter that turns a float into text, and three
 * label colours. The formatter starts as DEFAULT_FORMATTER, so format works before any
 * setFormatter call. All three colours stay 0 until set. Choosing the plain, up or below colour
 * for a value is left to the caller; this class only stores them.
 */
package com.nortevio.chart.model;

import com.nortevio.chart.formatter.AxisYValueFormatter;
import com.nortevio.chart.formatter.DefaultAxisYValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Value axis: its values, formatter and label colours (plain, above and below the previous close).
 */
public class AxisY {

    /**
     * Starts as an empty list, so getValues never returns null unless setValues is given null.
     */
    private List<YAxisValue> values = new ArrayList<>();
    private AxisYValueFormatter formatter = DefaultAxisYValueFormatter.DEFAULT_FORMATTER;
    private int labelColor;
    private int labelColorUp;
    private int labelColorBelow;

    public List<YAxisValue> getValues() {
        return values;
    }

    public void setValues(List<YAxisValue> values) {
        this.values = values;
    }

    public void setFormatter(AxisYValueFormatter formatter) {
        this.formatter = formatter;
    }

    /**
     * Always delegates to the current formatter; no rounding or digit handling happens here.
     */
    public String format(float value) {
        return formatter.format(value);
    }

    public int getLabelColor() {
        return labelColor;
    }

    public void setLabelColor(int labelColor) {
        this.labelColor = labelColor;
    }

    public int getLabelColorUp() {
        return labelColorUp;
    }

    public void setLabelColorUp(int labelColorUp) {
        this.labelColorUp = labelColorUp;
    }

    public int getLabelColorBelow() {
        return labelColorBelow;
    }

    public void setLabelColorBelow(int labelColorBelow) {
        this.labelColorBelow = labelColorBelow;
    }
}
