/*
 * Records an order confirmation that Gson reads from upper-case JSON keys. It adds two helpers:
 * one joins the separate date and time strings into a Joda DateTime, and the other builds a quote
 * key from the ware id.
 */
package com.dx168.trade.model;

import android.text.TextUtils;

import com.dx168.trade.model.e.BuyOrSalType;
import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * 会员：交易提交确认委托
 */
public class CommitOrder extends Result {
    @SerializedName("FIRMID")
    public String firmId;
    @SerializedName("WAREID")
    public String wareId;
    @SerializedName("SERIALNO")
    public String serialNo;
    @SerializedName("DATE")
    public String date;
    @SerializedName("FTIME")
    public String ftime;
    @SerializedName("ORDERSTY")
    public String orderSty;
    @SerializedName("BUYORSAL")
    public BuyOrSalType buyOrSal;
    @SerializedName("CTRADETYPE")
    public String ctradeType;
    @SerializedName("SPARETYPE")
    public String spareType;
    @SerializedName("CONTNO")
    public String contNo;
    @SerializedName("CONTNUM")
    public int contNum;
    @SerializedName("CONTQTY")
    public double contQty;
    @SerializedName("CONPRICE")
    public double conPrice;
    @SerializedName("CGENERATEFLAG")
    public String cgenerateFlag;
    @SerializedName("TMPMONEY")
    public double tmpMoney;
    @SerializedName("BAILMONEY")
    public double bailMoney;
    @SerializedName("SCORPSERIALNO")
    public String scorpSerialNo;
    @SerializedName("SUBNO")
    public String subNo;
    @SerializedName("SSTORENUM")
    public int sstoreNum;
    @SerializedName("FLATMONEY")
    public double flatMoney;
    /**
     * 对冲数量
     */
    @SerializedName("FLATNUM")
    public int flatNum;

    /**
     * Parses date (yyyyMMdd) followed by ftime (HHmmss) in the default time zone. An empty or null
     * ftime falls back to 090000, so a date-only record reads as 09:00:00 that day. A combined
     * string that doesn't match the pattern makes Joda throw IllegalArgumentException.
     */
    public DateTime getDateTime() {
        DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyyMMddHHmmss");
        return fmt.parseDateTime(date + (TextUtils.isEmpty(ftime) ? "090000" : ftime));
    }

    /**
     * Prepends a fixed prefix to wareId; a null wareId yields the prefix followed by "null".
     */
    public String getQuoteId() {
        return "NFXG." + wareId;
    }
}
