// Stand-in for MPAndroidChart (a modified 2.x fork; not served by any registry): only the members this app's chart calls; draws each line through its points, filled to the axis or to another line when asked.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class LineChartRenderer extends DataRenderer {

    protected CombinedChart mCombinedChart;

    public LineChartRenderer(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        this.mCombinedChart = chart;
    }

    @Override
    public void drawData(Canvas c) {
        LineData data = mCombinedChart.getLineData();
        if (data == null) {
            return;
        }
        for (LineDataSet set : data.getDataSets()) {
            if (set.getEntryCount() == 0) {
                continue;
            }
            if (set.isDrawFilledEnabled()) {
                drawFill(c, set, data);
            }
            drawLine(c, set);
        }
    }

    private float[] toPixels(LineDataSet set) {
        List<Entry> entries = set.getYVals();
        float[] pts = new float[entries.size() * 2];
        for (int i = 0; i < entries.size(); i++) {
            pts[i * 2] = entries.get(i).getXIndex();
            pts[i * 2 + 1] = entries.get(i).getVal();
        }
        getTransformer(set.getAxisDependency()).pointValuesToPixel(pts);
        return pts;
    }

    protected void drawLine(Canvas c, LineDataSet set) {
        float[] pts = toPixels(set);
        Path path = new Path();
        boolean started = false;
        for (int i = 0; i < pts.length; i += 2) {
            if (Float.isNaN(pts[i + 1])) {
                started = false;
                continue;
            }
            if (!started) {
                path.moveTo(pts[i], pts[i + 1]);
                started = true;
            } else {
                path.lineTo(pts[i], pts[i + 1]);
            }
        }
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setStrokeWidth(set.getLineWidth());
        mRenderPaint.setColor(set.getColor());
        c.drawPath(path, mRenderPaint);
        // Circles are drawn only for a line of one point here; the library draws one at every
        // entry when circles are enabled.
        if (set.isDrawCirclesEnabled() && pts.length == 2) {
            mRenderPaint.setStyle(Paint.Style.FILL);
            c.drawCircle(pts[0], pts[1], set.getCircleSize(), mRenderPaint);
        }
    }

    protected void drawFill(Canvas c, LineDataSet set, LineData data) {
        float[] pts = toPixels(set);
        if (pts.length < 2) {
            return;
        }
        Path path = new Path();
        path.moveTo(pts[0], pts[1]);
        for (int i = 2; i < pts.length; i += 2) {
            path.lineTo(pts[i], pts[i + 1]);
        }
        LineDataSet to = set.getDrawFilledToLineLabel() == null ? null : data.getDataSetByLabel(set.getDrawFilledToLineLabel(), false);
        if (to != null && to.getEntryCount() > 0) {
            float[] other = toPixels(to);
            for (int i = other.length - 2; i >= 0; i -= 2) {
                path.lineTo(other[i], other[i + 1]);
            }
        } else {
            float bottom = mViewPortHandler.contentBottom();
            path.lineTo(pts[pts.length - 2], bottom);
            path.lineTo(pts[0], bottom);
        }
        path.close();
        mRenderPaint.setStyle(Paint.Style.FILL);
        mRenderPaint.setColor(set.getFillColor());
        // The fill alpha is applied only to an opaque fill colour, so a colour with its own alpha
        // keeps it; the library sets the fill alpha in every case.
        if (Color.alpha(set.getFillColor()) == 255) {
            mRenderPaint.setAlpha(set.getFillAlpha());
        }
        c.drawPath(path, mRenderPaint);
        mRenderPaint.setAlpha(255);
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        LineData data = mCombinedChart.getLineData();
        if (data == null || !data.isHighlightEnabled() || indices == null || data.getDataSetCount() == 0) {
            return;
        }
        // Only the first line data set gives the axis and colour, whatever data set a highlight
        // names.
        LineDataSet set = data.getDataSetByIndex(0);
        Transformer trans = getTransformer(set.getAxisDependency());
        for (Highlight h : indices) {
            drawVerticalHighlight(c, trans.xValueToPixel(h.getXIndex()), set.getHighLightColor());
        }
    }
}
