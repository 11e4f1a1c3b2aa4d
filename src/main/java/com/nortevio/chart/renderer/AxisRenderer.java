/*
 * Draws the grid and labels of a time-based chart. Horizontal lines sit at the positions of the
 * left axis values, and the outermost two use the border color. Vertical lines sit at the bottom
 * axis time points. Each time point is placed by its minute count from the open time, with
 * finished rest periods removed. Left labels are drawn at x = 0. Subclasses supply the value
 * range, the left axis values, and the right and bottom labels. calculate() must run before
 * drawing, because it stores the trading minute count that computeXPositionOfDateTime divides by.
 */
package com.nortevio.chart.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.nortevio.chart.interfaces.ChartViewInterface;
import com.nortevio.chart.model.AxisX;
import com.nortevio.chart.model.AxisY;
import com.nortevio.chart.model.TimerAxis;
import com.nortevio.chart.model.XAxisValue;
import com.nortevio.chart.model.YAxisValue;

import org.joda.time.DateTime;
import org.joda.time.Minutes;

import java.util.List;

public abstract class AxisRenderer<T extends ChartViewInterface> {
    protected static final int LABEL_SIZE = 16;
    /**
     * Indexes into linePaints and labelPaints that pick a side's paint, e.g. labelPaints[LEFT] for
     * the left labels and linePaints[BOTTOM] for the vertical lines.
     */
    protected static final int TOP = 0;
    protected static final int LEFT = 1;
    protected static final int RIGHT = 2;
    protected static final int BOTTOM = 3;
    protected static final int AXIS_LINE_COLOR = Color.WHITE;
    protected static final int AXIS_BORDER_COLOR = Color.RED;


    /**
     * 设置是否需要留白
     */
    protected float paddingValue = 0.3f;
    protected int lineColor = AXIS_LINE_COLOR;
    protected int borderColor = AXIS_BORDER_COLOR;
    protected int labelTextSize = LABEL_SIZE;
    /**
     * One paint per side, indexed by TOP, LEFT, RIGHT and BOTTOM; drawing code recolors these
     * shared paints before each use.
     */
    protected Paint[] linePaints = new Paint[]{new Paint(), new Paint(), new Paint(), new Paint()};
    protected Paint[] labelPaints = new Paint[]{new Paint(Paint.ANTI_ALIAS_FLAG), new Paint(Paint.ANTI_ALIAS_FLAG),
            new Paint(Paint.ANTI_ALIAS_FLAG), new Paint(Paint.ANTI_ALIAS_FLAG)};
    /**
     * Cached from labelPaints[0]; all four label paints get the same text size, so these metrics
     * hold for every side. Ascent is negative and descent positive.
     */
    protected float axisLabelAscent, axisLabelDecent;
    protected T chartView;
    /**
     * Set by calculate() and cleared by setNotCalculated(), so callers can tell whether the cached
     * totals still apply.
     */
    private boolean calculated;
    protected float min, max;
    protected int horizontalLinesNumber = 7;
    protected int verticalLinesNumber = 11;
    /**
     * Trading minutes between open and end, minus rest time; it stays 0 until calculateTotalPoints
     * runs.
     */
    private int totalPointsOfBottomAxis;

    /**
     * A null labelTextSize keeps LABEL_SIZE (16); otherwise the given size is applied to all four
     * label paints.
     */
    public AxisRenderer(T chartView, Integer labelTextSize) {
        for (int i = 0; i < 4; i++) {
            linePaints[i].setColor(lineColor);
            linePaints[i].setStrokeWidth(2);

            if (labelTextSize != null) {
                this.labelTextSize = labelTextSize;
            }
            labelPaints[i].setTextSize(this.labelTextSize);
            labelPaints[i].setTypeface(Typeface.DEFAULT);//default
        }
        // Read after the loop sets the text size, so the metrics match the size actually used for
        // drawing.
        axisLabelAscent = labelPaints[0].ascent();
        axisLabelDecent = labelPaints[0].descent();
        this.chartView = chartView;
    }

