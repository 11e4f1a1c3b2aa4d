/*
 * Copies an Author's six fields into and out of an Android Parcel.
 */
package com.nortevio.data;

import android.os.Parcel;

public class AuthorParcelablePlease {
    public static void writeToParcel(Author object, Parcel dest, int flags) {
        dest.writeLong(object.id);
        dest.writeLong(object.createTime);
        dest.writeLong(object.updateTime);
        dest.writeString(object.name);
        dest.writeString(object.attrlogo);
        dest.writeString(object.introduction);
    }

    /**
     * Reads back in exactly the order writeToParcel writes: three longs, then name, logo and
     * introduction. A Parcel has no field names, so any change in order shifts values into the
     * wrong fields.
     */
    public static void readFromParcel(Author object, Parcel source) {
        object.id = source.readLong();
        object.createTime = source.readLong();
        object.updateTime = source.readLong();
        object.name = source.readString();
        object.attrlogo = source.readString();
        object.introduction = source.readString();
    }
}
