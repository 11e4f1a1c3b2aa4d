/*
 * Base of every chart's data: one time axis plus bottom, left and right axes.
 */
package com.nortevio.chart.model;

/**
 * Data of a ChartView: its time axis, bottom axis and both value axes.
 */
public abstract class ChartData {

    /**
     * Starts null until setTimerAxis is called; the other axes start as fresh empty objects.
     */
    private TimerAxis timerAxis;
    private AxisX axisXBottom = new AxisX();
    private AxisY axisYLeft = new AxisY();
    private AxisY axisYRight = new AxisY();

    public TimerAxis getTimerAxis() {
        return timerAxis;
    }

    public void setTimerAxis(TimerAxis timerAxis) {
        this.timerAxis = timerAxis;
    }

    public AxisX getAxisXBottom() {
        return axisXBottom;
    }

    public void setAxisXBottom(AxisX axisXBottom) {
        this.axisXBottom = axisXBottom;
    }

    /**
     * The left and right axes have no setters, so only their contents can change.
     */
    public AxisY getAxisYLeft() {
        return axisYLeft;
    }

    public AxisY getAxisYRight() {
        return axisYRight;
    }
}
