/*
 * A LinearLayoutManager that only turns on auto-measure in its constructor, so the RecyclerView's
 * measure pass lays out the items to size a wrap_content list.
 */
package com.dx168.efsmobile.trade.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical LinearLayoutManager for lists placed inside scrolling parents: with auto-measure on, a
 * wrap_content RecyclerView is measured to the full height of its items.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }
}
