/*
 * Summarizes holdings per product and is passed between Android components as a Parcelable. The
 * Parcel constructor reads fields in exactly the order writeToParcel writes them, so both must
 * change together. weightUnit and isShowCloseBtn are not parcelled, so a copy rebuilt through
 * CREATOR has weightUnit null and isShowCloseBtn false.
 */
package com.dx168.trade.model.gg;

import android.os.Parcel;
import android.os.Parcelable;

import com.dx168.trade.model.e.BuyOrSalType;

/**
 * 持仓汇总
 */
public class TotalHoldingOrders implements Parcelable {
    public String weightUnit;
    public String ID;
    public String Name;
    public int dir;
    public int qty;
    public double OPTotal;
    public double AvgOP;
    public double HPTotal;
    public double AvgHP;
    public double CP;
    public double OProfit;
    public double weight;
    public double nowPrice;
    public int pt;
    public boolean isShowCloseBtn = false;

    /**
     * Only dir 2 maps to SELL; any other value, including the default 0, yields BUY.
     */
    public BuyOrSalType getBuyOrSalType(){
        if (dir == 2) {
            return  BuyOrSalType.SELL;
        }else {
            return BuyOrSalType.BUY;
        }
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getDir() {
        return dir;
    }

    public void setDir(int dir) {
        this.dir = dir;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public double getOPTotal() {
        return OPTotal;
    }

    public void setOPTotal(double OPTotal) {
        this.OPTotal = OPTotal;
    }

    public double getAvgOP() {
        return AvgOP;
    }

    public void setAvgOP(double avgOP) {
        AvgOP = avgOP;
    }

    public double getHPTotal() {
        return HPTotal;
    }

    public void setHPTotal(double HPTotal) {
        this.HPTotal = HPTotal;
    }

    public double getAvgHP() {
        return AvgHP;
    }

    public void setAvgHP(double avgHP) {
        AvgHP = avgHP;
    }

    public double getCP() {
        return CP;
    }

    public void setCP(double CP) {
        this.CP = CP;
    }

    public double getOProfit() {
        return OProfit;
    }

    public void setOProfit(double OProfit) {
        this.OProfit = OProfit;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public TotalHoldingOrders() {
    }


    /**
     * Reads two strings, two ints, eight doubles and a final int. Any change to the order or types
     * here must be mirrored in writeToParcel, or every later field is read from the wrong
     * position.
     */
    protected TotalHoldingOrders(Parcel in) {
        ID = in.readString();
        Name = in.readString();
        dir = in.readInt();
        qty = in.readInt();
        OPTotal = in.readDouble();
        AvgOP = in.readDouble();
        HPTotal = in.readDouble();
        AvgHP = in.readDouble();
        CP = in.readDouble();
        OProfit = in.readDouble();
        weight = in.readDouble();
        nowPrice = in.readDouble();
        pt = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field written to the Parcel is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is ID, Name, dir, qty, then the eight doubles from OPTotal to nowPrice, then
        // pt.
        dest.writeString(ID);
        dest.writeString(Name);
        dest.writeInt(dir);
        dest.writeInt(qty);
        dest.writeDouble(OPTotal);
        dest.writeDouble(AvgOP);
        dest.writeDouble(HPTotal);
        dest.writeDouble(AvgHP);
        dest.writeDouble(CP);
        dest.writeDouble(OProfit);
        dest.writeDouble(weight);
        dest.writeDouble(nowPrice);
        dest.writeInt(pt);
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances from a Parcel
     * and to allocate typed arrays, so it must keep that name and stay public and static.
     */
    public static final Creator<TotalHoldingOrders> CREATOR = new Creator<TotalHoldingOrders>() {
        @Override
        public TotalHoldingOrders createFromParcel(Parcel in) {
            return new TotalHoldingOrders(in);
        }

        @Override
        public TotalHoldingOrders[] newArray(int size) {
            // Returns an array of the given size with every slot null.
            return new TotalHoldingOrders[size];
        }
    };
}
