/*
 * One chart line: its point list, an AVG or CLOSE label, and a colour.
 */
package com.nortevio.chart.model;

import java.util.List;

/**
 * One line of a line chart: its points, label and colour.
 */
public class Line<T extends DataEntry> {

    public enum Label {
        AVG, CLOSE
    }

    private List<T> points;
    private Label label;
    /**
     * Stays 0 until setColor is called.
     */
    private int color;

    /**
     * Keeps the caller's points list by reference, so later edits to that list show on this line.
     */
    public Line(List<T> points, Label label) {
        this.points = points;
        this.label = label;
    }

    public List<T> getPoints() {
        return points;
    }

    public Label getLabel() {
        return label;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
