/*
 * Draws a PieData as a ring: onDraw fits a circle into the padded area, sweeps one arc per entry
 * from rotationAngle in proportion to its share of the total, writes formatted values midway
 * across the ring, then paints the hole over the centre and the description in the bottom-right
 * corner. setData and highlightValues call invalidate; the other setters only take effect at the
 * next redraw.
 */
package com.github.mikephil.chartingnew.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.chartingnew.components.Description;
import com.github.mikephil.chartingnew.components.Legend;
import com.github.mikephil.chartingnew.data.PieData;
import com.github.mikephil.chartingnew.data.PieDataSet;
import com.github.mikephil.chartingnew.data.PieEntry;
import com.github.mikephil.chartingnew.highlight.Highlight;

/**
 * A ring chart: one slice per entry, in proportion to its value, starting at the rotation angle and
 * going clockwise, with a hole in the middle and the formatted values written in the slices.
 */
public class PieChart extends View {

    private PieData data;
    /**
     * 0 draws a full pie; 50 makes the hole half the pie's radius.
     */
    private float holeRadiusPercent = 50f;
    /**
     * Degrees on the canvas, where 0 is at three o'clock and angles grow clockwise, so 270 starts
     * the first slice at twelve o'clock.
     */
    private float rotationAngle = 270f;
    private int holeColor = Color.WHITE;
    private int centerTextColor = Color.BLACK;
    /**
     * In dp; onDraw halves it for the description text.
     */
    private float centerTextSize = 12f;
    private boolean rotationEnabled = true;
    private Description description = new Description();
    private Legend legend = new Legend();
    private Highlight[] highlights;
    /**
     * The paints and the box are reused on every draw, so onDraw allocates none of them.
     */
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circleBox = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private float dp(float value) {
        // e.g. 4 dp is 12 px at density 3.
        return value * getResources().getDisplayMetrics().density;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    /**
     * Radius of the hole in percent of the pie's radius.
     */
    public void setHoleRadius(float percent) {
        this.holeRadiusPercent = percent;
    }

    public void setRotationAngle(float angle) {
        this.rotationAngle = angle;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setHoleColor(int color) {
        this.holeColor = color;
    }

    public void setCenterTextColor(int color) {
        this.centerTextColor = color;
    }

    public void setCenterTextSize(float sizeDp) {
        this.centerTextSize = sizeDp;
    }

    public void setRotationEnabled(boolean enabled) {
        this.rotationEnabled = enabled;
    }

    public Legend getLegend() {
        return legend;
    }

    public void highlightValues(Highlight[] highs) {
        this.highlights = highs;
        invalidate();
    }

    /**
     * No animation: the chart is drawn at once.
     */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        PieDataSet set = data.getDataSet();
        float sum = data.getYValueSum();
        // Nothing is drawn when the total is not positive, which also keeps the division below
        // away from zero.
        if (set == null || sum <= 0) {
            return;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The pie uses the shorter side: content of 300 by 200 px gives radius 100, centred in the
        // content area.
        float radius = Math.min(width, height) / 2f;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        circleBox.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // e.g. radius 100 at 50 percent gives a hole of radius 50.
        float holeRadius = radius * holeRadiusPercent / 100f;
        // Turns the gap length into an angle (arc length over radius, in degrees): 2 dp at density
        // 3 is 6 px, which on radius 100 is about 3.4 degrees; the max keeps the radius at least
        // 1.
        float gapAngle = (float) Math.toDegrees(dp(set.getSliceSpace()) / Math.max(radius, 1f));

        slicePaint.setStyle(Paint.Style.FILL);
        valuePaint.setColor(data.getValueTextColor());
        valuePaint.setTextSize(dp(data.getValueTextSize()));
        valuePaint.setTextAlign(Paint.Align.CENTER);

        float angle = rotationAngle;
        for (int i = 0; i < set.getEntries().size(); i++) {
            PieEntry entry = set.getEntries().get(i);
            // Each slice's share of 360 degrees: values 1, 1 and 2 give 90, 90 and 180.
            float sweep = entry.getValue() / sum * 360f;
            // Zero and negative entries draw nothing and do not advance the angle.
            if (sweep <= 0) {
                continue;
            }
            // The colour index follows the entry index, skipped entries included, so each entry
            // keeps the same colour.
            slicePaint.setColor(set.getColor(i));
            // The gap is only cut from slices wider than twice the gap, so thin slices keep their
            // full sweep instead of vanishing.
            float drawSweep = sweep > gapAngle * 2 ? sweep - gapAngle : sweep;
            // The start moves by half the removed angle, so the gap is split evenly between both
            // edges: sweep 90 with gap 4 draws from angle + 2 for 86 degrees. useCenter draws a
            // full wedge, whose middle the hole later covers.
            canvas.drawArc(circleBox, angle + (sweep - drawSweep) / 2f, drawSweep, true, slicePaint);

            // Values are only written with a formatter set and INSIDE_SLICE; OUTSIDE_SLICE writes
            // no text.
            if (data.getValueFormatter() != null && set.getYValuePosition() == PieDataSet.ValuePosition.INSIDE_SLICE) {
                double middle = Math.toRadians(angle + sweep / 2f);
                // Midway between the hole's edge and the outer edge: radius 100 with hole 50 puts
                // the text at 75.
                float textRadius = (radius + holeRadius) / 2f;
                float tx = cx + (float) (Math.cos(middle) * textRadius);
                // drawText's y is the baseline; subtracting the mean of ascent (negative) and
                // descent centres the text vertically on the point.
                float ty = cy + (float) (Math.sin(middle) * textRadius) - (valuePaint.ascent() + valuePaint.descent()) / 2f;
                // The formatter gets the raw entry value, not its share, so entries 30 and 70 read
                // "30.0 %" and "70.0 %" with the default format.
                canvas.drawText(data.getValueFormatter().getFormattedValue(entry.getValue()), tx, ty, valuePaint);
            }
            angle += sweep;
        }

        // Painted after the slices with the same fill paint, covering the wedge centres to leave a
        // ring.
        if (holeRadius > 0) {
            slicePaint.setColor(holeColor);
            canvas.drawCircle(cx, cy, holeRadius, slicePaint);
        }
        if (description != null && !description.getText().isEmpty()) {
            valuePaint.setColor(centerTextColor);
            // e.g. the default 12 gives 6 dp, which is 18 px at density 3.
            valuePaint.setTextSize(dp(centerTextSize) / 2f);
            valuePaint.setTextAlign(Paint.Align.RIGHT);
            // Right-aligned at the content's right edge, with the baseline 4 dp above the bottom
            // padding.
            canvas.drawText(description.getText(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom() - dp(4), valuePaint);
        }
    }
}
