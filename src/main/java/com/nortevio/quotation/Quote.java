/*
 * Holds one converted quote, filled by MessageProxy.convert from the subscribed Category and the
 * raw quote, and read by QuoteCalculator.
 */
package com.nortevio.quotation;

import com.nortevio.data.FiveSales;

/**
 * 一笔行情. id is the instrument code and market its market, so getSid() equals Category.id.
 */
public class Quote {
    public Category category;
    public String id;
    public String market;
    public String quoteName;
    public int decimalDigits;
    public double now;//最新
    public double preClose;//昨收
    public double buy;//买一
    public double sell;//卖一
    public double high;
    public double low;
    public double open;
    public double average;//成交均价
    public double totalTradeVolume;//总成交量
    public double tradeVolume;//现手
    public double committeeDiffer;//委差
    public String committeeRatio;//委比
    public FiveSales fiveSales;//五档

    /**
     * Example: market "PMEC" and id "GDAG" give "PMEC.GDAG", the form CategoryHelper looks ids up
     * by.
     */
    public String getSid() {
        return market + "." + id;
    }
}
