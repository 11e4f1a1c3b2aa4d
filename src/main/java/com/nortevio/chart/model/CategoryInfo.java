/*
 * Category details filled by Gson; annotated fields take JSON keys such as PreClPri and TrdDy, the
 * rest use their own names.
 */
package com.nortevio.chart.model;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

/**
 * 品种信息
 */
public class CategoryInfo {
    public long id;//品种ID
    public long updatetime;
    public String name;
    @SerializedName("TradeTimeTs")
    public String tradeTimeTs;//开市时间
    public String nickname;
    @SerializedName("PreClPri")
    public float preclose;//昨收
    public int start;
    @SerializedName("PreSePri")
    public float preSePri;//昨结算价
    @SerializedName("nstarttime")
    public DateTime nextStartTime;//下次开盘时间
    public String nxtrade;//是否夜盘
    @SerializedName("TrdDy")
    public DateTime tradeDate;//交易日信息
}
