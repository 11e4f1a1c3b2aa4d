/*
 * Writes and reads the fields of NotificationMessage to and from an Android Parcel by hand. A
 * Parcel holds no field names, so readFromParcel must read values in exactly the order and with
 * exactly the types that writeToParcel used. Adding, removing or moving a field in one method but
 * not the other shifts every later value. Both methods work in place on the given object.
 */
package com.nortevio.notification;

import android.os.Parcel;

public class NotificationMessageParcelablePlease {
    public static void writeToParcel(NotificationMessage object, Parcel dest, int flags) {
        dest.writeString(object.title);
        dest.writeString(object.text);
        // The type goes through Serializable, so it is read back with readSerializable and a cast
        // to NotificationType.
        dest.writeSerializable(object.type);
        dest.writeString(object.ticker);
        // Each boolean is stored as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (object.play_sound ? 1 : 0));
        dest.writeByte((byte) (object.play_lights ? 1 : 0));
        dest.writeByte((byte) (object.play_vibrate ? 1 : 0));
        dest.writeString(object.uMessage);
        dest.writeString(object.sid);
        dest.writeString(object.klineType);
        // contentId and detailId are written as ints, so they must be read as ints between
        // klineType and sound.
        dest.writeInt(object.contentId);
        dest.writeInt(object.detailId);
        dest.writeString(object.sound);
        dest.writeString(object.shareUrl);
        dest.writeString(object.url);
        dest.writeString(object.desc);
        dest.writeString(object.shareTitle);
        dest.writeString(object.accuracy);
        dest.writeString(object.yieldRate);
        dest.writeString(object.operator);
        // The numbers here go double, int, double, double, then long planId, and each read must
        // use the same width in the same order.
        dest.writeDouble(object.price);
        dest.writeInt(object.number);
        dest.writeDouble(object.avgPrice);
        dest.writeDouble(object.profitPrice);
        dest.writeDouble(object.lossPrice);
        dest.writeLong(object.planId);
        dest.writeString(object.planName);
    }

    public static void readFromParcel(NotificationMessage object, Parcel in) {
        object.title = in.readString();
        object.text = in.readString();
        object.type = (NotificationType) in.readSerializable();
        object.ticker = in.readString();
        // Only the byte 1 reads as true; any other value reads as false.
        object.play_sound = in.readByte() == 1;
        object.play_lights = in.readByte() == 1;
        object.play_vibrate = in.readByte() == 1;
        object.uMessage = in.readString();
        object.sid = in.readString();
        object.klineType = in.readString();
        object.contentId = in.readInt();
        object.detailId = in.readInt();
        object.sound = in.readString();
        object.shareUrl = in.readString();
        object.url = in.readString();
        object.desc = in.readString();
        object.shareTitle = in.readString();
        object.accuracy = in.readString();
        object.yieldRate = in.readString();
        object.operator = in.readString();
        object.price = in.readDouble();
        object.number = in.readInt();
        object.avgPrice = in.readDouble();
        object.profitPrice = in.readDouble();
        object.lossPrice = in.readDouble();
        object.planId = in.readLong();
        object.planName = in.readString();
    }
}
