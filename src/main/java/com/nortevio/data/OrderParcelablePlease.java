/*
 * Writes a FiveSales.Order's value as a double, then its volume as an int, and reads them back in
 * that same order.
 */
package com.nortevio.data;

import android.os.Parcel;

public class OrderParcelablePlease {

    public static void writeToParcel(FiveSales.Order source, Parcel dest, int flags) {
        dest.writeDouble(source.value);
        dest.writeInt(source.volume);
    }

    public static void readFromParcel(FiveSales.Order target, Parcel in) {
        target.value = in.readDouble();
        target.volume = in.readInt();
    }
}
