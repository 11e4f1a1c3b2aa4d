/*
 * Writes a FinanceCalendar's fields to a Parcel and reads them back into an existing instance. A
 * Parcel stores no field names, so readFromParcel must read the same types in exactly the order
 * writeToParcel wrote them. Adding, dropping or moving a field in one method but not the other
 * shifts every later value.
 */
package com.nortevio.chart.model;

import android.os.Parcel;

public class FinanceCalendarParcelablePlease {
    public static void writeToParcel(FinanceCalendar model, Parcel dest, int flags) {
        dest.writeString(model.ecTitle);
        dest.writeLong(model.publishTimeMs);
        dest.writeString(model.ecFormerValue);
        dest.writeString(model.ecPredictedValue);
        dest.writeString(model.ecPublishedValue);
        dest.writeInt(model.bullbear);
        // The boolean travels as a byte, 1 for true and 0 for false.
        dest.writeByte((byte) (model.top ? 1 : 0));
        dest.writeString(model.ecName);
        dest.writeString(model.category);
        dest.writeString(model.comment);
        dest.writeString(model.ecOrg);
        dest.writeString(model.ecNextTime);
        dest.writeString(model.ecEffect);
        dest.writeString(model.ecFrequency);
        dest.writeString(model.ecMeaning);
        dest.writeString(model.ecReason);
        dest.writeString(model.ecMethod);
        dest.writeString(model.ecCountry);
        dest.writeString(model.ecImportance);
        dest.writeString(model.fx768CalendarId);
        dest.writeString(model.ecFid);
    }

    /**
     * Fills the passed-in model in place, so the caller must supply the instance to populate.
     */
    public static void readFromParcel(FinanceCalendar model, Parcel in) {
        model.ecTitle = in.readString();
        model.publishTimeMs = in.readLong();
        model.ecFormerValue = in.readString();
        model.ecPredictedValue = in.readString();
        model.ecPublishedValue = in.readString();
        model.bullbear = in.readInt();
        // Only byte 1 reads back as true; any other byte gives false.
        model.top = in.readByte() == 1;
        model.ecName = in.readString();
        model.category = in.readString();
        model.comment = in.readString();
        model.ecOrg = in.readString();
        model.ecNextTime = in.readString();
        model.ecEffect = in.readString();
        model.ecFrequency = in.readString();
        model.ecMeaning = in.readString();
        model.ecReason = in.readString();
        model.ecMethod = in.readString();
        model.ecCountry = in.readString();
        model.ecImportance = in.readString();
        model.fx768CalendarId = in.readString();
        model.ecFid = in.readString();
    }
}
