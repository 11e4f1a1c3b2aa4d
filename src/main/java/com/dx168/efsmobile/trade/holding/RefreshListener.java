/*
 * Turns a SwipeRefreshLayout refresh gesture into a call to QHHoldingFragment._lambda$initViews$5
 * with the fragment bound at construction. Each factory call makes a new listener.
 */
package com.dx168.efsmobile.trade.holding;

import com.pelralin.swipe.SwipeRefreshLayout;

final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final QHHoldingFragment fragment;

    private RefreshListener(QHHoldingFragment qHHoldingFragment) {
        this.fragment = qHHoldingFragment;
    }

    public static SwipeRefreshLayout.OnRefreshListener lambdaFactory$(QHHoldingFragment qHHoldingFragment) {
        return new RefreshListener(qHHoldingFragment);
    }

    @Override
    public void onRefresh() {
        QHHoldingFragment._lambda$initViews$5(this.fragment);
    }
}
