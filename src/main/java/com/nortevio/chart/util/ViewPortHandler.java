/*
 * Keeps the canvas size and four offsets and derives the content rect from both, so the two
 * setters may be called in either order.
 */
package com.nortevio.chart.util;

import android.graphics.RectF;

/**
 * Size of a ChartView and the content area left after the offsets.
 */
public class ViewPortHandler {

    private final RectF contentRect = new RectF();
    private float canvasWidth;
    private float canvasHeight;
    private float offsetLeft, offsetTop, offsetRight, offsetBottom;

    public void restrainViewPort(float left, float top, float right, float bottom) {
        this.offsetLeft = left;
        this.offsetTop = top;
        this.offsetRight = right;
        this.offsetBottom = bottom;
        // A 400x300 canvas with offsets 10, 20, 10 and 30 gives a content area 380 wide and 250
        // high.
        contentRect.set(left, top, canvasWidth - right, canvasHeight - bottom);
    }

    public void setCanvasDimens(float width, float height) {
        this.canvasWidth = width;
        this.canvasHeight = height;
        // Reapplies the stored offsets so the content rect follows a size change.
        restrainViewPort(offsetLeft, offsetTop, offsetRight, offsetBottom);
    }

    public float offsetLeft() {
        return offsetLeft;
    }

    public float offsetTop() {
        return offsetTop;
    }

    public float contentWidth() {
        return contentRect.width();
    }

    public float contentHeight() {
        return contentRect.height();
    }
}
