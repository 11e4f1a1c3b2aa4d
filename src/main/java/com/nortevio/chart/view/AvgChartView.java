/*
 * Draws an intraday line chart, with one path per line and the close and average price lines
 * picked out by label, plus a crosshair highlight, a floating info marker, price labels and
 * optional badges. ChartView.onDraw calls drawChart to stroke every line, then drawExtra, which
 * adds the highlight crosshair, the marker, the labels and the badges in that order. showHighlight
 * turns a touch x into a point index bounded by the AVG line's size and stores it in the shared
 * highlight field. drawHighlight, drawMarkerView and drawLineLabel all read that field. They fetch
 * the AVG and CLOSE lines by label and read both lists at the same index.
 */
package com.nortevio.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.nortevio.chart.R;
import com.nortevio.chart.interfaces.LineChartDataProvider;
import com.nortevio.chart.listener.AvgChartGestureListener;
import com.nortevio.chart.lsp.bean.LspInfo;
import com.nortevio.chart.model.AvgDataEntry;
import com.nortevio.chart.model.AvgHighlight;
import com.nortevio.chart.model.AvgLineChartData;
import com.nortevio.chart.model.Badge;
import com.nortevio.chart.model.Line;
import com.nortevio.chart.model.LineLabel;
import com.nortevio.chart.renderer.AvgAxisRenderer;
import com.nortevio.chart.renderer.AvgLineLabelRenderer;
import com.nortevio.chart.renderer.BadgeRenderer;
import com.nortevio.chart.util.BigDecimalUtil;
import com.nortevio.chart.util.MathUtil;
import com.nortevio.chart.widget.AvgInfoView;
import com.nortevio.chart.widget.AvgTopInfoView;
import com.github.mikephil.charting.data.Entry;
import com.google.common.collect.Lists;

import java.util.List;

public class AvgChartView extends ChartView<AvgLineChartData> implements LineChartDataProvider<AvgLineChartData>, AvgChartGestureListener.GestureObserver {

    private static final String TAG = "AvgChartView";
    public AvgTopInfoView mAvgTopInfoView = null;

    private AvgInfoView mMarkerView;
    private AvgLineLabelRenderer lineLabelRenderer;

    private BadgeRenderer badgeRenderer;
    private List<Badge> badges;


    public AvgChartView(Context context) {
        this(context, null);
    }

