/*
 * Holds one order record from a JSON response, mapped by Gson through the @SerializedName keys,
 * and can write itself back out through toJson. Unlike HoldingOrder it is not Parcelable and
 * computes nothing, so it only carries data. BUYORSAL is read into the BuyOrSalType type and DATE
 * into a java.util.Date, while TIME stays a String. The two halves of the timestamp are therefore
 * converted differently.
 */
package com.dx168.trade.model;

import com.nortevio.data.Jsonable;
import com.dx168.trade.model.e.BuyOrSalType;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Date;

@NBSInstrumented
public class NoCommitOrder implements Jsonable {
    @SerializedName("CSTATUS")
    public String cstatus;//状态
    @SerializedName("SERIALNO")
    public String serialNo;//委托号
    @SerializedName("SUBNO")
    public String subNo;//子流水号
    @SerializedName("FIRMID")
    public String firmId;//资金账号
    @SerializedName("WAREID")
    public String wareId;//交易代码
    @SerializedName("BUYORSAL")
    public BuyOrSalType buyOrSal;//细单类型
    @SerializedName("PRICE")
    public double price;//面价（成交价）
    @SerializedName("NUM")
    public int num;//递单数量
    @SerializedName("DATE")
    public Date date;//日期
    @SerializedName("TIME")
    public String time;//时间
    @SerializedName("SOIPADDRESS")
    public String soipAddress;//所在地
    @SerializedName("CONTNUM")
    public int contNum;//成交数量
    @SerializedName("SCANCLETIME")
    public String scancleTime;//撤单时间


    @SerializedName("TMPMONEY")
    public double tmpMoney;//临时资金
    @SerializedName("CCANCLETYPE")
    public String ccancleType;//交易商客户委托号
    @SerializedName("SSTORENUM")
    public String sstoreNum;//支路行号
    @SerializedName("SPARETYPE")
    public String spareType;//备用字段类型
    @SerializedName("BAILMONEY")
    public double bailMoney;//保证金
    @SerializedName("SCANCELTRADERID")
    public String scancelTraderId;//撤单交易员
    @SerializedName("SCORPSERIALNO")
    public String scorpSerialNo;//机构委托号
    @SerializedName("CGENERATEFLAG")
    public String cgenerateFlag;//自动生成标志

    @SerializedName("CORDERSTY")
    public String cordersType;
    @SerializedName("CTRADETYPE")
    public String ctradeType;

    /**
     * Serializes through a fresh Gson on every call, passed to the instrumentation wrapper in the
     * same way as HoldingOrder.
     */
    @Override
    public String toJson() {
        return NBSGsonInstrumentation.toJson(new Gson(),this);
    }
}
