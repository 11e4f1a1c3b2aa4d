/*
 * One slice value with an attached object; PieChart sizes the slice from the value alone.
 */
package com.github.mikephil.chartingnew.data;

/**
 * One slice value of a pie, with optional attached data.
 */
public class PieEntry {

    private float value;
    private Object data;

    public PieEntry(float value, Object data) {
        this.value = value;
        this.data = data;
    }

    public float getValue() {
        return value;
    }
}