    public AvgChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvgChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // axisRenderer already exists here because ChartView's constructor runs init, which builds
        // it through createAxisRender before this body runs.
        mMarkerView = new AvgInfoView(this, axisRenderer.getLabelHeight());
        lineLabelRenderer = new AvgLineLabelRenderer(axisRenderer);
        badgeRenderer = new BadgeRenderer(axisRenderer);
    }

    @Override
    public void showHighlight(MotionEvent event) {
        if (shouldDraw()) {
            Line<AvgDataEntry> avgLine = data.getLineByLabel(Line.Label.AVG);
            if (avgLine != null) {
                // computeXIndex truncates x divided by the point step; for example, width 480 with
                // 241 axis points gives a step of 2, so a touch at x 121 yields index 60, which
                // MathUtil.between then bounds to 0 and the last AVG point index.
                int xIndex = computeXIndex(event.getX());
                List<AvgDataEntry> points = avgLine.getPoints();
                xIndex = MathUtil.between(0, points.size() - 1, xIndex);
                highlight = new AvgHighlight(xIndex, 0);
                invalidate();
            }
        }
    }

    @Override
    protected AvgAxisRenderer createAxisRender() {
        return new AvgAxisRenderer(this, getResources().getDimensionPixelSize(R.dimen.avg_label_text_size));
    }

    @Override
    protected void drawChart(Canvas canvas) {
        for (Line<AvgDataEntry> line : data.getLines()) {
            int color = line.getColor();
            chartLinePaint.setColor(color);
            drawLine(canvas, line);
        }
    }

    /**
     * x positions come from each point's list index rather than from the entry, so point i always
     * sits at computePx(i).
     */
    protected void drawLine(Canvas canvas, Line line) {
        List<AvgDataEntry> points = line.getPoints();
        if (points != null && points.size() != 0) {
            path.moveTo(computePx(0), computePy(points.get(0).value));
            for (int i = 1; i < points.size(); i++) {
                // A point flagged as crossing a trade date starts a new subpath, so no segment
                // joins the last point of one trading day to the first of the next.
                if(points.get(i).isCrossTradeDate()) {
                    path.moveTo(computePx(i), computePy(points.get(i).value));
                } else {
                    path.lineTo(computePx(i), computePy(points.get(i).value));
                }
            }
            canvas.drawPath(path, chartLinePaint);
            // path is a field shared by every line; resetting it after each draw keeps the next
            // line from restroking this line's segments in its own colour.
            path.reset();
        }
    }

    @Override
    protected void drawExtra(Canvas canvas) {
        // super draws the highlight crosshair first, so the marker, labels and badges paint over
        // it.
        super.drawExtra(canvas);
        drawMarkerView(canvas);
        drawLineLabel(canvas);
        drawBadges(canvas);
    }

    private void drawBadges(Canvas canvas) {
        if (badges != null && !badges.isEmpty()) {
            badgeRenderer.drawBadge(canvas, badges, getContentHeight());
        }
    }

    private void drawLineLabel(Canvas canvas) {
        // This only proceeds once the left axis has values, and it then dereferences the AVG and
        // CLOSE lines directly.
        if (lineLabelRenderer != null && !getData().getAxisYLeft().getValues().isEmpty()) {

            Line<AvgDataEntry> avgLine = getData().getLineByLabel(Line.Label.AVG);
            // Without a highlight the labels show the latest AVG point; with one they show the
            // highlighted index, read from both the CLOSE and AVG lists.
            int xIndex = avgLine.getPoints().size() - 1;
            if(highlight != null) {
                xIndex = highlight.getXIndex();
            }

            Line<AvgDataEntry> closeLine = getData().getLineByLabel(Line.Label.CLOSE);
            float close = closeLine.getPoints().get(xIndex).value;
            float avg = avgLine.getPoints().get(xIndex).value;
            int decimalDigits = getData().getDecimalDigits();
            // The price is formatted with the data's own decimal digit count, and the CLOSE line's
            // colour tints the label.
            List<LineLabel> lineLabels = Lists.newArrayList(
                    new LineLabel("价格:" + BigDecimalUtil.format(close, decimalDigits), closeLine.getColor()));
            // market type 1 shows no average price label
            if(marketType != 1) {
                lineLabels.add(new LineLabel("均价:" + BigDecimalUtil.format(avg, decimalDigits), avgLine.getColor()));
            }
            lineLabelRenderer.drawLabel(canvas, lineLabels);
        }
    }

    private void drawMarkerView(Canvas canvas) {
        if (highlight != null && mMarkerView != null) {
            int xIndex = highlight.getXIndex();
            mMarkerView.refreshContent(new Entry(0, xIndex), highlight);
            // The marker is measured and laid out again on every draw so that its size matches the
            // content just refreshed.
            mMarkerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mMarkerView.layout(0, 0, mMarkerView.getMeasuredWidth(), mMarkerView.getMeasuredHeight());
            float contentRight = getContentWidth();
            float[] pos = {computePx(xIndex), 0f};
            // The marker goes to the side away from the highlight. With content width 300 and
            // marker width 100, a highlight at px 250 puts the marker at 0, while px 50 puts it at
            // 200.
            if(pos[0] > contentRight - mMarkerView.getWidth()) {
                pos[0] = 0f;
            } else {
                pos[0] = contentRight - mMarkerView.getWidth();
            }
            // The top is 0 in this view's own canvas.
            pos[1] = 0f;
            mMarkerView.draw(canvas, pos[0], pos[1]);
        }
    }

    @Override
    public void drawHighlight(Canvas canvas) {
        if(highlight != null) {
            int xIndex = highlight.getXIndex();
            List<AvgDataEntry> avgPoints = data.getLineByLabel(Line.Label.AVG).getPoints();
            List<AvgDataEntry> closePoints = data.getLineByLabel(Line.Label.CLOSE).getPoints();
            float px = computePx(xIndex);
            // If the lookups below throw, py stays 0 and the horizontal line is drawn along the
            // top edge.
            float py = 0;
            try{
                // The horizontal line follows the average value when it is positive and otherwise
                // falls back to the close value at the same index.
                if(avgPoints.get(xIndex).value > 0) {
                    py = computePy(avgPoints.get(xIndex).value);
                } else {
                    py = computePy(closePoints.get(xIndex).value);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            canvas.drawLine(0, py, getContentWidth(), py, highlightPaint);
            canvas.drawLine(px, getContentHeight(), px, 0, highlightPaint);
            try {
                // The label shows the close point's quote update time as HH:mm; any failure here
                // only skips the timestamp, after the crosshair lines are already drawn.
                String time = closePoints.get(xIndex).getQuoteData().getUpdateTime().toString("HH:mm");
                if(timestampRenderer != null) {
                    timestampRenderer.drawHighlightTimestamp(canvas, px, time, getContentHeight());
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public AvgLineChartData getData() {
        return data;
    }

    /**
     * postInvalidate allows this to be called off the UI thread; a repaint is only requested when
     * there are lines to draw.
     */
    public void setBadges(List<Badge> badges) {
        this.badges = badges;
        if(shouldDraw()) {
            postInvalidate();
        }
    }

    @Override
    protected boolean shouldDraw() {
        // This is stricter than ChartView's rule: without at least one line, onDraw only paints
        // the background and the optional empty hint.
        return data != null && data.getLines() != null && !data.getLines().isEmpty();
    }

    public void bindAvgTopInfoView(AvgTopInfoView avgTopInfoView) {
        mAvgTopInfoView = avgTopInfoView;
    }

    public AvgTopInfoView getAvgTopInfoView() {
        return mAvgTopInfoView;
    }

    /**
     * Does nothing until a top info view has been bound with bindAvgTopInfoView.
     */
    public void refreshBindView(LspInfo lspInfo) {
        if (mAvgTopInfoView != null) {
            mAvgTopInfoView.refreshLsp(lspInfo);
        }
    }
}
