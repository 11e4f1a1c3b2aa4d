/*
 * Parcel converter for a list of integers, used through the Bagger annotation. write and read must
 * agree on the size-first layout.
 */
package com.nortevio.data.bagger;

import android.os.Parcel;

import com.hannesdorfmann.parcelableplease.ParcelBagger;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes a List of Integer as its size (-1 for null) followed by the values; a null element is
 * written as 0.
 */
public class IntListBagger implements ParcelBagger<List<Integer>> {

    @Override
    public void write(List<Integer> value, Parcel out, int flags) {
        if (value == null) {
            out.writeInt(-1);
            return;
        }
        out.writeInt(value.size());
        for (Integer i : value) {
            // A null element becomes 0 here, so [3, null] comes back as [3, 0].
            out.writeInt(i == null ? 0 : i);
        }
    }

    @Override
    public List<Integer> read(Parcel in) {
        int size = in.readInt();
        // Any negative size, not just -1, is read as a null list.
        if (size < 0) {
            return null;
        }
        // The capacity is sized from the stored count, so adding the read values needs no
        // regrowth.
        List<Integer> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            list.add(in.readInt());
        }
        return list;
    }
}
