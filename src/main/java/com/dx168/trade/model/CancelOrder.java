/*
 * Describes the outcome of cancelling an order. Gson fills it from the upper-case keys in the
 * annotations, and toJson turns it back into JSON through the shared Gson from TradeGsonHelper.
 * Implementing Jsonable lets it be passed wherever that interface is expected.
 */
package com.dx168.trade.model;

import com.nortevio.data.Jsonable;
import com.dx168.trade.TradeGsonHelper;
import com.dx168.trade.model.e.BuyOrSalType;
import com.google.gson.annotations.SerializedName;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Date;

/**
 * 会员：撤单结果
 */
@NBSInstrumented
public class CancelOrder implements Jsonable {

    @SerializedName("FIRMID")
    public String firmId;

    @SerializedName("WAREID")
    public String wareId;

    @SerializedName("SERIALNO")
    public String serialNo;

    @SerializedName("SCANCELTRADERID")
    public String scancelTraderId;

    /**
     * fdate is a java.util.Date, so how its JSON text is read and written depends on the date
     * settings of the Gson instance used. cancelTime and orderTime stay raw strings.
     */
    @SerializedName("FDATE")
    public Date fdate;

    @SerializedName("CANCELTIME")
    public String cancelTime;

    @SerializedName("ORDERTIME")
    public String orderTime;

    /**
     * buyOrSal is mapped onto the BuyOrSalType enum rather than kept as text.
     */
    @SerializedName("BUYORSAL")
    public BuyOrSalType buyOrSal;

    @SerializedName("CTRADETYPE")
    public String ctradeType;

    @SerializedName("SORDERSTY")
    public String sordersType;

    @SerializedName("SPARETYPE")
    public String spareType;

    @SerializedName("NUM")
    public int num;

    @SerializedName("PRICE")
    public double price;

    @SerializedName("SSTORENUM")
    public int sstoreNum;

    @SerializedName("TMPMONEY")
    public double tmpMoney;

    @SerializedName("CONTNUM")
    public int contNum;

    @SerializedName("BAILMONEY")
    public double bailMoney;

    @SerializedName("CGENERATEFLAG")
    public String cgenerateFlag;

    @SerializedName("SCORPSERIALNO")
    public String scorpSerialNo;

    @SerializedName("SUBNO")
    public String subNo;

    @SerializedName("CCANCELTYPE")
    public String ccancelType;

    @SerializedName("CSTATUS")
    public String cstatus;

    /**
     * Serializes with TradeGsonHelper's Gson, so any adapters registered there apply to fdate and
     * buyOrSal.
     */
    @Override
    public String toJson() {
        return TradeGsonHelper.getGson().toJson(this);
    }
}
