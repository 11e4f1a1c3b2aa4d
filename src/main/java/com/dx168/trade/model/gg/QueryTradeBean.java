/*
 * Carries one trade record, adding instrument, price, volume, direction, order ids and trade date
 * and time to the fields it inherits from Result.
 */
package com.dx168.trade.model.gg;

import com.dx168.trade.model.Result;

/**
 * 成交记录
 */
public class QueryTradeBean extends Result{

    public String InstrumentID = "";
    public int decimalNum;
    public double Price;
    /** 成交编号 */
    public String TradeID = "";
    public String OffsetFlag = "";
    public int Volume;
    public String Direction = "";
    public String OrderLocalID = "";
    public String OrderSysID = "";
    public String TradeDate = "";
    public String TradeTime = "";
}
