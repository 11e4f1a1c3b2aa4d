/*
 * Parcelable promotion record written and read by hand. The Parcel constructor reads the five
 * strings and then the long in exactly the order writeToParcel writes them.
 */
package com.nortevio.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One published activity (promotion) shown in the banners; updateTime tells versions apart.
 */
public class DxActivity implements Parcelable {
    public String url;
    public String title;
    public String desc;
    public String img;
    public String shareImg;
    public long updateTime;

    /**
     * Declared explicitly because declaring the Parcel constructor removes the implicit
     * no-argument one.
     */
    public DxActivity() {
    }

    /**
     * The reads must mirror writeToParcel. Swapping title and desc here would swap them on every
     * restored object, and reading the long earlier would misread all that follows. A new field
     * goes at the same position in both methods.
     */
    protected DxActivity(Parcel in) {
        url = in.readString();
        title = in.readString();
        desc = in.readString();
        img = in.readString();
        shareImg = in.readString();
        updateTime = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Same order as the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(img);
        dest.writeString(shareImg);
        dest.writeLong(updateTime);
    }

    public static final Creator<DxActivity> CREATOR = new Creator<DxActivity>() {
        @Override
        public DxActivity createFromParcel(Parcel in) {
            return new DxActivity(in);
        }

        @Override
        public DxActivity[] newArray(int size) {
            return new DxActivity[size];
        }
    };
}
