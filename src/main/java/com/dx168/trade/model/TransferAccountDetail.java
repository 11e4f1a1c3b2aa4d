/*
 * Transfer record between bank and trading account, extending Result, whose fields Gson binds to
 * the upper-case keys listed below. getDateTime parses the joined date and time strings into a
 * Joda DateTime. getTradeTypeHint and getStatusHint turn numeric codes into Chinese display
 * labels, returning an empty string for codes they do not know. The state fields start at -1,
 * which matches no code, so a record without those keys gets no label from them.
 */
package com.dx168.trade.model;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class TransferAccountDetail extends Result {
    /*
    - TRADERID<string> 交易者代码
    - MEMO<string> 备注
    - CUSTBANKACCTNO<string> 用户银行卡帐号
    - CUSTMONEYPWD<string> 用户账户密码
    - WATERSTATE <number> 流水状态
    - COMPWATERID<string> 交易对方流水
    - CHECKSTATE <number>复核状态，0表示未复核，1表示终审，2表示初审，3表示初审否决，4表示终审否决，5表示待确认
    - BANKNAME<string> 银行名称
    - TRADESTART<number> 交易所
    - BUSINTYPE<number> 业务类型
    - CHANGEMONEY<string> 银行余额
    - FIRMNAME<string> 交易商名称
    - MONEYTYPE <number> 资金转入或转出
    - MONEYSTY<number> 转账金额类型
    - TRADETIME<string> 交易时间
    - TRADEDATE<string> 交易日期
    - BANKID<string>银行识别码
    - CARDID<string> 银行卡号
    - CARDIDTYPE<string> 银行卡类型
    - MONEYCOUNTT<number> 转账金额
    - TRASCOMM<number> 转账手续费
    - MONEYCOUNT0<number> 转账剩余金额
     */
    @SerializedName("TRADERID")
    public String traderId;

    @SerializedName("TRADEDATE")
    public String tradeDate;

    @SerializedName("TRADETIME")
    public String tradeTime;

    @SerializedName("BANKNAME")
    public String bankName;

    @SerializedName("CUSTBANKACCTNO")
    public String custBankAcctNo;

    @SerializedName("MONEYTYPE")
    public int moneyType;

    @SerializedName("MONEYCOUNTT")
    public double moneyCountt;

    /**
     * Stays -1 when WATERSTATE is absent, which lets getStatusHint fall through to checkState.
     */
    @SerializedName("WATERSTATE")
    public int waterState = -1;

    @SerializedName("CHECKSTATE")
    public int checkState = -1;

    /**
     * A value of -1 matches neither branch in getTradeTypeHint, so the hint is empty.
     */
    @SerializedName("TRADETYPE")
    public int tradeType = -1;

    @SerializedName("MEMO")
    public String memo;

    @SerializedName("CUSTMONEYPWD")
    public String custMoneyPwd;

    @SerializedName("COMPWATERID")
    public String compWaterId;

    @SerializedName("TRADESTART")
    public int tradeStart;

    @SerializedName("BUSINTYPE")
    public int businType;

    @SerializedName("CHANGEMONEY")
    public String changeMoney;

    @SerializedName("FIRMNAME")
    public String firmName;

    @SerializedName("MONEYSTY")
    public int moneysType;

    @SerializedName("BANKID")
    public String bankId;

    @SerializedName("CARDID")
    public String cardId;

    @SerializedName("CARDIDTYPE")
    public String cardIdType;

    @SerializedName("TRASCOMM")
    public double trascomm;

    @SerializedName("MONEYCOUNT0")
    public double moneyCount0;

    /**
     * tradeDate and tradeTime must join to exactly 14 digits; any other text, including a null
     * part, makes parseDateTime throw IllegalArgumentException, and there is no fallback time.
     */
    public DateTime getDateTime() {
        DateTimeFormatter dtf = DateTimeFormat.forPattern("yyyyMMddHHmmss");
        return dtf.parseDateTime(tradeDate + tradeTime);
    }

    /**
     * 0 maps to transfer out and 1 to transfer in; any other value, including the default -1,
     * gives an empty string.
     */
    public String getTradeTypeHint() {
        String hint = "";
        if (tradeType == 0) {
            hint = "转出";
        } else if (tradeType == 1) {
            hint = "转入";
        }
        return hint;
    }

    /**
     * waterState codes 0 to 4 take precedence, and checkState is read only when waterState is some
     * other value. For example, waterState -1 with checkState 5 gives "待确认", while waterState 1
     * with checkState 5 gives "审核中". If neither code matches, the result is an empty string.
     */
    public String getStatusHint() {
        String status = "";
        if (waterState == 0) {
            status = "成功";
        } else if (waterState == 1) {
            status = "审核中";
        } else if (waterState == 2) {
            status = "失败";
        } else if (waterState == 3) {
            status = "已冲正";
        } else if (waterState == 4) {
            status = "流水不存在";
        } else {
            if (checkState == 0) {
                status = "未审核";
            } else if (checkState == 1) {
                status = "终审核";
            } else if (checkState == 2) {
                status = "初审";
            } else if (checkState == 3) {
                status = "初始否决";
            } else if (checkState == 4) {
                status = "终审否决";
            } else if (checkState == 5) {
                status = "待确认";
            }
        }
        return status;
    }
}
