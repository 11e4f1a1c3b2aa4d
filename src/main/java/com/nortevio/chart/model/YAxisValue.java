/*
 * Holds one fixed axis value, its label colour and its y position; none can change after
 * construction.
 */
package com.nortevio.chart.model;

/**
 * A value on the y axis, its label colour and its y position in the content area.
 */
public class YAxisValue {

    private float value;
    private int labelColor;
    private float position;

    public YAxisValue(float value, int labelColor, float position) {
        this.value = value;
        this.labelColor = labelColor;
        this.position = position;
    }

    public float getValue() {
        return value;
    }

    public int getLabelColor() {
        return labelColor;
    }

    public float getPosition() {
        return position;
    }
}
