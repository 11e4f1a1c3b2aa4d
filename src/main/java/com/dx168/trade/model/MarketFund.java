/*
 * Result subtype mapping two money amounts as doubles and a trader id string.
 */
package com.dx168.trade.model;

import com.google.gson.annotations.SerializedName;

public class MarketFund extends Result {
    @SerializedName("COMPENABLEMONEY")
    public double compEnableMoney;
    @SerializedName("COMPOUTMONEY")
    public double compOutMoney;
    @SerializedName("TRADERID")
    public String traderId;
}
