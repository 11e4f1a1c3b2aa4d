/*
 * Holds a bank binding record that Gson reads from upper-case JSON keys into string fields. It has
 * no logic of its own and no base class.
 */
package com.dx168.trade.model;

import com.google.gson.annotations.SerializedName;

public class BankInfo {

    @SerializedName("BANKCODE")
    public String bankCode;

    @SerializedName("BANKNAME")
    public String bankName;

    @SerializedName("CURRENTNODE")
    public String currenNode;

    @SerializedName("BANKCARDNUMBER")
    public String bankcardNumber;

    @SerializedName("FIRMNAME")
    public String firmName;

    @SerializedName("CERTIFICATENUM")
    public String certificateNum;

    @SerializedName("TRADEID")
    public String tradeId;
}
