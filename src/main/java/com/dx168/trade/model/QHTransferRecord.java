/*
 * Transfer record whose two helpers turn coded fields into Chinese display labels.
 */
package com.dx168.trade.model;

/**
 * <p>
 * Description 期货期货资金账户的流水账
 *
 */

public class QHTransferRecord extends Result {
    public String TradingDay;//交易日 (yyyymmdd)
    public int FutureSerial;//期货公司流水号(应作为推送数据判断是否是同一笔操作)
    public String BankSerial;//银行流水号
    public String AvailabilityFlag;//有效标识（0-未确认，1-有效，2-冲正）
    public String TradeDate;//客户申请出入金日期（yyyymmdd）
    public String TradeTime;//客户申请出入金时间（北京时间）
    public String TradeCode;//202001 客户期货入金 202002 客户期货出金
    public double TradeAmount;//客户入出金金额(正确，货币单位：元)
    public String CurrencyID;//货币代码 RMB

    /**
     * Maps AvailabilityFlag "0", "1" or "2" to its label and any other value to ""; a null flag
     * makes the string switch throw NullPointerException.
     */
    public String getStatus() {
        String strStatus = "";
        switch (AvailabilityFlag) {
            case "0":
                strStatus = "未确认";
                break;
            case "1":
                strStatus = "有效";
                break;
            case "2":
                strStatus = "冲正";
                break;
            default:
                break;
        }
        return strStatus;
    }


    /**
     * Same scheme for TradeCode: only "202001" and "202002" get labels, anything else gives "",
     * and null throws.
     */
    public String getOperateType() {

        String strType = "";
        switch (TradeCode) {
            case "202001":
                strType = "入金";
                break;
            case "202002":
                strType = "出金";
                break;
            default:
                break;
        }
        return strType;
    }

}
