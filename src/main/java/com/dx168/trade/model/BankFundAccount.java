/*
 * Carries a bound bank account's details, which Gson maps from the upper-case keys in the
 * annotations. Every field is a raw String, including flags such as INNEEDPWD and IFRATE, so
 * callers compare text rather than booleans or numbers.
 */
package com.dx168.trade.model;

import com.google.gson.annotations.SerializedName;

public class BankFundAccount extends Result {
    /**
     * A key absent from the response leaves its field null, so each String here needs a null check
     * before use.
     */
    @SerializedName("BANKID")
    public String bankId;

    @SerializedName("BANKNAME")
    public String bankName;

    @SerializedName("CUSTBANKACCTNO")
    public String custBankAcctNo;

    @SerializedName("BANKTYPE")
    public String bankType;

    @SerializedName("MONEYTYPE")
    public String moneyType;

    @SerializedName("IFRATE")
    public String ifRate;

    @SerializedName("INNEEDPWD")
    public String inNeedPwd;

    @SerializedName("OUTNEEDPWD")
    public String outNeedPwd;

    @SerializedName("QUERYNEEDPWD")
    public String queryNeedPwd;

    @SerializedName("COMPID")
    public String compId;

    @SerializedName("TRADEFUNCLIST")
    public String tradeFuncList;

    @SerializedName("TRADEFUNCPWD")
    public String tradeFuncPwd;

    @SerializedName("SIGN")
    public String sign;

    @SerializedName("TRADERID")
    public String traderId;

    @SerializedName("URL")
    public String url;
}
