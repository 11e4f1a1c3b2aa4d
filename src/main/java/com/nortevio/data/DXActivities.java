/*
 * Wraps a list of DxActivity so that it can pass through an Android Parcel as a typed list.
 */
package com.nortevio.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DXActivities implements Parcelable{
    public List<DxActivity> articles;

    /**
     * Rebuilds the list with DxActivity.CREATOR, the counterpart of writeTypedList in
     * writeToParcel. Both sides must therefore agree on the element type.
     */
    protected DXActivities(Parcel in) {
        articles = in.createTypedArrayList(DxActivity.CREATOR);
    }

    public static final Creator<DXActivities> CREATOR = new Creator<DXActivities>() {
        @Override
        public DXActivities createFromParcel(Parcel in) {
            return new DXActivities(in);
        }

        @Override
        public DXActivities[] newArray(int size) {
            return new DXActivities[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(articles);
    }
}
