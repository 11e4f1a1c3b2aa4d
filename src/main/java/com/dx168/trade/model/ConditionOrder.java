/*
 * Represents a monitored conditional order, read from upper-case JSON keys and written back out
 * through Jsonable. state maps onto ConditionDelegateState and fdate onto a Date, while the time
 * fields stay raw strings.
 */
package com.dx168.trade.model;

import com.nortevio.data.Jsonable;
import com.dx168.trade.model.e.BuyOrSalType;
import com.dx168.trade.model.e.ConditionDelegateState;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Date;

/**
 * 会员：监控条件单
 */
@NBSInstrumented
public class ConditionOrder implements Jsonable {
    @SerializedName("SERIALNO")
    public String serialNo;

    @SerializedName("WAREID")
    public String wareId;

    @SerializedName("BUYORSAL")
    public BuyOrSalType buyOrSal;

    @SerializedName("PRICE")
    public double price;

    @SerializedName("NUM")
    public int num;

    @SerializedName("BAILMONEY")
    public double bailMoney;

    @SerializedName("STATE")
    public ConditionDelegateState state;

    @SerializedName("FDATE")
    public Date fdate;

    @SerializedName("SETTIME")
    public String setTime;

    @SerializedName("VALIDDATE")
    public String validDate;

    @SerializedName("BILLNO")
    public String billNo;

    @SerializedName("CANCELTIME")
    public String cancelTime;

    @SerializedName("EXECTIME")
    public String exectime;

    @SerializedName("REMARK")
    public String remark;

    @SerializedName("CONDITION")
    public String condition;

    @SerializedName("TOUCHPRICE")
    public double touchPrice;

    /**
     * Builds the quote key the same way CommitOrder and DelegateOrder do: a fixed prefix followed
     * by wareId.
     */
    public String getQuoteId() {
        return "NFXG." + wareId;
    }

    /**
     * Uses a newly built default Gson rather than TradeGsonHelper's instance, so no adapters from
     * that helper take part in writing fdate or the enums.
     */
    @Override
    public String toJson() {
        return new Gson().toJson(this);
    }
}
