/*
 * Shape that draws the marker background. It takes the content view's bounds, or its own size when
 * there is no content view, then fills and strokes one rectangle.
 */
package com.nortevio.chart.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;
import android.view.View;

/**
 * Background of the marker views: a filled rectangle with a border around the content view.
 */
public class MarkerViewShape extends Shape {

    private View contentView;
    private int backgroundColor;
    private int borderColor;
    private float borderWidth;
    private RectF rect = new RectF();

    public MarkerViewShape(View contentView, int backgroundColor, int borderColor, float borderWidth) {
        this.contentView = contentView;
        this.backgroundColor = backgroundColor;
        this.borderColor = borderColor;
        this.borderWidth = borderWidth;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        if (contentView != null) {
            rect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
        } else {
            rect.set(0, 0, getWidth(), getHeight());
        }
        float half = borderWidth / 2;
        // Insetting by half the border keeps the stroke, which is centred on the edge, inside the
        // bounds; a 2 px border covers 0 to 2.
        rect.inset(half, half);
        // The caller's paint is changed in place and is left as a stroke in the border colour.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(backgroundColor);
        canvas.drawRect(rect, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        paint.setColor(borderColor);
        canvas.drawRect(rect, paint);
    }
}
