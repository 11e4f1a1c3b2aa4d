// Stand-in for MPAndroidChart (a modified 2.x fork; not served by any registry): only the members this app's chart calls; draws bars from their base (0 unless the entry has one) to their value.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChartRenderer extends DataRenderer {

    protected CombinedChart mCombinedChart;

    public BarChartRenderer(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        this.mCombinedChart = chart;
    }

    @Override
    public void drawData(Canvas c) {
        BarData data = mCombinedChart.getBarData();
        if (data == null) {
            return;
        }
        for (BarDataSet set : data.getDataSets()) {
            drawDataSet(c, set);
        }
    }

    protected void drawDataSet(Canvas c, BarDataSet set) {
        Transformer trans = getTransformer(set.getAxisDependency());
        float half = 0.5f - set.getBarSpace() / 2f;
        float[] pts = new float[4];
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (BarEntry e : set.getYVals()) {
            if (Float.isNaN(e.getVal())) {
                continue;
            }
            float base = e.hasBase() ? e.getBaseVal() : 0f;
            int x = e.getXIndex();
            pts[0] = x - half;
            pts[1] = Math.max(e.getVal(), base);
            pts[2] = x + half;
            pts[3] = Math.min(e.getVal(), base);
            trans.pointValuesToPixel(pts);
            if (pts[3] - pts[1] < 1f) {
                pts[3] = pts[1] + 1f;
            }
            int[] shade = e.getShadeColors();
            if (e.hasColor()) {
                mRenderPaint.setShader(null);
                mRenderPaint.setColor(e.getColor());
            } else if (shade != null && shade.length >= 2) {
                mRenderPaint.setColor(shade[0]);
                mRenderPaint.setShader(new LinearGradient(0, pts[1], 0, pts[3], shade[0], shade[1], Shader.TileMode.CLAMP));
            } else {
                mRenderPaint.setShader(null);
                mRenderPaint.setColor(e.getVal() >= base ? set.getIncreaseColor() : set.getDecreaseColor());
            }
            c.drawRect(pts[0], pts[1], pts[2], pts[3], mRenderPaint);
        }
        mRenderPaint.setShader(null);
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        BarData data = mCombinedChart.getBarData();
        if (data == null || !data.isHighlightEnabled() || indices == null || data.getDataSetCount() == 0) {
            return;
        }
        // Only the first data set is used, whatever getDataSetIndex() holds; the library's
        // renderer looks up the data set that each highlight names.
        BarDataSet set = data.getDataSetByIndex(0);
        for (Highlight h : indices) {
            if (set.getEntryForXIndexWithNull(h.getXIndex()) == null) {
                continue;
            }
            drawVerticalHighlight(c, getTransformer(set.getAxisDependency()).xValueToPixel(h.getXIndex()), set.getHighLightColor());
        }
    }
}
