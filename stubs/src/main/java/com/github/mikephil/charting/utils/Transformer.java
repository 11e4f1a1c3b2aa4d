// Stand-in for MPAndroidChart (a modified 2.x fork; not served by any registry): only the members this app's chart calls; a linear mapping between values and pixels of the content rectangle.
package com.github.mikephil.charting.utils;

public class Transformer {

    protected ViewPortHandler mViewPortHandler;
    private float mXChartMin = 0f;
    private float mDeltaX = 1f;
    private float mYChartMin = 0f;
    private float mDeltaY = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.mViewPortHandler = viewPortHandler;
    }

    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        mXChartMin = xChartMin;
        mDeltaX = deltaX == 0 ? 1f : deltaX;
        mYChartMin = yChartMin;
        mDeltaY = deltaY == 0 ? 1f : deltaY;
    }

    /**
     * Unlike the library's transformer, no zoom or pan matrix enters here, so a value maps to the
     * same pixel however the chart has been scaled or dragged.
     */
    public float xValueToPixel(float x) {
        return mViewPortHandler.contentLeft() + (x - mXChartMin) / mDeltaX * mViewPortHandler.contentWidth();
    }

    public float yValueToPixel(float y) {
        return mViewPortHandler.contentBottom() - (y - mYChartMin) / mDeltaY * mViewPortHandler.contentHeight();
    }

    /**
     * Converts (x, y) value pairs to pixels in place.
     */
    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = xValueToPixel(pts[i]);
            pts[i + 1] = yValueToPixel(pts[i + 1]);
        }
    }

    /**
     * Converts (x, y) pixel pairs to values in place.
     */
    public void pixelsToValue(float[] pixels) {
        float width = mViewPortHandler.contentWidth();
        float height = mViewPortHandler.contentHeight();
        for (int i = 0; i + 1 < pixels.length; i += 2) {
            pixels[i] = width == 0 ? mXChartMin : mXChartMin + (pixels[i] - mViewPortHandler.contentLeft()) / width * mDeltaX;
            pixels[i + 1] = height == 0 ? mYChartMin : mYChartMin + (mViewPortHandler.contentBottom() - pixels[i + 1]) / height * mDeltaY;
        }
    }
}
