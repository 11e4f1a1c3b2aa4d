/*
 * Hands the list straight to the platform's string list methods, so write and read stay paired by
 * that format.
 */
package com.nortevio.data.bagger;

import android.os.Parcel;

import com.hannesdorfmann.parcelableplease.ParcelBagger;

import java.util.List;

/**
 * Writes a List of String with Parcel's string list format; null stays null.
 */
public class StringListBagger implements ParcelBagger<List<String>> {

    @Override
    public void write(List<String> value, Parcel out, int flags) {
        out.writeStringList(value);
    }

    @Override
    public List<String> read(Parcel in) {
        // Returns a new ArrayList, or null for a null list.
        return in.createStringArrayList();
    }
}
