/*
 * GridLayoutManager with a switch that can turn its vertical scrolling off.
 */
package com.dx168.efsmobile.home.manager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid of the home icons whose vertical scrolling can be switched off, so the grid does not take
 * the scroll from the page around it.
 */
public class HomeGridLayoutManager extends GridLayoutManager {

    /**
     * Defaults to true, so the grid scrolls like a plain GridLayoutManager until
     * setScrollEnabled(false) is called.
     */
    private boolean isScrollEnabled = true;

    public HomeGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Both conditions must allow scrolling: a disabled flag wins, and a horizontal grid stays
        // unscrollable vertically even when enabled.
        return isScrollEnabled && super.canScrollVertically();
    }
}
