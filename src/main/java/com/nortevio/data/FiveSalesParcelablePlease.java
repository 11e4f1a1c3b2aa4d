/*
 * Writes each of the two lists behind a one-byte null marker and reads them back in the same
 * order. A null list therefore comes back as null rather than as an empty list.
 */
package com.nortevio.data;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public class FiveSalesParcelablePlease {
    public static void writeToParcel(FiveSales object, Parcel dest, int flags) {
        dest.writeByte((byte) (object.buy != null ? 1 : 0));
        if (object.buy != null) dest.writeList(object.buy);
        dest.writeByte((byte) (object.sell != null ? 1 : 0));
        if (object.sell != null) dest.writeList(object.sell);
    }

    public static void readFromParcel(FiveSales object, Parcel source) {
        boolean buyNotNull = source.readByte() == 1;
        if (buyNotNull) {
            List<FiveSales.Order> buyTarget = new ArrayList<FiveSales.Order>();
            // Elements are restored with the Order class loader. readList fills a new ArrayList
            // rather than reusing the object's existing list, so the five placeholders set by the
            // constructor are discarded.
            source.readList(buyTarget, FiveSales.Order.class.getClassLoader());
            object.buy = buyTarget;
        } else {
            object.buy = null;
        }
        boolean sellNotNull = source.readByte() == 1;
        if (sellNotNull) {
            List<FiveSales.Order> sellTarget = new ArrayList<FiveSales.Order>();
            source.readList(sellTarget, FiveSales.Order.class.getClassLoader());
            object.sell = sellTarget;
        } else {
            object.sell = null;
        }
    }
}
