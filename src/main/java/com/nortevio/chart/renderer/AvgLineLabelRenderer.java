/*
 * Draws coloured text labels in one row. Text size comes from the axis renderer once, in the
 * constructor. Each label starts after the width of the previous one plus 16.
 */
package com.nortevio.chart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.nortevio.chart.model.LineLabel;

import java.util.List;

/**
 * Draws the line labels ("价格:..", "均价:..") in a row at the top of a ChartView, right of the top
 * axis label.
 */
public class AvgLineLabelRenderer {

    private static final float LABEL_GAP = 16;

    private AxisRenderer axisRenderer;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AvgLineLabelRenderer(AxisRenderer axisRenderer) {
        this.axisRenderer = axisRenderer;
        paint.setTextSize(axisRenderer.getLabelTextSize());
    }

    /**
     * If the top label is 40 wide, the first label starts at 56. A following label 60 wide pushes
     * the next one to 56 + 60 + 16 = 132.
     */
    public void drawLabel(Canvas canvas, List<LineLabel> lineLabels) {
        float x = axisRenderer.getWidthOfTopLabel() + LABEL_GAP;
        // Taking away the descent puts the baseline so that descenders stay inside the height of
        // the label band.
        float y = axisRenderer.getLabelHeight() - paint.descent();
        for (LineLabel label : lineLabels) {
            paint.setColor(label.color);
            canvas.drawText(label.text, x, y, paint);
            x += paint.measureText(label.text) + LABEL_GAP;
        }
    }
}
