package com.dx168.efsmobile.widgets;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Vertical LinearLayoutManager for a NestedRecyclerView inside a NestedRecyclerScrollView: it hands
 * its recycler to the list, which measures items through it to size itself to its content.
 */
public class NestedLinearLayoutManager extends LinearLayoutManager {

    private RecyclerView recyclerView;

    public NestedLinearLayoutManager(Context context, RecyclerView recyclerView) {
        super(context);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (recyclerView instanceof NestedRecyclerView) {
            ((NestedRecyclerView) recyclerView).setRecycler(recycler);
        }
        super.onLayoutChildren(recycler, state);
    }
}
