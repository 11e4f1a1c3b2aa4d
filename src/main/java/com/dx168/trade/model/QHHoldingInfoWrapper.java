/*
 * Holds one futures position, keyed by instrument and direction, with separate history and today
 * holdings and the price and count figures a caller sets. The constructor fixes a flag from the
 * two key values. Every other field is a plain property whose setter stores values without checks.
 * isBelongSHFE is the only derived answer, computed from exch.
 */
package com.dx168.trade.model;

/**
 * <p>
 * Description 期货持仓详情
 *
 */

public class QHHoldingInfoWrapper {
    /**
     * Set once in the constructor through the private setFlag, so it keeps the original instrument
     * and direction even if setInstrumentID or setPositionDirection change them later.
     */
    private String flag;
    private String instrumentID;//持仓合约
    private String positionDirection = "";//持仓方向
    private String exch = "";
    private long ei; //持仓ei,调用报单接口时需要使用
    /**
     * Both holdings start as fresh QHHoldingInfo objects, so their getters return non-null until a
     * setter stores null.
     */
    private QHHoldingInfo historyHolding = new QHHoldingInfo();
    private QHHoldingInfo todayHolding = new QHHoldingInfo();
    private String nickName = "";//昵称
    private double lsPri;
    private double holdAvePri;//持仓均价
    /**
     * totalCount and availableCountTotal are stored values; nothing here sums them from the two
     * holdings or keeps them in step.
     */
    private int totalCount;//持仓总数
    private int availableCountTotal;//可用总数
    private double floatingPL;
    private double limitUp;
    private double limitDown;

    private int decimalNum;
    private int volMul;
    private double priTick;

    /**
     * flag is the two arguments joined with no separator, so "X" and "1" give "X1"; a null
     * argument appears as the text "null".
     */
    public QHHoldingInfoWrapper(String instrumentID, String positionDirection) {
        this.instrumentID = instrumentID;
        this.positionDirection = positionDirection;
        setFlag(instrumentID + positionDirection);
    }

    public String getFlag() {
        return flag;
    }

    private void setFlag(String flag) {
        this.flag = flag;
    }

    public String getInstrumentID() {
        return instrumentID;
    }

    public void setInstrumentID(String instrumentID) {
        this.instrumentID = instrumentID;
    }

    public String getPositionDirection() {
        return positionDirection;
    }

    public void setPositionDirection(String positionDirection) {
        this.positionDirection = positionDirection;
    }

    public String getExch() {
        return exch;
    }

    public void setExch(String exch) {
        this.exch = exch;
    }

    public long getEi() {
        return ei;
    }

    public void setEi(long ei) {
        this.ei = ei;
    }

    public QHHoldingInfo getHistoryHolding() {
        return historyHolding;
    }

    public void setHistoryHolding(QHHoldingInfo historyHolding) {
        this.historyHolding = historyHolding;
    }

    public QHHoldingInfo getTodayHolding() {
        return todayHolding;
    }

    public void setTodayHolding(QHHoldingInfo todayHolding) {
        this.todayHolding = todayHolding;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public double getLsPri() {
        return lsPri;
    }

    public void setLsPri(double lsPri) {
        this.lsPri = lsPri;
    }

    public double getHoldAvePri() {
        return holdAvePri;
    }

    public void setHoldAvePri(double holdAvePri) {
        this.holdAvePri = holdAvePri;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getAvailableCountTotal() {
        return availableCountTotal;
    }

    public void setAvailableCountTotal(int availableCountTotal) {
        this.availableCountTotal = availableCountTotal;
    }

    public double getFloatingPL() {
        return floatingPL;
    }

    public void setFloatingPL(double floatingPL) {
        this.floatingPL = floatingPL;
    }

    public double getLimitUp() {
        return limitUp;
    }

    public void setLimitUp(double limitUp) {
        this.limitUp = limitUp;
    }

    public double getLimitDown() {
        return limitDown;
    }

    public void setLimitDown(double limitDown) {
        this.limitDown = limitDown;
    }

    public int getDecimalNum() {
        return decimalNum;
    }

    public void setDecimalNum(int decimalNum) {
        this.decimalNum = decimalNum;
    }

    public int getVolMul() {
        return volMul;
    }

    public void setVolMul(int volMul) {
        this.volMul = volMul;
    }

    public double getPriTick() {
        return priTick;
    }

    public void setPriTick(double priTick) {
        this.priTick = priTick;
    }

    /**
     * True only when exch exactly equals one of the two literals. exch starts as "", so the result
     * is false until setExch is called, and a null exch also gives false because the literal is
     * the receiver of equals.
     */
    public boolean isBelongSHFE() {
        return "SHFE".equals(getExch()) || "INE".equals(getExch());
    }

}
