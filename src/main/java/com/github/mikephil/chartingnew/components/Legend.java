/*
 * A chart's legend, reduced to an enabled flag that starts true.
 */
package com.github.mikephil.chartingnew.components;

/**
 * Legend of a chart; only switched on or off.
 */
public class Legend {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
