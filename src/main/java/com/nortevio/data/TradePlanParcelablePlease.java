/*
 * Static helpers that flatten a TradePlan into a Parcel and fill one back from it. readFromParcel
 * must read the fields in exactly the order writeToParcel wrote them, because Parcel values carry
 * no names and a single swap shifts every later value.
 */
package com.nortevio.data;

import android.os.Parcel;

public class TradePlanParcelablePlease {
  public static void writeToParcel(TradePlan object, Parcel dest, int flags) {
    dest.writeInt(object.entryUserCount);
    dest.writeInt(object.onlineUserCount);
    dest.writeLong(object.currentRecordId);
    // The boolean travels as one byte, 1 for true and 0 for false.
    dest.writeByte((byte) (object.living ? 1 : 0));
    dest.writeString(object.livingInfo);
    dest.writeInt(object.liveStatus);
    dest.writeInt(object.planStatus);
    dest.writeLong(object.endTime);
    dest.writeLong(object.startTime);
    dest.writeString(object.name);
    dest.writeLong(object.id);
    dest.writeInt(object.type);
    dest.writeParcelable(object.ext, flags);
  }

  public static void readFromParcel(TradePlan object, Parcel source) {
    object.entryUserCount = source.readInt();
    object.onlineUserCount = source.readInt();
    object.currentRecordId = source.readLong();
    // Only a byte equal to 1 gives true; any other value reads as false.
    object.living = source.readByte() == 1 ;
    object.livingInfo = source.readString();
    object.liveStatus = source.readInt();
    object.planStatus = source.readInt();
    object.endTime = source.readLong();
    object.startTime = source.readLong();
    object.name = source.readString();
    object.id = source.readLong();
    object.type = source.readInt();
    // The class loader of TradePlan.Ext is needed to rebuild the nested parcelable.
    object.ext = source.readParcelable(com.nortevio.data.TradePlan.Ext.class.getClassLoader());
  }
}
