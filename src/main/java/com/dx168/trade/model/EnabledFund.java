/*
 * Carries a transfer query result that Gson reads from upper-case keys. moneyType is an int, while
 * both money amounts stay strings that callers must convert before doing arithmetic.
 */
package com.dx168.trade.model;

import com.google.gson.annotations.SerializedName;

/**
 * 会员: 持仓中的可转出资金(银行与交易系统的转账)
 */

public class EnabledFund extends Result {
    @SerializedName("BANKID")
    public String bankId;

    @SerializedName("BANKNAME")
    public String bankName;

    @SerializedName("CUSTBANKACCTNO")
    public String custBankAcctNo;

    @SerializedName("MONEYTYPE")
    public int moneyType;

    @SerializedName("BANKENABLEMONEY")
    public String bankEnableMoney;

    @SerializedName("BANKEOUTMONEY")
    public String bankeOutMoney;

    @SerializedName("BANKWATERID")
    public String bankWaterId;
}
