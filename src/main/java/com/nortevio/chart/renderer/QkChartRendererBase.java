/*
 * Paints each QkEntry onto the chart canvas in one pass. The chart's left-axis Transformer maps
 * each run's start and end indexes and its indicator value to pixels, and one shared paint is
 * recoloured for every shape. Instances come only from getInstanceByIndex.
 */
package com.nortevio.chart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.nortevio.chart.model.QkDirectionType;
import com.nortevio.chart.model.QkEntry;
import com.nortevio.chart.view.KlineChartViewBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Draws the QK / QKT / BY runs on the main K-line chart: a band in the run's colour behind its
 * candles and a small triangle at the first candle (below its low for UP, above its high for DOWN).
 */
public class QkChartRendererBase {

    protected KlineChartViewBase chart;
    protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected QkChartRendererBase(KlineChartViewBase chart) {
        this.chart = chart;
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * A renderer for QK, QKT and BY; null for other indexes.
     */
    public static QkChartRendererBase getInstanceByIndex(String indexName, KlineChartViewBase chart) {
        if ("QK".equals(indexName) || "QKT".equals(indexName) || "BY".equals(indexName)) {
            return new QkChartRendererBase(chart);
        }
        return null;
    }

    public void draw(Canvas canvas, List<QkEntry> qkEntries, float bodyWidth, float bodySpace) {
        Transformer trans = chart.getTransformer(YAxis.AxisDependency.LEFT);
        ViewPortHandler viewPortHandler = chart.getViewPortHandler();
        // Bands extend half a body plus one gap past the first and last candle centres, so
        // bodyWidth 8 and bodySpace 2 give 6 px on each side.
        float half = bodyWidth / 2 + bodySpace;
        int save = canvas.save();
        // The clip, undone by restoreToCount, stops shapes of runs scrolled off the content rect
        // from painting over the axes.
        canvas.clipRect(viewPortHandler.getContentRect());
        for (QkEntry entry : qkEntries) {
            float left = trans.xValueToPixel(entry.getStartIndex()) - half;
            float right = trans.xValueToPixel(entry.getEndIndex()) + half;
            paint.setColor(entry.getColor());
            canvas.drawRect(left, viewPortHandler.contentTop(), right, viewPortHandler.contentBottom(), paint);

            float x = trans.xValueToPixel(entry.getStartIndex());
            float y = trans.yValueToPixel(entry.getIndicatorValue());
            // Triangles are at least 6 px. With size 10, an UP triangle's tip sits 5 px below the
            // value's pixel and its 10 px base sits 15 px below it, because pixel y grows
            // downward.
            float size = Math.max(bodyWidth, 6f);
            Path triangle = new Path();
            if (entry.getDirection() == QkDirectionType.UP) {
                triangle.moveTo(x, y + size / 2);
                triangle.lineTo(x - size / 2, y + size * 1.5f);
                triangle.lineTo(x + size / 2, y + size * 1.5f);
            } else {
                triangle.moveTo(x, y - size / 2);
                triangle.lineTo(x - size / 2, y - size * 1.5f);
                triangle.lineTo(x + size / 2, y - size * 1.5f);
            }
            triangle.close();
            // The triangle is forced opaque, while the band keeps the entry colour's own alpha.
            paint.setColor(entry.getColor() | 0xff000000);
            canvas.drawPath(triangle, paint);
        }
        canvas.restoreToCount(save);
    }
}
