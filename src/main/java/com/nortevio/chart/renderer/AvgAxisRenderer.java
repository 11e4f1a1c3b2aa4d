/*
 * Lays out and draws the axes of a line chart centered on the previous close. The value range is
 * made symmetric around preClose, left labels are colored by which side of it they fall on, right
 * labels show the absolute percent distance from it, and bottom labels are placed by time.
 * calculate stores preClose, which setMinMaxValue and formatRightLabel both read.
 */
package com.nortevio.chart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.nortevio.chart.interfaces.LineChartDataProvider;
import com.nortevio.chart.model.AvgDataEntry;
import com.nortevio.chart.model.AvgLineChartData;
import com.nortevio.chart.model.AxisX;
import com.nortevio.chart.model.AxisY;
import com.nortevio.chart.model.DataEntry;
import com.nortevio.chart.model.Line;
import com.nortevio.chart.model.XAxisValue;
import com.nortevio.chart.model.YAxisValue;

import org.joda.time.DateTime;

import java.util.List;

public class AvgAxisRenderer extends AxisRenderer<LineChartDataProvider<AvgLineChartData>> {

    private static final String TAG = "AvgAxisRender";
    private float preClose;

    public AvgAxisRenderer(LineChartDataProvider chartView, Integer labelTextSize) {
        super(chartView, labelTextSize);
    }

    @Override
    public void calculate() {
        // Set first so it is current for the range and label methods that read it.
        this.preClose = chartView.getData().getPreClose();
        super.calculate();
    }

    @Override
    public void setMinMaxValue() {
        List<Line<AvgDataEntry>> avgLines = chartView.getData().getLines();

        float min = Float.MAX_VALUE;
        float max = Float.MIN_VALUE;

        for (Line<AvgDataEntry> avgLine : avgLines) {
            for (DataEntry dataEntry : avgLine.getPoints()) {
                // Non-positive values are ignored, but only when tracking the minimum.
                if (dataEntry.value < min && dataEntry.value > 0) {
                    min = dataEntry.value;
                }
                if (dataEntry.value > max) {
                    max = dataEntry.value;
                }
            }
        }

        // The larger distance from preClose, padded by paddingValue, is applied on both sides so
        // preClose stays in the middle: preClose 10, values 9.5 to 10.2 and paddingValue 0.1 give
        // diff 0.5 and a range of 9.45 to 10.55.
        float diff = Math.max(Math.abs(min - preClose), Math.abs(max - preClose));
        this.min = preClose - diff * (paddingValue + 1);
        this.max = preClose + diff * (paddingValue + 1);
        // A zero distance would collapse the range, so it falls back to 1% on either side of
        // preClose.
        if (this.min == this.max) {
            this.min = preClose * 0.99f;
            this.max = preClose * 1.01f;
        }
    }

    @Override
    public void generateLeftAxisValues() {
        // Returns early when the range is infinite, leaving the previous values in place.
        if (Float.isInfinite(min) || Float.isInfinite(max)) {
            return;
        }
        AxisY axisY = chartView.getData().getAxisYLeft();
        List<YAxisValue> values = axisY.getValues();
        values.clear();
        float step = (max - min) / (horizontalLinesNumber - 1);
		// With an odd horizontalLinesNumber the middle row is exactly preClose: with 5 lines row 2
		// gets the normal color, rows 0 and 1 above it the rise color, and rows 3 and 4 the
		// decline color.
		int preCloseRow = horizontalLinesNumber / 2;
		int normalColor = axisY.getLabelColor();
		int riseColor = axisY.getLabelColorUp();
		int declineColor = axisY.getLabelColorBelow();
		for (int i = 0; i < horizontalLinesNumber; i++) {
			int color = normalColor;
			if (i != preCloseRow) {
				if (i < preCloseRow) {
					color = riseColor;
				} else {
					color = declineColor;
				}
			}
			// Values run from max at the top down to min, one cell height apart.
			values.add(new YAxisValue(max - i * step, color, i * chartView.getCellHeight()));
		}
    }

    @Override
    public void drawRightLabels(Canvas canvas) {
        AxisY axisYLeft = chartView.getData().getAxisYLeft();
        if (axisYLeft != null && axisYLeft.getValues() != null && axisYLeft.getValues().size() != 0) {
            // The top label is offset by the ascent and the bottom one by the descent, while
            // middle labels use the mean of the two to center on their grid lines.
            YAxisValue axisValuePre = axisYLeft.getValues().get(0);
            drawRightAxisLabel(axisValuePre.getValue(), axisValuePre.getPosition() - axisLabelAscent, axisValuePre.getLabelColor(), canvas);
            for (int i = 1; i < axisYLeft.getValues().size() - 1; i++) {
                YAxisValue axisValue = axisYLeft.getValues().get(i);
                float pY = axisValue.getPosition() - (axisLabelAscent + axisLabelDecent) / 2;
                drawRightAxisLabel(axisValue.getValue(), pY, axisValue.getLabelColor(), canvas);
            }
            YAxisValue lastAxisValue = axisYLeft.getValues().get(axisYLeft.getValues().size() - 1);
            drawRightAxisLabel(lastAxisValue.getValue(), lastAxisValue.getPosition() - axisLabelDecent, lastAxisValue.getLabelColor(), canvas);
        }
    }

    private void drawRightAxisLabel(float label, float pY, int color, Canvas canvas) {
        Paint labelTextPaint = labelPaints[2];
        labelTextPaint.setColor(color);
        String text = formatRightLabel(label);
        // Right-aligns the text by measuring it and starting it that far left of the content
        // width.
        float px = chartView.getContentWidth() - labelTextPaint.measureText(text, 0, text.length());
        canvas.drawText(text, px, pY, labelTextPaint);
    }

    private String formatRightLabel(float label) {
        // Absolute percent change from preClose; the sign is dropped and the label color shows the
        // side. 10.55 against 10 gives 5.5.
        float dollar = Math.abs((label  - preClose)/ preClose * 100);
        return chartView.getData().getAxisYRight().format(dollar);
    }

    @Override
    protected void drawBottomLabels(Canvas canvas) {
        AxisX axisX = chartView.getData().getAxisXBottom();
        if (axisX != null && axisX.getValues() != null &&  !axisX.getValues().isEmpty()) {
            Paint labelPaint = labelPaints[3];
            labelPaint.setColor(axisX.getLabelColor());
            float contentWidth = chartView.getContentWidth();
            for (XAxisValue axisValue : axisX.getValues()) {
                String value = axisValue.getValue();
                DateTime position = axisValue.getPosition();
                // Negative positions are clamped to 0; labels exactly at either edge are aligned
                // inward so they are not cut off, and all others are centered on their time.
                float px = Math.max(0, computeXPositionOfDateTime(position));
				if (px == 0) {
					labelPaint.setTextAlign(Paint.Align.LEFT);
				} else if (px == contentWidth) {
					labelPaint.setTextAlign(Paint.Align.RIGHT);
				} else {
					labelPaint.setTextAlign(Paint.Align.CENTER);
				}
                // The baseline is the view's full height, so labels sit on the bottom edge.
                canvas.drawText(value, px, chartView.getHeight(), labelPaint);
            }
        }
    }
}
