/*
 * RecyclerView holder with no stored child views. It is created only through get, which inflates
 * the given layout against parent without attaching it.
 */
package com.dx168.efsmobile.home.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holder of one row inflated from a single layout, used by CommonAdapter.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    private ViewHolder(View itemView) {
        super(itemView);
    }

    public static ViewHolder get(Context context, ViewGroup parent, int layoutId) {
        // With attachToRoot false, the RecyclerView adds the row itself while still using parent's
        // layout params.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(itemView);
    }
}
