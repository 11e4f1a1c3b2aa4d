/*
 * Carries one push message as a Parcelable, so it can be put into an Intent or Bundle and passed
 * between components. Both directions of serialization go through the
 * NotificationMessageParcelablePlease helper, which writes and reads the public fields. CREATOR
 * first builds an empty instance and then lets the helper fill it.
 */
package com.nortevio.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.hannesdorfmann.parcelableplease.annotation.ParcelablePlease;

/**
 * One push message, passed between the receiver, the service and the screens it opens.
 */
@ParcelablePlease
public class NotificationMessage implements Parcelable {
    public String title;
    public String text;
    public NotificationType type;
    public String ticker;
    public boolean play_sound;
    public boolean play_lights;
    public boolean play_vibrate;
    public String uMessage;
    public String sid;
    public String klineType;
    public int contentId;
    public int detailId;
    public String sound;
    public String shareUrl;
    public String url;
    public String desc;
    public String shareTitle;
    public String accuracy;
    public String yieldRate;
    public String operator;
    public double price;
    public int number;
    public double avgPrice;
    public double profitPrice;
    public double lossPrice;
    public long planId;
    public String planName;

    public NotificationMessage() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the helper decides the field order on the parcel, so reading must go through the
        // same helper's readFromParcel to stay in step.
        NotificationMessageParcelablePlease.writeToParcel(this, dest, flags);
    }

    public static final Creator<NotificationMessage> CREATOR = new Creator<NotificationMessage>() {
        @Override
        public NotificationMessage createFromParcel(Parcel source) {
            // The public no-argument constructor is needed here: the object is created empty and
            // then filled from the parcel.
            NotificationMessage target = new NotificationMessage();
            NotificationMessageParcelablePlease.readFromParcel(target, source);
            return target;
        }

        @Override
        public NotificationMessage[] newArray(int size) {
            return new NotificationMessage[size];
        }
    };
}
