/*
 * Holds the balance figures of a withdrawal query, mapped by Gson from keys that mix upper-case
 * and capitalized spellings. All amounts are doubles, and missing keys leave them at 0.0.
 */
package com.dx168.trade.model;

import com.google.gson.annotations.SerializedName;

/**
 * 会员：提现余额
 */
public class ExtractCashBalance extends Result {
    @SerializedName("BALANCE")
    public double balance;
    /**
     * 可用余额
     */
    @SerializedName("Available")
    public double available;

    /**
     * 可取金额
     */
    @SerializedName("Fetchable")
    public double fetchable;
    /**
     * 透支额度
     */
    @SerializedName("Amount")
    public double amount;
    /**
     * 可用本金
     */
    @SerializedName("ENABLEBAL")
    public double enableBal;
    /**
     * 委托请求号
     */
    @SerializedName("CUSTTRADEID")
    public String custtradeId;
}