    /**
     * Lines are drawn before labels so the label text paints over the grid.
     */
    final public void drawAxisLines(Canvas canvas) {
        drawHorizontalLines(canvas);
        drawVerticalLines(canvas);

        drawLeftLabels(canvas);
        drawRightLabels(canvas);
        drawBottomLabels(canvas);
    }

    protected abstract void drawRightLabels(Canvas canvas);

    /**
     * 计算总点数（除去休市）
     */
    protected final void calculateTotalPoints() {
        TimerAxis axis = (TimerAxis) chartView.getData().getTimerAxis();
        //总时间值
        DateTime open = axis.getOpenTime();
        DateTime end = axis.getEndTime();
        // Example: open 09:30 and end 15:00 give 330 minutes; a 11:30–13:00 rest removes 90,
        // leaving 240.
        int totalPoints = Minutes.minutesBetween(open, end).getMinutes();
        //总休市时间
        List<TimerAxis.RestTime> restTimes = axis.getRestTimeList();

        for (TimerAxis.RestTime restTime : restTimes) {
            // Every rest period is subtracted in full, whatever its order in the list.
            totalPoints -= Minutes.minutesBetween(restTime.getStartTime(), restTime.getEndTime()).getMinutes();
        }
        totalPointsOfBottomAxis = totalPoints;
    }

    final public void drawLeftLabels(Canvas canvas) {
        AxisY axisY = (AxisY) chartView.getData().getAxisYLeft();
        if (axisY == null || axisY.getValues() == null || axisY.getValues().isEmpty()) {
            return;
        }
        // Subtracting the negative ascent moves the baseline down, so the top label hangs just
        // below the top line instead of being clipped above it.
        YAxisValue topValue = axisY.getValues().get(0);
        float yPos = topValue.getPosition() - axisLabelAscent;
        drawLeftAxisLabel(axisY.format(topValue.getValue()), yPos, topValue.getLabelColor(), canvas);

        // Inner values are vertically centred on their lines; with one or two values this loop
        // does nothing.
        for (int i = 1; i < axisY.getValues().size() - 1; ++i) {
            YAxisValue value = axisY.getValues().get(i);
            yPos = value.getPosition() - (axisLabelAscent + axisLabelDecent) / 2;
            drawLeftAxisLabel(axisY.format(value.getValue()), yPos, value.getLabelColor(), canvas);
        }

        YAxisValue bottomValue = axisY.getValues().get(axisY.getValues().size() - 1);
        // Raising the baseline by the descent keeps the bottom label's glyphs above the bottom
        // line. With a single value, index 0 serves as both top and bottom, so it is drawn twice.
        yPos = bottomValue.getPosition() - axisLabelDecent;
        drawLeftAxisLabel(axisY.format(bottomValue.getValue()), yPos, bottomValue.getLabelColor(), canvas);
    }

    private void drawLeftAxisLabel(String text, float yPos, int labelColor, Canvas canvas) {
        Paint labelPaint = labelPaints[LEFT];
        labelPaint.setColor(labelColor);
        // Left labels always start at x = 0, the left edge of the canvas.
        canvas.drawText(text, 0, yPos, labelPaint);
    }


    /**
     * 按底部坐标轴的时间点绘制竖线
     */
    protected final void drawVerticalLines(Canvas canvas) {
        AxisX axisX = (AxisX) chartView.getData().getAxisXBottom();
        if (axisX == null || axisX.getValues() == null || axisX.getValues().isEmpty()) {
            return;
        }
        Paint linePaint = linePaints[BOTTOM];
        linePaint.setColor(lineColor);

        for (XAxisValue value : axisX.getValues()) {
            // Each time point is mapped through the trading-minute scale, so rest periods take no
            // width.
            float x = computeXPositionOfDateTime(value.getPosition());
            canvas.drawLine(x, 0, x, chartView.getContentHeight(), linePaint);
        }
    }

