/*
 * Holds one quoted instrument: its ids, name, decimal places, trading sessions, weight unit and
 * the previous close of its latest quote. CategoryHelper builds instances from the stored
 * instrument table. MessageProxy keys subscriptions on them and writes preClose back as quotes
 * arrive, and the Parcelable methods let a category travel between screens.
 */
package com.nortevio.quotation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 行情品种. id is "market.code" (e.g. "PMEC.GDAG"); nickName is the code alone.
 */
public class Category implements Parcelable {
    public String id;
    public String name;
    public String market;
    public String nickName;
    public int decimalDigits;
    //交易时段 "startSec-endSec;..."
    public String bondCategory;
    public String tradeId;
    //重量单位，如 "千克"
    public String bidQuoteSide = "";
    //最近一笔行情的昨收，由MessageProxy更新
    double preClose;

    public Category() {
    }

    /**
     * Stays 0 until a quote for this very instance has passed through MessageProxy; instances
     * rebuilt by CategoryHelper start again at 0.
     */
    public double getPreClose() {
        return preClose;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, with preClose last; a new field
     * has to be added at the same position in both.
     */
    protected Category(Parcel in) {
        id = in.readString();
        name = in.readString();
        market = in.readString();
        nickName = in.readString();
        decimalDigits = in.readInt();
        bondCategory = in.readString();
        tradeId = in.readString();
        bidQuoteSide = in.readString();
        preClose = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(market);
        dest.writeString(nickName);
        dest.writeInt(decimalDigits);
        dest.writeString(bondCategory);
        dest.writeString(tradeId);
        dest.writeString(bidQuoteSide);
        dest.writeDouble(preClose);
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
