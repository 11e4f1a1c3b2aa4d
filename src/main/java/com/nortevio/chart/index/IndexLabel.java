/*
 * Pairs a label text with the colour it is drawn in.
 */
package com.nortevio.chart.index;

/**
 * A coloured text of the index label row, e.g. "MA5:3350.00".
 */
public class IndexLabel {

    public String text;
    public int color;

    public IndexLabel(String text, int color) {
        this.text = text;
        this.color = color;
    }
}
