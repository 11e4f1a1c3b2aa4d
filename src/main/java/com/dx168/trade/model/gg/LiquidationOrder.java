/*
 * Holds one closed position as read from JSON through Gson's @SerializedName keys, with getters
 * that bring the open and close times to milliseconds.
 */
package com.dx168.trade.model.gg;

import com.google.gson.annotations.SerializedName;

public class LiquidationOrder {

    @SerializedName("ID")
    public String ID;

    @SerializedName("Name")
    public String Name;

    @SerializedName("qty")
    public int qty;

    @SerializedName("weight")
    public double weight;

    @SerializedName("Cdir")
    public int Cdir;

    @SerializedName("ODate")
    public long ODate;

    @SerializedName("CDate")
    public long CDate;

    @SerializedName("OPrice")
    public double OPrice;

    @SerializedName("HPrice")
    public double HPrice;

    @SerializedName("CPrice")
    public double CPrice;

    @SerializedName("Closeprofitandloss")
    public double closeProfitandLoss;

    @SerializedName("CAmount")
    public double CAmount;

    @SerializedName("OType")
    public int OType;//业务类型

    @SerializedName("CType")
    public int CType;//平仓类型 2立手编号无用，1=普通  0=钱不够

    @SerializedName("customeraccountid")
    public String customerAccountId;

    /**
     * A 10-digit CDate is multiplied by 1000, so 1234567890 gives 1234567890000, and a 13-digit
     * one is returned as is; unlike getODate, any other length, including 0, yields 0.
     */
    public long getCDate() {
        if (String.valueOf(CDate).length() == 10) {
            return Long.valueOf(CDate)*1000;
        } else if (String.valueOf(CDate).length() == 13) {
            return Long.valueOf(CDate);
        }
        return Long.valueOf(0);
    }

    /**
     * Same digit-count rule as getCDate, except that values of any other length are returned
     * unchanged rather than as 0.
     */
    public long getODate() {
        if (String.valueOf(ODate).length() == 10) {
            return ODate*1000;
        } else if (String.valueOf(ODate).length() == 13) {
            return ODate;
        }
        return ODate;
    }
}
