/*
 * Holds one position record that Gson fills from JSON, with two field groups keyed by different
 * server names. calculateProfitLoss derives consultFlat from the average prices, newPrice and a
 * quantity, and uses getBuyOrSalType to pick the side, so those inputs must be set before it runs.
 * The object can be written out through toJson and passed between Android components as a Parcel.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.dx168.trade.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.nortevio.data.Jsonable;
import com.dx168.trade.model.e.BuyOrSalType;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.math.BigDecimal;

/**
 * 持仓订单
 */
@NBSInstrumented
public class HoldingOrder implements Jsonable, Parcelable {
    /**
     * AgreeMargin through TPPrice are filled from JSON but never written to the Parcel, so a copy
     * rebuilt from a Parcel leaves them at zero or null.
     */
    @SerializedName("AgreeMargin")
    public double AgreeMargin;
    @SerializedName("CAmount")
    public double CAmount;
    @SerializedName("CPrice")
    public double CPrice;
    @SerializedName("Frozen")
    public double Frozen;
    @SerializedName("HPID")
    public String HPID;
    @SerializedName("HPPrice")
    public double HPPrice;
    @SerializedName("ODate")
    public long ODate;
    @SerializedName("OPrice")
    public double OPrice;
    @SerializedName("OType")
    public int OType;
    @SerializedName("OverdueFindFund")
    public double OverdueFindFund;
    @SerializedName("SLLimitOrderID")
    public String SLLimitOrderID;
    @SerializedName("SLPrice")
    public double SLPrice;
    @SerializedName("TPLimitOrderID")
    public String TPLimitOrderID;
    @SerializedName("TPPrice")
    public double TPPrice;
    @SerializedName("FIRMID")
    public String firmId;
    @SerializedName("WAREID")
    public String wareId;//交易代码
    @SerializedName("SWARENAME")
    public String swareName;//商品名称
    @SerializedName("GOODSNUM")
    public int goodsNum;//持货量
    @SerializedName("GOODSVALUE")
    public double goodsValue;//持货市值
    @SerializedName("RZMONEY")
    public double rzMoney;//融资指标
    @SerializedName("RHNUMBER")
    public int rhNumber;//融货量
    @SerializedName("RHVALUE")
    public double rhValue;//融货市值
    @SerializedName("BAVGPRICE")
    public double bavgPrice;//买平均价
    @SerializedName("SAVGPRICE")
    public double savgPrice;//卖平均价 两者都要看
    @SerializedName("CONSULTFLAT")
    public double consultFlat;//平仓盈亏 （卖：（卖均价-新单价）*融货量 ，买：（新单价-买均价）*可交割的持货量）
    @SerializedName("FLATSCALE")
    public double flatScale;//平仓盈亏比例
    @SerializedName("CONSULTMARKVAL")
    public double consultMarkVal;//市值
    @SerializedName("CONSULTCOST")
    public double consultCost;//开仓
    @SerializedName("NEWPRICE")
    public double newPrice;//新单价
    public double prePrice;//最近一个价格

    /**
     * ID through weight are parcelled after prePrice, in this declaration order.
     */
    @SerializedName("ID")
    public int ID;
    @SerializedName("Name")
    public String Name;
    @SerializedName("dir")
    public int dir;
    @SerializedName("qty")
    public int qty;
    @SerializedName("OPTotal")
    public double OPTotal;
    @SerializedName("AvgOP")
    public double AvgOP;
    @SerializedName("HPTotal")
    public double HPTotal;
    @SerializedName("AvgHP")
    public double AvgHP;
    @SerializedName("CP")
    public double CP;
    @SerializedName("OProfit")
    public double OProfit;
    @SerializedName("weight")
    public double weight;
    /**
     * Builds a new Gson instance on every call and passes it with this object to the
     * instrumentation wrapper, which returns the JSON text.
     */
    @Override
    public String toJson() {
        return NBSGsonInstrumentation.toJson(new Gson(),this);
    }

