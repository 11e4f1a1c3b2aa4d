/*
 * Marks one chart entry by its index, fixed at construction.
 */
package com.github.mikephil.chartingnew.highlight;

/**
 * A highlighted entry of a chart, by its index.
 */
public class Highlight {

    private final int index;

    public Highlight(int index) {
        this.index = index;
    }
}
