/*
 * Models a five-level order book as two lists of Order, each Order holding a price value and a
 * volume: one list for buying and one for selling. Both the outer object and Order implement
 * Parcelable by delegating to FiveSalesParcelablePlease and OrderParcelablePlease. Both also turn
 * themselves into JSON with Gson, and toString reuses that JSON.
 */
package com.nortevio.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.hannesdorfmann.parcelableplease.annotation.ParcelablePlease;

import java.util.ArrayList;
import java.util.List;

@ParcelablePlease
public class FiveSales implements Parcelable, Jsonable {
    public List<Order> buy = new ArrayList<>();
    public List<Order> sell = new ArrayList<>();

    @ParcelablePlease
    public static class Order implements Parcelable, Jsonable {
        public double value;
        public int volume;

        @Override
        public String toJson() {
            // Creates a new Gson on each call; the output holds value and volume.
            return new Gson().toJson(this);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public Order() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            OrderParcelablePlease.writeToParcel(this, dest, flags);
        }

        public static final Creator<Order> CREATOR = new Creator<Order>() {
            @Override
            public Order createFromParcel(Parcel source) {
                // Starts from an empty Order and lets OrderParcelablePlease fill its fields from
                // the parcel.
                Order target = new Order();
                OrderParcelablePlease.readFromParcel(target, source);
                return target;
            }

            @Override
            public Order[] newArray(int size) {
                return new Order[size];
            }
        };
    }

    @Override
    public String toJson() {
        return new Gson().toJson(this);
    }

    @Override
    public String toString() {
        return toJson();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fills each side with five empty Orders (value 0, volume 0). A freshly constructed object
     * therefore starts with 5 buy and 5 sell levels before any data is set.
     */
    public FiveSales() {
        for (int i = 0; i < 5; i++) {
            buy.add(new Order());
        }
        for (int i = 0; i < 5; i++) {
            sell.add(new Order());
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        FiveSalesParcelablePlease.writeToParcel(this, dest, flags);
    }

    public static final Creator<FiveSales> CREATOR = new Creator<FiveSales>() {
        @Override
        public FiveSales createFromParcel(Parcel source) {
            // First builds a default object with its ten placeholder Orders. readFromParcel then
            // replaces both lists with the ones read from the parcel, or with null where null was
            // written.
            FiveSales target = new FiveSales();
            FiveSalesParcelablePlease.readFromParcel(target, source);
            return target;
        }

        @Override
        public FiveSales[] newArray(int size) {
            return new FiveSales[size];
        }
    };
}
