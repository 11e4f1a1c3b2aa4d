/*
 * Holds one futures position as the message delivers it: the field names match the message keys,
 * counts are whole lots, and only the counts and cost have setters. availablePosition is computed
 * locally and never comes from the message.
 */
package com.dx168.trade.model;

/**
 * <p>
 * Description 期货持仓（一条持仓记录，字段名即报文键名）
 *
 */
public class QHHoldingInfo extends Result implements Cloneable {
    private String InstrumentID = "";//合约码
    private String PosiDirection = "";//持仓方向 "2"多 "3"空
    private String PositionDate = "";//持仓日期 "1"今仓 "2"历史仓
    /**
     * Total, today and yesterday counts are separate fields that no code here links, so setting
     * one leaves the others unchanged.
     */
    private int Position;//总持仓
    private int TodayPosition;//今仓
    private int YdPosition;//昨仓
    private int LongFrozen;//多头冻结
    private int ShortFrozen;//空头冻结
    private double PositionCost;//持仓成本
    /**
     * transient keeps it out of serialization; it stays 0 until setAvailablePosition is called.
     */
    private transient int availablePosition;//可用数量，本地计算

    public QHHoldingInfo() {
    }

    @Override
    public QHHoldingInfo clone() {
        QHHoldingInfo o = null;
        try {
            o = (QHHoldingInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    public String getInstrumentID() {
        return InstrumentID;
    }

    public String getPosiDirection() {
        return PosiDirection;
    }

    public String getPositionDate() {
        return PositionDate;
    }

    public int getPosition() {
        return Position;
    }

    public void setPosition(int position) {
        Position = position;
    }

    public int getTodayPosition() {
        return TodayPosition;
    }

    public void setTodayPosition(int todayPosition) {
        TodayPosition = todayPosition;
    }

    public int getYdPosition() {
        return YdPosition;
    }

    public void setYdPosition(int ydPosition) {
        YdPosition = ydPosition;
    }

    public int getLongFrozen() {
        return LongFrozen;
    }

    public int getShortFrozen() {
        return ShortFrozen;
    }

    public double getPositionCost() {
        return PositionCost;
    }

    public void setPositionCost(double positionCost) {
        PositionCost = positionCost;
    }

    public int getAvailablePosition() {
        return availablePosition;
    }

    public void setAvailablePosition(int availablePosition) {
        this.availablePosition = availablePosition;
    }
}
