/*
 * Returns drawables by resource id, holding each one only through a weak reference so the garbage
 * collector can reclaim it. A missing entry, or one whose drawable was already collected, is
 * loaded again from resources and cached again. The cache belongs to this instance.
 */
package com.dx168.efsmobile.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import java.lang.ref.WeakReference;

public class ImageCache {

    private SparseArray<WeakReference<Drawable>> drawableCache = new SparseArray<>();

    public Drawable getImage(Context context, int resId) {
        Drawable drawable;
        if (drawableCache.get(resId) == null || drawableCache.get(resId).get() == null) {
            drawable = context.getResources().getDrawable(resId);
            drawableCache.put(resId, new WeakReference<>(drawable));
        } else {
            drawable = drawableCache.get(resId).get();
        }
        return drawable;
    }
}
