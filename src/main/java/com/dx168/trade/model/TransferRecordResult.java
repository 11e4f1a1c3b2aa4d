/*
 * Bank transfer flow entry extending Result, with two helpers that turn the trade code and status
 * into Chinese labels.
 */
package com.dx168.trade.model;

/**
 * 上期银行转流水
 */

public class TransferRecordResult extends Result {

    public String BankSerial;
    public String TradeDate;
    public String TradeTime;
    public double TradeAmount;
    public String CurrencyID;
    public String TradeCode;//202001:入金,其他:出金
    public int TradeStatus;
    public int FutureSerial;
    public String TradingDay;
    public String AvailabilityFlag;
    public String TradeResult;

    public String getDirection() {
        // Any TradeCode other than "202001", null included, is reported as outgoing.
        return "202001".equals(TradeCode) ? "转入" : "转出";
    }

    public String getStatus() {
        // Only 0 means success. An unset int is also 0, so it reads as success.
        return TradeStatus == 0 ? "成功" : "失败";
    }
}
