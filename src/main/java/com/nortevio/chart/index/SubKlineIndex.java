/*
 * Parcelable holder for a sub-chart index id and a flag telling whether that index's settings are
 * enabled, so it can be written to and read back from an Android Parcel.
 */
package com.nortevio.chart.index;

import android.os.Parcel;
import android.os.Parcelable;

public class SubKlineIndex implements Parcelable {
    public String id;
    public Boolean isEnableSetting;

    public SubKlineIndex(String id, Boolean isEnableSetting) {
        this.id = id;
        this.isEnableSetting = isEnableSetting;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        // The flag is written as one byte, 1 or 0; the ternary unboxes it, so isEnableSetting must
        // be non-null before writing.
        dest.writeByte(isEnableSetting ? (byte) 1 : (byte) 0);
    }

    public SubKlineIndex() {
    }

    /**
     * Reads in the same order writeToParcel writes: first the id string, then the flag byte, where
     * any non-zero byte means true.
     */
    protected SubKlineIndex(Parcel in) {
        this.id = in.readString();
        this.isEnableSetting = in.readByte() != 0;
    }

    public static final Parcelable.Creator<SubKlineIndex> CREATOR = new Parcelable.Creator<SubKlineIndex>() {
        @Override
        public SubKlineIndex createFromParcel(Parcel source) {
            return new SubKlineIndex(source);
        }

        @Override
        public SubKlineIndex[] newArray(int size) {
            return new SubKlineIndex[size];
        }
    };
}
