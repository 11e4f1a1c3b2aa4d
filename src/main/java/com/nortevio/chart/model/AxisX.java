/*
 * Holds the bottom axis labels and formats times for them. format uses the set formatter when
 * there is one, and the Joda pattern "HH:mm" otherwise, so 9:05 becomes "09:05". The no-argument
 * constructor starts with an empty list. labelColor stays 0 until it is set.
 */
package com.nortevio.chart.model;

import com.nortevio.chart.formatter.AxisXValueFormatter;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom time axis: its labels, their colour and formatter.
 */
public class AxisX {

    /**
     * Held by reference: setValues and the constructor keep the caller's list, not a copy.
     */
    private List<XAxisValue> values;
    private AxisXValueFormatter formatter;
    private int labelColor;

    public AxisX() {
        this(new ArrayList<XAxisValue>());
    }

    public AxisX(List<XAxisValue> values) {
        this.values = values;
    }

    public List<XAxisValue> getValues() {
        return values;
    }

    public void setValues(List<XAxisValue> values) {
        this.values = values;
    }

    public void setFormatter(AxisXValueFormatter formatter) {
        this.formatter = formatter;
    }

    public String format(DateTime value) {
        return formatter == null ? value.toString("HH:mm") : formatter.format(value);
    }

    public int getLabelColor() {
        return labelColor;
    }

    public void setLabelColor(int labelColor) {
        this.labelColor = labelColor;
    }
}
