/*
 * Holds a chart's corner text; setText turns null into an empty string, so getText never returns
 * null.
 */
package com.github.mikephil.chartingnew.components;

/**
 * Text drawn in a corner of a chart; empty draws nothing.
 */
public class Description {

    private String text = "";

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    public String getText() {
        return text;
    }
}
