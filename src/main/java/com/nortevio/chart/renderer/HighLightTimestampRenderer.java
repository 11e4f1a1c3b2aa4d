/*
 * Draws a time label inside a filled, bordered box centred on an x position, with the box's bottom
 * edge on a given y, for a chart view. The constructor builds the text, fill and border paints
 * from the view's resources, and drawHighlightTimestamp measures the text, adds dp padding and
 * shifts the box so it stays within the canvas width.
 */
package com.nortevio.chart.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.nortevio.chart.util.DensityUtil;
import com.github.mikephil.charting.utils.Utils;

public class HighLightTimestampRenderer {
    /**
     * Size in dp, converted to pixels only in the constructor, so changing it later leaves
     * existing paints as they are.
     */
    protected static int highlightTextSize = 8;
    /**
     * Border width in pixels, not converted from dp; it is also subtracted from the box bottom.
     */
    protected static int highlightBgStrokeWidth = 1;
    private int hightTextColor = Color.parseColor("#737475");
    private int hightBgColor = Color.parseColor("#F3F4F5");
    private int hightBorderColor = Color.parseColor("#C7C8C9");
    private View chart;

    protected Paint highlightTextPaint;
    protected Paint highlightBgPaint;
    protected Paint highlightBorderPaint;

    public HighLightTimestampRenderer(View chart) {
        this.chart = chart;

        //highlight文字
        highlightTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightTextPaint.setColor(hightTextColor);
        highlightTextPaint.setTextSize(DensityUtil.dp2px(chart.getResources(), highlightTextSize));
        //highlight背景
        highlightBgPaint = new Paint();
        highlightBgPaint.setColor(hightBgColor);
        highlightBgPaint.setStyle(Paint.Style.FILL);
        highlightBorderPaint = new Paint();
        highlightBorderPaint.setColor(hightBorderColor);
        highlightBorderPaint.setStrokeWidth(highlightBgStrokeWidth);
        highlightBorderPaint.setStyle(Paint.Style.STROKE);
    }

    public void drawHighlightTimestamp(Canvas canvas, float px, String time, float bottom) {
        int textHeight = Utils.calcTextHeight(highlightTextPaint, time);
        int textWidth = Utils.calcTextWidth(highlightTextPaint, time);
        int paddingH = (int) DensityUtil.dp2px(chart.getResources(), 6);
        int paddingV = (int) DensityUtil.dp2px(chart.getResources(), 2);

        float bgLeft = px - textWidth / 2 - paddingH;
        float bgTop = bottom - textHeight - paddingV * 2;
        float bgRight = textWidth / 2 + px + paddingH;
        float bgBottom = bottom - highlightBgStrokeWidth;

        // Shifts the box right by its overflow, keeping its width, and recentres px so the text
        // moves with it. Example: px 10, text width 40 and padding 12 give left -22 and right 42;
        // after this step left is 0, right 64 and px 32.
        if (bgLeft < 0) {
            bgRight = bgRight - bgLeft;
            bgLeft = 0;
            px = (bgLeft + bgRight) / 2;
        }

        // Runs after the left clamp; if the box is wider than the canvas, this leaves bgLeft
        // negative.
        if (bgRight > canvas.getWidth()) {
            bgLeft = canvas.getWidth() - (bgRight - bgLeft);
            bgRight = canvas.getWidth();
            px = (bgLeft + bgRight) / 2;
        }

        canvas.drawRect(bgLeft, bgTop, bgRight, bgBottom, highlightBgPaint);
        canvas.drawRect(bgLeft, bgTop, bgRight, bgBottom, highlightBorderPaint);
        // drawText takes the baseline as y, so the text sits paddingV above the given bottom.
        canvas.drawText(time, px - textWidth / 2, bottom - paddingV, highlightTextPaint);
    }


}
