/*
 * Copies every field of a FinanceCalendar into and out of an Android Parcel. The layout is a title
 * string, the publish time as a long, three value strings, bullbear as an int, top as one byte,
 * then fourteen strings. readFromParcel follows the same order, because a Parcel is read back by
 * position only.
 */
package com.nortevio.data;

import android.os.Parcel;

public class FinanceCalendarParcelablePlease {
    public static void writeToParcel(FinanceCalendar object, Parcel dest, int flags) {
        dest.writeString(object.ecTitle);
        dest.writeLong(object.publishTimeMs);
        dest.writeString(object.ecFormerValue);
        dest.writeString(object.ecPredictedValue);
        dest.writeString(object.ecPublishedValue);
        dest.writeInt(object.bullbear);
        // top is written as 1 or 0, and the reader turns only a 1 back into true.
        dest.writeByte((byte) (object.top ? 1 : 0));
        dest.writeString(object.ecName);
        dest.writeString(object.category);
        dest.writeString(object.comment);
        dest.writeString(object.ecOrg);
        dest.writeString(object.ecNextTime);
        dest.writeString(object.ecEffect);
        dest.writeString(object.ecFrequency);
        dest.writeString(object.ecMeaning);
        dest.writeString(object.ecReason);
        dest.writeString(object.ecMethod);
        dest.writeString(object.ecCountry);
        dest.writeString(object.ecImportance);
        dest.writeString(object.fx768CalendarId);
        dest.writeString(object.ecFid);
    }

    /**
     * Writes into an existing object, so the caller must construct the FinanceCalendar first. Any
     * mismatch with the write order would shift each later string into the wrong field.
     */
    public static void readFromParcel(FinanceCalendar object, Parcel source) {
        object.ecTitle = source.readString();
        object.publishTimeMs = source.readLong();
        object.ecFormerValue = source.readString();
        object.ecPredictedValue = source.readString();
        object.ecPublishedValue = source.readString();
        object.bullbear = source.readInt();
        object.top = source.readByte() == 1;
        object.ecName = source.readString();
        object.category = source.readString();
        object.comment = source.readString();
        object.ecOrg = source.readString();
        object.ecNextTime = source.readString();
        object.ecEffect = source.readString();
        object.ecFrequency = source.readString();
        object.ecMeaning = source.readString();
        object.ecReason = source.readString();
        object.ecMethod = source.readString();
        object.ecCountry = source.readString();
        object.ecImportance = source.readString();
        object.fx768CalendarId = source.readString();
        object.ecFid = source.readString();
    }
}
