/*
 * Draws a volume chart in which each entry is a vertical line from the bottom of the content area
 * up to its value, coloured per entry, with a VOL label and a vertical highlight line. It uses
 * ChartView's draw pipeline: drawChart paints the bars, then drawExtra adds the highlight, then
 * the label. showHighlight maps a touch x to an entry index bounded by the entry count and stores
 * it in the shared highlight field, which drawHighlight and drawLineLabel read. Bar x positions
 * use the same computePx mapping as the line chart, so index i lines up with point i of a chart
 * sharing the same bottom axis point count.
 */
package com.nortevio.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.nortevio.chart.R;
import com.nortevio.chart.interfaces.VolumeChartDataProvider;
import com.nortevio.chart.listener.AvgChartGestureListener;
import com.nortevio.chart.model.AvgHighlight;
import com.nortevio.chart.model.LineLabel;
import com.nortevio.chart.model.VolumeChartData;
import com.nortevio.chart.model.VolumeDataEntry;
import com.nortevio.chart.renderer.AvgLineLabelRenderer;
import com.nortevio.chart.renderer.VolumeAxisRenderer;
import com.nortevio.chart.util.DensityUtil;
import com.nortevio.chart.util.MathUtil;
import com.nortevio.chart.widget.AvgTopInfoView;
import com.google.common.collect.Lists;

import java.util.List;

public class AvgVolumeChartView extends ChartView<VolumeChartData> implements VolumeChartDataProvider, AvgChartGestureListener.GestureObserver {

    private static final String TAG = "AvgVolumeChartView";


    private AvgLineLabelRenderer lineLabelRenderer;


    public AvgVolumeChartView(Context context) {
        this(context, null);
    }

    public AvgVolumeChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvgVolumeChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // axisRenderer was already created by ChartView's constructor through createAxisRender, so
        // it can be handed to the label renderer here.
        lineLabelRenderer = new AvgLineLabelRenderer(axisRenderer);
    }

    @Override
    protected VolumeAxisRenderer createAxisRender() {
        return new VolumeAxisRenderer(this, getResources().getDimensionPixelSize(R.dimen.avg_label_text_size));
    }

    @Override
    protected void drawChart(Canvas canvas) {
        List<VolumeDataEntry> dataEntries = data.getEntries();
        if (!dataEntries.isEmpty()) {
            float height = getContentHeight();
            for (int i = 0; i < dataEntries.size(); i++) {
                float xPos = computePx(i);
                float yPos = computePy(dataEntries.get(i).value);
                // chartLinePaint is shared with the base class, so the thin 0.6 dp stroke is set
                // on it here before each bar is drawn.
                chartLinePaint.setStrokeWidth(DensityUtil.convertDpToPx(this, 0.6f));
                chartLinePaint.setColor(dataEntries.get(i).lineColor);
                // Bars run from the content height (the bottom) up to computePy of the value, so a
                // value equal to the axis minimum gives a zero-length bar.
                canvas.drawLine(xPos, height, xPos, yPos, chartLinePaint);
            }
        }
    }

    @Override
    protected void drawExtra(Canvas canvas) {
        super.drawExtra(canvas);
        drawLineLabel(canvas);
        drawMarkerView(canvas);
    }

    private void drawMarkerView(Canvas canvas) {

    }

    private void drawLineLabel(Canvas canvas) {
        if (lineLabelRenderer != null && !getData().getAxisYLeft().getValues().isEmpty()) {
            List<VolumeDataEntry> entries = getData().getEntries();
            if (entries.isEmpty()) {
                return;
            }
            // Without a highlight the label shows the last entry; otherwise it shows the
            // highlighted entry.
            int xIndex = entries.size() - 1;
            if(highlight != null) {
                xIndex = highlight.getXIndex();
            }
            float value = entries.get(xIndex).value;
            List<LineLabel> lineLabels = Lists.newArrayList(
                    new LineLabel("VOL:" + (int) value, getData().getLineColor()));
            lineLabelRenderer.drawLabel(canvas, lineLabels);

            lineLabelRenderer.drawLabel(canvas, lineLabels);
        }
    }

    @Override
    public void drawHighlight(Canvas canvas) {
        if(highlight != null) {
            int xIndex = highlight.getXIndex();
            float px = computePx(xIndex);
            // Only a vertical line is drawn here, spanning the full content height at the
            // highlighted bar's x.
            canvas.drawLine(px, getContentHeight(), px, 0, highlightPaint);
        }
    }

    @Override
    public void showHighlight(MotionEvent event) {
        // Unlike the line chart, this only requires data to be non-null before it stores a
        // highlight; it does not check shouldDraw.
        int xIndex = computeXIndex(event.getX());

        if (data != null) {
            List<VolumeDataEntry> points = data.getEntries();
            xIndex = MathUtil.between(0, points.size() - 1, xIndex);
            highlight = new AvgHighlight(xIndex, 0);
            invalidate();
        }
    }

    @Override
    public VolumeChartData getData() {
        return data;
    }

    public void deleteChartGestureListener() {
        // With the listener cleared, long presses, moves and taps no longer show or hide
        // highlights or report double clicks.
        setChartGestureListener(null);
    }

    public AvgTopInfoView mAvgTopInfoView = null;

    public void bindAvgTopInfoView(AvgTopInfoView avgTopInfoView) {
        mAvgTopInfoView = avgTopInfoView;
    }

    public AvgTopInfoView getAvgTopInfoView() {
        return mAvgTopInfoView;
    }
}
