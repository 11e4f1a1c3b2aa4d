/*
 * Holds an account's fund totals read by Gson from upper-case keys, plus a nested FundNew body and
 * two figures with no annotation. It is Parcelable so it can travel between Android components.
 * writeToParcel and the Parcel constructor must keep the same field order, because a Parcel is
 * read back strictly in sequence. CREATOR is what Android calls to rebuild instances.
 */
package com.dx168.trade.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dx168.trade.model.gg.FundNew;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * 会员：账户资金
 */
public class Fund extends Result implements Parcelable {
    @SerializedName("FIRMID")
    public String firmId;
    @SerializedName("FDATE")
    public Date fdate;
    @SerializedName("INMONEY")
    public double inMoney;
    @SerializedName("OUTMONEY")
    public double outMoney;
    @SerializedName("FINANCING")
    public double financing;
    @SerializedName("FREEZEMONEY")
    public double freezeMoney;
    @SerializedName("BALANCEMONEY")
    public double balanceMoney;
    @SerializedName("BAILMONEY")
    public double bailMoney;
    @SerializedName("ENABLEMONEY")
    public double enableMoney;
    @SerializedName("ENABLEOUTMONEY")
    public double enableOutMoney;
    @SerializedName("ASSETTOTALVALUE")
    public double assetTotalValue;
    @SerializedName("ASSETNETVALUE")
    public double assetNetValue;
    @SerializedName("PICKGOODVALUE")
    public double pickGoodValue;
    @SerializedName("FINANMARKETVAL")
    public double finanMarketVal;
    @SerializedName("SAFERATE")
    public double safeRate;

    @SerializedName("body")
    public FundNew body;

    /**
     * These two fields have no SerializedName, so Gson matches them by their Java names. They are
     * still written to and read from the parcel.
     */
    public double holdingProfitLoss;//浮动盈亏
    public double createHoldingCost;//持仓成本


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null fdate is stored as -1 milliseconds, which the Parcel constructor turns back into
        // null.
        dest.writeLong(this.fdate != null ? this.fdate.getTime() : -1);
        dest.writeString(this.firmId);
        dest.writeDouble(this.inMoney);
        dest.writeDouble(this.outMoney);
        dest.writeDouble(this.financing);
        dest.writeDouble(this.freezeMoney);
        dest.writeDouble(this.balanceMoney);
        dest.writeDouble(this.bailMoney);
        dest.writeDouble(this.enableMoney);
        dest.writeDouble(this.enableOutMoney);
        dest.writeDouble(this.assetTotalValue);
        dest.writeDouble(this.assetNetValue);
        dest.writeDouble(this.pickGoodValue);
        dest.writeDouble(this.finanMarketVal);
        dest.writeDouble(this.safeRate);
        // writeParcelable also accepts a null body and records it, so readParcelable returns null.
        dest.writeParcelable(this.body, flags);
        dest.writeDouble(this.holdingProfitLoss);
        dest.writeDouble(this.createHoldingCost);
    }

    /**
     * Declaring the Parcel constructor removes the implicit one, so this keeps a no-arg
     * constructor for Gson and plain creation.
     */
    public Fund() {
    }

    protected Fund(Parcel in) {
        long tmpFdate = in.readLong();
        this.fdate = tmpFdate == -1 ? null : new Date(tmpFdate);
        this.firmId = in.readString();
        this.inMoney = in.readDouble();
        this.outMoney = in.readDouble();
        this.financing = in.readDouble();
        this.freezeMoney = in.readDouble();
        this.balanceMoney = in.readDouble();
        this.bailMoney = in.readDouble();
        this.enableMoney = in.readDouble();
        this.enableOutMoney = in.readDouble();
        this.assetTotalValue = in.readDouble();
        this.assetNetValue = in.readDouble();
        this.pickGoodValue = in.readDouble();
        this.finanMarketVal = in.readDouble();
        this.safeRate = in.readDouble();
        // FundNew's class loader is passed so Android can find the nested Parcelable's class when
        // unmarshalling.
        this.body = in.readParcelable(FundNew.class.getClassLoader());
        this.holdingProfitLoss = in.readDouble();
        this.createHoldingCost = in.readDouble();
    }

    /**
     * Android needs this public static CREATOR field to rebuild Fund objects and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<Fund> CREATOR = new Parcelable.Creator<Fund>() {
        @Override
        public Fund createFromParcel(Parcel source) {
            return new Fund(source);
        }

        @Override
        public Fund[] newArray(int size) {
            return new Fund[size];
        }
    };
}
