/*
 * Holds one order record that Gson reads from upper-case keys. Its status, mapped onto
 * DelegateState, decides which time field forms its timestamp.
 */
package com.dx168.trade.model;

import android.text.TextUtils;

import com.dx168.trade.model.e.BuyOrSalType;
import com.dx168.trade.model.e.DelegateState;
import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * 会员：持有中，已平仓，成交失败，已挂单 四个时段的交易明细
 */
public class DelegateOrder extends Result {
    @SerializedName("SERIALNO")
    public String serialNo;
    @SerializedName("FIRMID")
    public String firmId;
    @SerializedName("WAREID")
    public String wareId;
    @SerializedName("DATE")
    public String date;
    @SerializedName("TIME")
    public String time;
    @SerializedName("BUYORSAL")
    public BuyOrSalType buyOrSal;
    @SerializedName("NUM")
    public int num;
    @SerializedName("PRICE")
    public double price;
    @SerializedName("CONTNUM")
    public int contNum;
    @SerializedName("CSTATUS")
    public DelegateState cstatus;
    @SerializedName("CGENERATEFLAG")
    public String cgenerateFlag;
    @SerializedName("BAILMONEY")
    public double bailMoney;
    @SerializedName("TMPMONEY")
    public double tmpMoney;
    @SerializedName("SCANCLETIME")
    public String scancleTime;
    @SerializedName("SOIPADDRESS")
    public String soipAddress;

    /**
     * For a CANCELED order the timestamp is date plus scancleTime; otherwise it is date plus time.
     * A null cstatus takes the second branch. Either missing time becomes 090000, so an
     * uncancelled row with an empty time reads as 09:00:00 on its date. The joined text must match
     * yyyyMMddHHmmss, or Joda throws IllegalArgumentException.
     */
    public DateTime getDateTime() {
        DateTimeFormatter fmt = DateTimeFormat.forPattern("yyyyMMddHHmmss");
        return cstatus == DelegateState.CANCELED ? fmt.parseDateTime(date + (TextUtils.isEmpty(scancleTime) ? "090000" : scancleTime))
                : fmt.parseDateTime(date + (TextUtils.isEmpty(time) ? "090000" : time));
    }

    public String getQuoteId() {
        return "NFXG." + wareId;
    }
}
