/*
 * Holds one pending limit order or floating position as read from JSON, each field bound to its
 * key by Gson's @SerializedName, with getODate bringing the order time to milliseconds.
 */
package com.dx168.trade.model.gg;

import com.google.gson.annotations.SerializedName;

/**
 *
 * 限价挂单／浮动盈亏
 */
public class LimitPriceOrder {

    @SerializedName("ID")
    public String ID;

    @SerializedName("Name")
    public String Name;

    @SerializedName("dir")
    public int dir;

    @SerializedName("qty")
    public int qty;

    @SerializedName("weight")
    public double weight;

    @SerializedName("Frozen")
    public double Frozen;

    @SerializedName("FrozenAmount")
    public double FrozenAmount;


    @SerializedName("ODate")
    public long ODate;

    @SerializedName("UpdateDate")
    public long UpdateDate;

    @SerializedName("OPrice")
    public double OPrice;

    @SerializedName("TPPrice")
    public double TPPrice;//止盈价格

    @SerializedName("SLPrice")
    public double SLPrice;//止损价格

    @SerializedName("OrderID")
    public String OrderID;

    @SerializedName("Num")
    public int Num;//手数

    @SerializedName("HandleState")
    public int HandleState;//成交状态0-已挂单  1- 部分成交 2-全部成交

    @SerializedName("LimitType")
    public int LimitType;//订单类型 0-现价挂单（超价挂单） 1-浮动挂单

    @SerializedName("EType")
    public String EType;//挂单编号

    @SerializedName("OType")
    public int OType;


    /**
     * Gson matches this key case-sensitively, so the payload must spell it Customeraccountid;
     * LiquidationOrder binds the lowercase customeraccountid instead.
     */
    @SerializedName("Customeraccountid")
    public String customerAccountId;

    /**
     * Picks the unit by digit count. A 10-digit value is multiplied by 1000, so 1234567890 becomes
     * 1234567890000. A 13-digit value, or one of any other length such as 0, comes back unchanged.
     * Reading the public ODate field directly skips this step.
     */
    public long getODate() {
        if (String.valueOf(ODate).length() == 10) {
            return ODate * 1000;
        } else if (String.valueOf(ODate).length() == 13) {
            return ODate;
        }
        return ODate;
    }
}
