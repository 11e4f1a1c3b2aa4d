/*
 * Result carrying account-opening data: identifiers, bank details, phone and card fields and two
 * password fields. All of them are Strings mapped by Gson from upper-case keys, and the TRADERID
 * key lands in tradeRid.
 */
package com.dx168.trade.model;

import com.google.gson.annotations.SerializedName;

public class OpenAccount extends Result {
    @SerializedName("FIRMID")
    public String firmId;
    @SerializedName("TRADERID")
    public String tradeRid;
    @SerializedName("FULLNAME")
    public String fullName;
    @SerializedName("BANKNO")
    public String bankNo;
    @SerializedName("BANKCODE")
    public String bankCode;
    @SerializedName("SIGNBANKNAME")
    public String signBankName;
    @SerializedName("TRADEPWD")
    public String tradePwd;
    @SerializedName("TELNO")
    public String telNo;
    @SerializedName("FIRMCARDNO")
    public String firmCardNo;
    @SerializedName("FIRMCARDTYPE")
    public String firmCardType;
    @SerializedName("BANKPWD")
    public String bankPwd;
}
