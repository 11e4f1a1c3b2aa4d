/*
 * Holds one deposit or withdrawal record that Gson reads from upper-case keys, and turns its codes
 * into display text. tradeType and waterState map to Chinese labels, and tradeDate plus tradeTime
 * become a Joda DateTime.
 */
package com.dx168.trade.model;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * 会员：充值，提现流水
 */
public class ExtractCashDetail extends Result {
    @SerializedName("CUSTTRADEID")
    public String custTradeId;

    @SerializedName("FIRMNAME")
    public String firmName;

    @SerializedName("FIRMBANKNO")
    public String firmBankNo;

    @SerializedName("TRADETIME")
    public String tradeTime;

    @SerializedName("TRADEDATE")
    public String tradeDate;

    @SerializedName("MONEYTYPE")
    public int moneyType;

    @SerializedName("TRADETYPE")
    public int tradeType;

    @SerializedName("WATERSTATE")
    public int waterState;

    @SerializedName("CHANGEMONEY")
    public double changeMoney;

    @SerializedName("BANKWATERID")
    public String bankWaterId;

    @SerializedName("CHECKSTATE")
    public int checkState;

    @SerializedName("MEMO")
    public String memo;

    @SerializedName("CUSTBANKACCTNO")
    public String custBankAcctNo;

    /**
     * Joins tradeDate and tradeTime with no fallback, unlike CommitOrder, so both must be present.
     * A null part becomes the text "null", and the parse then throws IllegalArgumentException.
     */
    public DateTime getDateTime() {
        DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyyMMddHHmmss");
        String dateStr = tradeDate + tradeTime;
        return fmt.parseDateTime(dateStr);
    }

    /**
     * TRADETYPE
     * 0：提现
     * 1：充值
     */
    public String getTradeTypeHint() {
        // Any code other than 0 or 1 gives an empty string rather than an error.
        if (tradeType == 0) {
            return "提现";
        } else if (tradeType == 1) {
            return "充值";
        }
        return "";
    }

    /**
     * 0：成功
     * 1：审核中
     * 2：失败
     * 3：已冲正
     * 4: 流水不存在
     */
    public String getStatusHint() {
        // Codes outside 0 to 4 likewise return an empty string.
        if (waterState == 0) {
            return "成功";
        } else if (waterState == 1) {
            return "审核中";
        } else if (waterState == 2) {
            return "失败";
        } else if (waterState == 3) {
            return "已冲正";
        } else if (waterState == 4) {
            return "流水不存在";
        }
        return "";
    }

}
