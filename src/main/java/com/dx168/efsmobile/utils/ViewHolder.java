/*
 * get keeps a SparseArray of child views in the row's tag, creating it on the first call and
 * filling it one id at a time.
 */
package com.dx168.efsmobile.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * Finds a child of a list row once and keeps it in the row's tag, so rebinding a recycled row does
 * not search the view tree again. The row's own tag is taken for this.
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        // Throws ClassCastException if the row's tag already holds anything else.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            // An id that is not found stores null, so it is searched again on every call.
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
