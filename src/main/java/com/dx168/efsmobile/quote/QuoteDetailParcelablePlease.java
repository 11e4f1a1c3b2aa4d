/*
 * Writes all twenty QuoteDetail fields to a Parcel and reads them back in one fixed order. Parcel
 * values are read by position, not by name, so readFromParcel must follow writeToParcel field for
 * field. Adding or moving a field in only one of the two methods shifts every later value and
 * mixes up doubles, strings and ints.
 */
package com.dx168.efsmobile.quote;

import android.os.Parcel;

public class QuoteDetailParcelablePlease {

    public static void writeToParcel(QuoteDetail target, Parcel dest, int flags) {
        dest.writeDouble(target.now);
        dest.writeDouble(target.preClose);
        dest.writeDouble(target.updrop);
        dest.writeString(target.updropPercent);
        dest.writeDouble(target.buy);
        dest.writeDouble(target.high);
        dest.writeDouble(target.sell);
        dest.writeDouble(target.low);
        dest.writeDouble(target.open);
        dest.writeString(target.amplitude);
        dest.writeString(target.sid);
        dest.writeString(target.quoteName);
        dest.writeString(target.market);
        dest.writeInt(target.nowDirection);
        dest.writeDouble(target.average);
        dest.writeDouble(target.totalTradeVolume);
        dest.writeDouble(target.tradeVolume);
        dest.writeDouble(target.committeeDiffer);
        dest.writeString(target.committeeRatio);
        dest.writeInt(target.decimalDigits);
    }

    /**
     * Overwrites every field of target, in the same order they were written. A String written as
     * null comes back as null.
     */
    public static void readFromParcel(QuoteDetail target, Parcel in) {
        target.now = in.readDouble();
        target.preClose = in.readDouble();
        target.updrop = in.readDouble();
        target.updropPercent = in.readString();
        target.buy = in.readDouble();
        target.high = in.readDouble();
        target.sell = in.readDouble();
        target.low = in.readDouble();
        target.open = in.readDouble();
        target.amplitude = in.readString();
        target.sid = in.readString();
        target.quoteName = in.readString();
        target.market = in.readString();
        target.nowDirection = in.readInt();
        target.average = in.readDouble();
        target.totalTradeVolume = in.readDouble();
        target.tradeVolume = in.readDouble();
        target.committeeDiffer = in.readDouble();
        target.committeeRatio = in.readString();
        target.decimalDigits = in.readInt();
    }
}
