/*
 * Callback for clicks and long clicks on an item of type T at position pos in a parent view. Long
 * clicks return a boolean.
 */
package com.dx168.efsmobile.home;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener<T> {
    void onItemClick(ViewGroup parent, View convertView, T t, int pos);

    boolean onItemLongClick(ViewGroup parent, View convertView, T t, int pos);
}
