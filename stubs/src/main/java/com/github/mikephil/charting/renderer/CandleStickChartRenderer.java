// Stand-in for MPAndroidChart (a modified 2.x fork; not served by any registry): only the members this app's chart calls; draws each candle as a shadow line plus an open/close body.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class CandleStickChartRenderer extends DataRenderer {

    protected CombinedChart mCombinedChart;

    public CandleStickChartRenderer(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        this.mCombinedChart = chart;
    }

    private float getBodySpaceRatio() {
        CandleData data = mCombinedChart.getCandleData();
        if (data != null && data.getDataSetCount() > 0) {
            return data.getDataSetByIndex(0).getBodySpace();
        }
        return 0.1f;
    }

    /**
     * Width of a candle body in pixels.
     */
    public float getCandleWidth() {
        return xDistanceBetweenData() * (1f - 2f * getBodySpaceRatio());
    }

    /**
     * Free space on each side of a candle body in pixels.
     */
    public float getCandleSpace() {
        return xDistanceBetweenData() * getBodySpaceRatio();
    }

    @Override
    public void drawData(Canvas c) {
        CandleData data = mCombinedChart.getCandleData();
        if (data == null) {
            return;
        }
        for (CandleDataSet set : data.getDataSets()) {
            drawDataSet(c, set);
        }
    }

    protected void drawDataSet(Canvas c, CandleDataSet set) {
        Transformer trans = getTransformer(set.getAxisDependency());
        float halfBody = (0.5f - set.getBodySpace());
        float[] pts = new float[8];
        for (CandleEntry e : set.getYVals()) {
            int color;
            Paint.Style style;
            if (e.getClose() > e.getOpen()) {
                color = set.getIncreasingColor();
                style = set.getIncreasingPaintStyle();
            } else if (e.getClose() < e.getOpen()) {
                color = set.getDecreasingColor();
                style = set.getDecreasingPaintStyle();
            } else {
                color = set.getImmobileColor();
                style = Paint.Style.FILL;
            }
            if (e.getColor() != null) {
                color = e.getColor();
            }
            if (e.getPaintStyle() != null) {
                style = e.getPaintStyle();
            }
            int x = e.getXIndex();
            pts[0] = x;
            pts[1] = e.getHigh();
            pts[2] = x;
            pts[3] = e.getLow();
            pts[4] = x - halfBody;
            pts[5] = Math.max(e.getOpen(), e.getClose());
            pts[6] = x + halfBody;
            pts[7] = Math.min(e.getOpen(), e.getClose());
            trans.pointValuesToPixel(pts);

            mRenderPaint.setColor(color);
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setStrokeWidth(set.getShadowWidth());
            if (style == Paint.Style.STROKE && pts[5] != pts[7]) {
                // a hollow body: the shadow stops at the body
                c.drawLine(pts[0], pts[1], pts[2], pts[5], mRenderPaint);
                c.drawLine(pts[0], pts[7], pts[2], pts[3], mRenderPaint);
            } else {
                c.drawLine(pts[0], pts[1], pts[2], pts[3], mRenderPaint);
            }
            if (pts[5] == pts[7]) {
                c.drawLine(pts[4], pts[5], pts[6], pts[7], mRenderPaint);
            } else {
                mRenderPaint.setStyle(style);
                mRenderPaint.setStrokeWidth(set.getShadowWidth());
                c.drawRect(pts[4], pts[5], pts[6], pts[7], mRenderPaint);
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        CandleData data = mCombinedChart.getCandleData();
        if (data == null || !data.isHighlightEnabled() || indices == null) {
            return;
        }
        for (Highlight h : indices) {
            // As for bars, the first data set is taken for every highlight, not the one named by
            // getDataSetIndex() as in the library.
            CandleDataSet set = data.getDataSetByIndex(0);
            if (set == null) {
                continue;
            }
            CandleEntry e = set.getEntryForXIndexWithNull(h.getXIndex());
            if (e == null) {
                continue;
            }
            float[] pts = new float[]{e.getXIndex(), e.getClose()};
            getTransformer(set.getAxisDependency()).pointValuesToPixel(pts);
            drawVerticalHighlight(c, pts[0], set.getHighLightColor());
            c.drawLine(mViewPortHandler.contentLeft(), pts[1], mViewPortHandler.contentRight(), pts[1], mHighlightPaint);
            mCombinedChart.drawHighlightTimestamp(c, e, pts[0]);
        }
    }
}
