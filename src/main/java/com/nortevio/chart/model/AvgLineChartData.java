/*
 * Line data for AvgDataEntry points that adds a previous close and a line type to the lines and
 * decimal digits held by the parent.
 */
package com.nortevio.chart.model;

import java.util.List;

public class AvgLineChartData extends LineChartData<AvgDataEntry> {
    private float preClose;

    private LineType lineType;

    public AvgLineChartData(List<Line<AvgDataEntry>> lines, int decimalDigits, float preClose) {
        super(lines, decimalDigits);
        this.decimalDigits = decimalDigits;
        this.preClose = preClose;
    }

    public float getPreClose() {
        return preClose;
    }

    public void setPreClose(float preClose) {
        this.preClose = preClose;
    }

    /**
     * Compares labels with ==, returns the first match, and returns null when nothing matches or
     * the list is empty.
     */
    public Line<AvgDataEntry> getLineByLabel(Line.Label label) {
        final List<Line<AvgDataEntry>> lines = getLines();
        for (Line<AvgDataEntry> line : lines) {
            if (line.getLabel() == label) {
                return line;
            }
        }
        return null;
    }

    public LineType getLineType() {
        return lineType;
    }

    public void setLineType(LineType lineType) {
        this.lineType = lineType;
    }
}
