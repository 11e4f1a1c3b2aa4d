/*
 * Copies a Column's nine fields into and out of an Android Parcel. Both methods must keep the same
 * order, three longs and then six strings; reading in any other order would put every later value
 * into the wrong field.
 */
package com.nortevio.data;

import android.os.Parcel;

public class ColumnParcelablePlease {
    public static void writeToParcel(Column object, Parcel dest, int flags) {
        dest.writeLong(object.id);
        dest.writeLong(object.createTime);
        dest.writeLong(object.updateTime);
        dest.writeString(object.name);
        dest.writeString(object.introduction);
        dest.writeString(object.remarks);
        dest.writeString(object.attrslogan);
        dest.writeString(object.attrlogo);
        dest.writeString(object.attrtitle);
    }

    /**
     * Assigns straight into the given object, so the caller must pass in a Column that is already
     * constructed.
     */
    public static void readFromParcel(Column object, Parcel source) {
        object.id = source.readLong();
        object.createTime = source.readLong();
        object.updateTime = source.readLong();
        object.name = source.readString();
        object.introduction = source.readString();
        object.remarks = source.readString();
        object.attrslogan = source.readString();
        object.attrlogo = source.readString();
        object.attrtitle = source.readString();
    }
}
