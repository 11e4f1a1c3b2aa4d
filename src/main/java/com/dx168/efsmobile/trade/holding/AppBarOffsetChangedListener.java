/*
 * Adapts the AppBarLayout offset callback to a static method on QHHoldingFragment. Each callback
 * passes the fragment captured at construction, the layout and its current vertical offset.
 */
package com.dx168.efsmobile.trade.holding;

import android.support.design.widget.AppBarLayout;

final class AppBarOffsetChangedListener implements AppBarLayout.OnOffsetChangedListener {
    private final QHHoldingFragment fragment;

    private AppBarOffsetChangedListener(QHHoldingFragment qHHoldingFragment) {
        this.fragment = qHHoldingFragment;
    }

    /**
     * Each call builds a new listener bound to the given fragment, so separate fragments never
     * share one.
     */
    public static AppBarLayout.OnOffsetChangedListener lambdaFactory$(QHHoldingFragment qHHoldingFragment) {
        return new AppBarOffsetChangedListener(qHHoldingFragment);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        QHHoldingFragment._lambda$initViews$0(this.fragment, appBarLayout, verticalOffset);
    }
}
