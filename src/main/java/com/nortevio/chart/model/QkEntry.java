/*
 * Stores one directional run for drawing. All fields are private and only have getters, so an
 * entry cannot change after it is built. endIndex is part of the run, so a one-candle run has
 * startIndex equal to endIndex.
 */
package com.nortevio.chart.model;

/**
 * A run of candles [startIndex, endIndex] (x indexes of the visible window) under one QK / BY
 * direction, its colour and the price its sign is drawn at.
 */
public class QkEntry {

    private int startIndex;
    private int endIndex;
    private QkDirectionType direction;
    private float indicatorValue;
    private int color;

    public QkEntry(int startIndex, int endIndex, QkDirectionType direction, float indicatorValue, int color) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.direction = direction;
        this.indicatorValue = indicatorValue;
        this.color = color;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public QkDirectionType getDirection() {
        return direction;
    }

    public float getIndicatorValue() {
        return indicatorValue;
    }

    public int getColor() {
        return color;
    }
}
