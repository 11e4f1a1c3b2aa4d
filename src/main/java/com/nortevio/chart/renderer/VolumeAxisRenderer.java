/*
 * Sets the volume axis range from the chart data and builds the left-axis labels from it; right
 * and bottom labels are left empty.
 */
package com.nortevio.chart.renderer;

import android.graphics.Canvas;

import com.nortevio.chart.interfaces.VolumeChartDataProvider;
import com.nortevio.chart.model.AxisY;
import com.nortevio.chart.model.VolumeDataEntry;
import com.nortevio.chart.model.YAxisValue;

import java.util.List;

/**
 * Axis of the intraday volume chart: from 0 to the largest volume, three grid lines, labels on the
 * left only.
 */
public class VolumeAxisRenderer extends AxisRenderer<VolumeChartDataProvider> {

    public VolumeAxisRenderer(VolumeChartDataProvider chartView, Integer labelTextSize) {
        super(chartView, labelTextSize);
        horizontalLinesNumber = 3;
    }

    @Override
    protected void setMinMaxValue() {
        float maxValue = 0;
        for (VolumeDataEntry entry : chartView.getData().getEntries()) {
            maxValue = Math.max(maxValue, entry.value);
        }
        this.min = 0;
        // With no entries, or with only zero volumes, max becomes 1, so the label step below is
        // never zero.
        this.max = maxValue > 0 ? maxValue : 1;
    }

    @Override
    protected void generateLeftAxisValues() {
        AxisY axisY = chartView.getData().getAxisYLeft();
        List<YAxisValue> values = axisY.getValues();
        values.clear();
        // Reads min and max, so setMinMaxValue must run first. A max of 900 gives labels 900, 450
        // and 0 at offsets of zero, one and two cell heights.
        float step = (max - min) / (horizontalLinesNumber - 1);
        for (int i = 0; i < horizontalLinesNumber; i++) {
            values.add(new YAxisValue(max - i * step, axisY.getLabelColor(), i * chartView.getCellHeight()));
        }
    }

    @Override
    protected void drawRightLabels(Canvas canvas) {
    }

    @Override
    protected void drawBottomLabels(Canvas areaBottom) {
    }
}
