/*
 * Maps a login response onto public String fields, one per JSON key named in its @SerializedName
 * annotation, on top of what Result itself declares. Gson fills these by reflection. Keys missing
 * from the response leave the field null, and keys with no matching field are ignored. No method
 * here reads or checks the values, so any meaning is given by the code that receives the object.
 */
package com.dx168.trade.model;

import com.google.gson.annotations.SerializedName;

/**
 * Every field is a String, so Gson keeps each value as text and any number, date or time
 * conversion is left to callers.
 */
public class LoginResult extends Result {
    @SerializedName("LTRADERINDEX")
    public String ltraderIndex;
    @SerializedName("SRANDNUM")
    public String srandNum;
    @SerializedName("SKEY")
    public String skey;
    @SerializedName("SOLDKEY")
    public String soldKey;
    @SerializedName("SYSDATE")
    public String sysDate;
    @SerializedName("SYSTIME")
    public String sysTime;
    @SerializedName("TOKEN")
    public String token;
    /**
     * Unlike its neighbours this key is mixed case, and Gson matches names case-sensitively, so
     * the response must spell it exactly TradingDay.
     */
    @SerializedName("TradingDay")
    public String TradingDay;
    @SerializedName("TOKENAPP")
    public String tokenApp;
    @SerializedName("LASTDATE")
    public String lastDate;
    @SerializedName("LASTTIME")
    public String lastTime;
    @SerializedName("SFIRMCTL")
    public String sfirmCtl;
    @SerializedName("SCURSYSDATE")
    public String scurSysDate;
    @SerializedName("LOGNUM")
    public String logNum;
    @SerializedName("LASTIP")
    public String lastIp;
    @SerializedName("CZIP")
    public String czip;
    @SerializedName("KEEP")
    public String keep;
    @SerializedName("MEMBER")
    public String member;
    @SerializedName("GPTRADESTA")
    public String gpTradeSta;
    @SerializedName("GPSYSSTATE")
    public String gpSysState;
    @SerializedName("YQTRADESTE")
    public String yqTradeSte;
    @SerializedName("YQSYSSTATE")
    public String yqSysState;
    @SerializedName("CJSTRADESTA")
    public String cjsTradeSta;
    @SerializedName("CJSTRADEATE")
    public String cjsTradeate;
    @SerializedName("CHTRADESTA")
    public String chTradeSta;
    @SerializedName("CHSYSSTATE")
    public String chSysState;
    @SerializedName("CHGTRADESTA")
    public String chgTradeSta;
    @SerializedName("CHGSYSSTATE")
    public String chgSysState;
    @SerializedName("JJTRADESTA")
    public String jjTradeSta;
    @SerializedName("JJSYSSTATE")
    public String jjSysState;
    @SerializedName("JQSETTRADESTA")
    public String jqsetTradeSta;
    @SerializedName("JQSETSYSSTATE")
    public String jqsetSysState;
    @SerializedName("CMONEYKIND")
    public String cmoneyKind;
    @SerializedName("CSPAREFLG")
    public String csPareFlg;
    @SerializedName("COUNTDATE")
    public String countDate;
    @SerializedName("CSETPROTOCOL")
    public String csetProtocol;
    @SerializedName("SFIRMNAME")
    public String sfirmName;
    @SerializedName("CISADDFIND")
    public String cisAddFind;

}
