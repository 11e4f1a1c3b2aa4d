/*
 * Holds one popup entry: the display text, an optional level and an optional icon resource id.
 * Fields a constructor leaves out stay null or 0.
 */
package com.nortevio.chart.widget.lineTypeNew;

/**
 * 指标或周期的Item
 */
public class PopupLineTypeTab {
    private String lineTypeShow;
    private int iconRes;
    private String lineLevel;

    public PopupLineTypeTab(String lineLevel, String lineTypeShow, int iconRes) {
        this.iconRes = iconRes;
        this.lineLevel = lineLevel;
        this.lineTypeShow = lineTypeShow;
    }

    public PopupLineTypeTab(String lineTypeShow, int iconRes) {
        this.iconRes = iconRes;
        this.lineTypeShow = lineTypeShow;
    }

    /**
     * The two-string form takes the level first; the single-string form takes only the display
     * text.
     */
    public PopupLineTypeTab(String lineLevel, String lineTypeShow) {
        this.lineLevel = lineLevel;
        this.lineTypeShow = lineTypeShow;
    }

    public PopupLineTypeTab(String lineTypeShow) {
        this.lineTypeShow = lineTypeShow;
    }

    public String getLineLevel() {
        return lineLevel;
    }

    public String getLineTypeShow() {
        return lineTypeShow;
    }

    public int getIconRes() {
        return iconRes;
    }
}
