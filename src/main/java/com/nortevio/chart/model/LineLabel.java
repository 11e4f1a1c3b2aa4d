package com.nortevio.chart.model;

/**
 * A coloured text drawn above a line chart, e.g. "价格:3350".
 */
public class LineLabel {

    public String text;
    public int color;

    public LineLabel(String text, int color) {
        this.text = text;
        this.color = color;
    }
}
