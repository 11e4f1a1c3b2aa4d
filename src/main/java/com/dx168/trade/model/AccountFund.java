/*
 * Holds one account's fund snapshot, which Gson fills from the JSON keys named in the annotations.
 * It extends Result and adds only data fields.
 */
package com.dx168.trade.model;

import com.google.gson.annotations.SerializedName;

/**
 * 会员：户头资金
 */
public class AccountFund extends Result {
    /**
     * Gson fills each field from the key named in its annotation. A key missing from the response
     * leaves the field at its Java default: 0.0 for doubles and null for strings.
     */
    @SerializedName("Exchange")
    public double exchange;
    @SerializedName("Acc")
    public String acc;
    @SerializedName("Amount")
    public double amount;
    @SerializedName("Frozen")
    public double frozen;
    @SerializedName("CProfit")
    public double cprofit;
    @SerializedName("OProfit")
    public double oprofit;
    @SerializedName("FrozenAmount")
    public double frozenAmount;
    @SerializedName("LoginAcc")
    public String loginAcc;
    @SerializedName("Name")
    public String name;
    @SerializedName("Deferred")
    public double deferred;
    @SerializedName("Performance")
    public double performance;
    @SerializedName("CAmount")
    public double camount;
    @SerializedName("RiskRate")
    public double riskRate;
    @SerializedName("NAVPrice")
    public double navPrice;
    @SerializedName("InOutMoney")
    public double inOutMoney;
}
