/*
 * Every field defaults to "", so keys missing from a parsed response stay empty strings instead of
 * null.
 */
package com.dx168.trade.model;

/**
 * <p>
 * Description 期货结算单信息
 *
 */

public class QHBill extends Result {
    public String TradingDay = "";
    public String SettlementID = "";
    public String BrokerID = "";
    public String InvestorID = "";
    public String Content = "";
}
