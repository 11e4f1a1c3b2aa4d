/*
 * Holds a fixed label text and its time; neither can change after construction.
 */
package com.nortevio.chart.model;

import org.joda.time.DateTime;

/**
 * A label on the time axis and the time it stands at.
 */
public class XAxisValue {

    private String value;
    private DateTime position;

    public XAxisValue(String value, DateTime position) {
        this.value = value;
        this.position = position;
    }

    public String getValue() {
        return value;
    }

    public DateTime getPosition() {
        return position;
    }
}