    /**
     * Sets consultFlat only and leaves flatScale untouched. Each double goes through
     * String.valueOf into BigDecimal, so 0.3 minus 0.1 gives 0.2 rather than the
     * 0.19999999999999998 that plain doubles give. Sell example: savgPrice 4.2, newPrice 4.0 and
     * rhNumber 10 give 0.2 times 10 = 2.0. Buy example: newPrice 4.0, bavgPrice 3.5 and goodsNum
     * 10 give 5.0.
     */
    public void calculateProfitLoss() {
        if (getBuyOrSalType() == BuyOrSalType.SELL) {
            // 平仓盈亏 （（卖：（卖均价-新单价）*融货量））
            consultFlat = new BigDecimal(String.valueOf(savgPrice)).subtract(new BigDecimal(String.valueOf(newPrice))).multiply(new BigDecimal(rhNumber)).doubleValue();
        } else {
            //平仓盈亏  （（新单价-买均价）*可交割的持货量）
            consultFlat = new BigDecimal(String.valueOf(newPrice)).subtract(new BigDecimal(String.valueOf(bavgPrice))).multiply(new BigDecimal(goodsNum)).doubleValue();
        }
    }

    /**
     * The side depends on bavgPrice alone. Any nonzero value, negative included, means BUY, and
     * zero means SELL even when savgPrice is also zero.
     */
    public BuyOrSalType getBuyOrSalType() {
        //当买平均价有的时候为买订单，买平均价没有的时候卖平均价有值为卖单
        return bavgPrice != 0 ? BuyOrSalType.BUY : BuyOrSalType.SELL;
    }

    public HoldingOrder() {
    }

    /**
     * Returns the same fixed string for every instance, whatever wareId or any other field holds.
     */
    public String getQuoteId() {
        return "NFXG.AG100G";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.firmId);
        dest.writeString(this.wareId);
        dest.writeString(this.swareName);
        dest.writeInt(this.goodsNum);
        dest.writeDouble(this.goodsValue);
        dest.writeDouble(this.rzMoney);
        dest.writeInt(this.rhNumber);
        dest.writeDouble(this.rhValue);
        dest.writeDouble(this.bavgPrice);
        dest.writeDouble(this.savgPrice);
        dest.writeDouble(this.consultFlat);
        dest.writeDouble(this.flatScale);
        dest.writeDouble(this.consultMarkVal);
        dest.writeDouble(this.consultCost);
        dest.writeDouble(this.newPrice);
        dest.writeDouble(this.prePrice);

        dest.writeInt(this.ID);
        dest.writeString(this.Name);
        dest.writeInt(this.dir);
        dest.writeInt(this.qty);
        dest.writeDouble(this.OPTotal);
        dest.writeDouble(this.AvgOP);
        dest.writeDouble(this.HPTotal);
        dest.writeDouble(this.AvgHP);
        dest.writeDouble(this.CP);
        dest.writeDouble(this.OProfit);
        dest.writeDouble(this.weight);
    }

    /**
     * Reads values back in exactly the order writeToParcel wrote them; fields not written there
     * stay at their defaults.
     */
    protected HoldingOrder(Parcel in) {
        this.firmId = in.readString();
        this.wareId = in.readString();
        this.swareName = in.readString();
        this.goodsNum = in.readInt();
        this.goodsValue = in.readDouble();
        this.rzMoney = in.readDouble();
        this.rhNumber = in.readInt();
        this.rhValue = in.readDouble();
        this.bavgPrice = in.readDouble();
        this.savgPrice = in.readDouble();
        this.consultFlat = in.readDouble();
        this.flatScale = in.readDouble();
        this.consultMarkVal = in.readDouble();
        this.consultCost = in.readDouble();
        this.newPrice = in.readDouble();
        this.prePrice = in.readDouble();

        this.ID = in.readInt();
        this.Name = in.readString();
        this.dir = in.readInt();
        this.qty = in.readInt();
        this.OPTotal = in.readDouble();
        this.AvgOP = in.readDouble();
        this.HPTotal = in.readDouble();
        this.AvgHP = in.readDouble();
        this.CP = in.readDouble();
        this.OProfit = in.readDouble();
        this.weight = in.readDouble();
    }

    /**
     * Android looks up this static field by name to recreate instances from a Parcel;
     * createFromParcel delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<HoldingOrder> CREATOR = new Parcelable.Creator<HoldingOrder>() {
        @Override
        public HoldingOrder createFromParcel(Parcel source) {
            return new HoldingOrder(source);
        }

        @Override
        public HoldingOrder[] newArray(int size) {
            return new HoldingOrder[size];
        }
    };
}
