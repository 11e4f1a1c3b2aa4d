/*
 * Parcelable finance calendar entry whose parcel layout is produced by the generated
 * FinanceCalendarParcelablePlease helper from its public fields. The values are strings, so a
 * published value that is not known yet can stay null or empty instead of turning into a number.
 * category is matched against the Type enum's string to tell events from data releases.
 */
package com.nortevio.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.hannesdorfmann.parcelableplease.annotation.ParcelablePlease;

/**
 * One finance calendar entry: economic data with former, predicted and published values, or an
 * event (category Type.EVENT), which has no values and no detail page. bullbear 0 bearish, 1
 * bullish.
 */
@ParcelablePlease
public class FinanceCalendar implements Parcelable {
    public String ecTitle;
    public long publishTimeMs;
    /**
     * Former, predicted and published values are kept as text exactly as received, so units or
     * empty values pass through unchanged.
     */
    public String ecFormerValue;
    public String ecPredictedValue;
    public String ecPublishedValue;
    public int bullbear;
    public boolean top;
    public String ecName;
    /**
     * Matched against Type.EVENT.value, the text event. Any other value is treated as economic
     * data with values.
     */
    public String category;
    public String comment;
    public String ecOrg;
    public String ecNextTime;
    public String ecEffect;
    public String ecFrequency;
    public String ecMeaning;
    public String ecReason;
    public String ecMethod;
    public String ecCountry;
    public String ecImportance;
    public String fx768CalendarId;
    public String ecFid;

    /**
     * Each constant carries the exact string that appears in category. Only EVENT is defined.
     */
    public enum Type {
        EVENT("event");

        public final String value;

        Type(String value) {
            this.value = value;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        FinanceCalendarParcelablePlease.writeToParcel(this, dest, flags);
    }

    /**
     * Creates an empty entry and fills it through the helper, so fields keep their Java defaults
     * until the helper sets them.
     */
    public static final Creator<FinanceCalendar> CREATOR = new Creator<FinanceCalendar>() {
        @Override
        public FinanceCalendar createFromParcel(Parcel source) {
            FinanceCalendar target = new FinanceCalendar();
            FinanceCalendarParcelablePlease.readFromParcel(target, source);
            return target;
        }

        @Override
        public FinanceCalendar[] newArray(int size) {
            return new FinanceCalendar[size];
        }
    };
}
