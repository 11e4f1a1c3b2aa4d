/*
 * Returns one Drawable per resource id from a static SparseArray of weak references. A new one is
 * loaded and stored only when none is held or the held one was collected.
 */
package com.dx168.efsmobile.trade.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import java.lang.ref.WeakReference;

/**
 * Shared drawable cache for the trade widgets, keyed by resource id. Entries are weak, so a
 * collected drawable is loaded again; callers share the returned instance.
 */
public class ImageCache {

    private static SparseArray<WeakReference<Drawable>> drawableCache = new SparseArray<>();

    public static Drawable getImage(Context context, int resId) {
        WeakReference<Drawable> reference = drawableCache.get(resId);
        // A reference to a collected drawable reads as null and is replaced below.
        Drawable drawable = reference == null ? null : reference.get();
        if (drawable == null) {
            drawable = context.getResources().getDrawable(resId);
            // Overwrites the stale entry for the id instead of adding a second one.
            drawableCache.put(resId, new WeakReference<>(drawable));
        }
        return drawable;
    }
}