    final protected void drawHorizontalLines(Canvas canvas) {
        AxisY axis = (AxisY) chartView.getData().getAxisYLeft();
        if (axis == null || axis.getValues() == null || axis.getValues().size() == 0) {
            return;
        }

        Paint linePaint = linePaints[LEFT];
        YAxisValue topVal = axis.getValues().get(0);
        // The same LEFT paint is recolored for each line: borderColor for the first and last
        // values, lineColor for those between.
        linePaint.setColor(borderColor);
        canvas.drawLine(0, topVal.getPosition(), chartView.getContentWidth(), topVal.getPosition(), linePaint);

        for (int i = 1; i < axis.getValues().size() - 1; i++) {
            YAxisValue value = axis.getValues().get(i);
            float y = value.getPosition();
            linePaint.setColor(lineColor);
            canvas.drawLine(0, y, chartView.getContentWidth(), y, linePaint);
        }

        linePaint.setColor(borderColor);
        YAxisValue bottomVal = axis.getValues().get(axis.getValues().size() - 1);
        canvas.drawLine(0, bottomVal.getPosition(), chartView.getContentWidth(), bottomVal.getPosition(), linePaint);
    }

    /**
     * Runs the subclass range and left-axis steps, then counts trading minutes. Vertical line
     * placement divides by that count, so this must run before drawAxisLines.
     */
    public void calculate() {
        setMinMaxValue();
        generateLeftAxisValues();
        calculateTotalPoints();
        this.calculated = true;
    }

    abstract protected void setMinMaxValue();

    abstract protected void generateLeftAxisValues();

    protected abstract void drawBottomLabels(Canvas areaBottom);

    public final float getMin() {
        return min;
    }

    public final float getMax() {
        return max;
    }

    public final int getVerticalLinesNumber() {
        return verticalLinesNumber;
    }

    public final int getHorizontalLinesNumber() {
        return horizontalLinesNumber;
    }

    public final boolean isCalculated() {
        return calculated;
    }

    public final void setNotCalculated() {
        this.calculated = false;
    }

    public final void setBorderColor(int color) {
        this.borderColor = color;
    }

    public final void setLineColor(int color) {
        this.lineColor = color;
    }


    protected final float computeXPositionOfDateTime(DateTime point) {
        TimerAxis axis = (TimerAxis) chartView.getData().getTimerAxis();
        // Example: with open 09:30, a 11:30–13:00 rest, 240 total points and width 478, a point at
        // 13:30 is 240 minutes from open. After the rest has ended, 90 minutes are removed, giving
        // 150. The x position is 478 / 239 × 150 = 300.
        int otherX = Minutes.minutesBetween(axis.getOpenTime(), point).getMinutes();
        float xWidth = chartView.getContentWidth();
        //去除休市中点
        List<TimerAxis.RestTime> restTimeList = axis.getRestTimeList();
        for (TimerAxis.RestTime restTime : restTimeList) {
            // Only rests that ended at or before the point are removed; a point inside a rest
            // keeps its raw minute count.
            if (point.isEqual(restTime.getEndTime()) || point.isAfter(restTime.getEndTime())) {
                otherX -= Minutes.minutesBetween(restTime.getStartTime(), restTime.getEndTime()).getMinutes();
            }
        }
        // The divisor is total − 1, so the last minute slot would land past the width; the min
        // clamps it to the right edge.
        return Math.min(xWidth / (totalPointsOfBottomAxis - 1) * otherX * 1.0f, xWidth);
    }

    public final int getTotalPointsOfBottomAxis() {
        return totalPointsOfBottomAxis;
    }

    public final float getBottomLabelHeight() {
        Paint bottomPaint = labelPaints[BOTTOM];
        // Full glyph height of the bottom label paint, descent minus the negative ascent.
        return bottomPaint.descent() - bottomPaint.ascent();
    }

    public final float getLabelHeight() {
        return axisLabelDecent - axisLabelAscent;
    }

    public final int getLabelTextSize() {
        return labelTextSize;
    }

    /**
     * Measured with the LEFT paint and the axis formatter, the same ones drawLeftAxisLabel uses,
     * so this matches the drawn top label's width.
     */
    public final float getWidthOfTopLabel() {
        AxisY axisY = (AxisY) chartView.getData().getAxisYLeft();
        float textWidth = 0;
        if (!axisY.getValues().isEmpty()) {
            YAxisValue topValue = axisY.getValues().get(0);
            String text = axisY.format(topValue.getValue());
            Paint label = labelPaints[LEFT];
            textWidth = label.measureText(text);
        }
        return textWidth;
    }
}
