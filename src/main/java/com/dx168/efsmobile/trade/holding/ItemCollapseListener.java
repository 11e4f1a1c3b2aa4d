/*
 * Relays a collapse event from QHHoldingRecycleAdapter to the bound fragment's
 * snapLiquidationList. The item position, its heights before and after, and its top and bottom
 * values are passed through unchanged. Each factory call makes a new listener.
 */
package com.dx168.efsmobile.trade.holding;

final class ItemCollapseListener implements QHHoldingRecycleAdapter.OnItemCollapseListener {
    private final QHHoldingFragment fragment;

    private ItemCollapseListener(QHHoldingFragment qHHoldingFragment) {
        this.fragment = qHHoldingFragment;
    }

    public static QHHoldingRecycleAdapter.OnItemCollapseListener lambdaFactory$(QHHoldingFragment qHHoldingFragment) {
        return new ItemCollapseListener(qHHoldingFragment);
    }

    @Override
    public void onItemCollapse(int position, int oldHeight, int newHeight, int top, int bottom) {
        this.fragment.snapLiquidationList(position, oldHeight, newHeight, top, bottom);
    }
}
