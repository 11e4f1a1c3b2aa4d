/*
 * Abstract chart point that pairs a long position with a float value for subclasses to extend.
 */
package com.nortevio.chart.model;

public abstract class DataEntry {

    public long position;
    public float value;

    public DataEntry(long position, float value) {
        this.position = position;
        this.value = value;
    }

}
