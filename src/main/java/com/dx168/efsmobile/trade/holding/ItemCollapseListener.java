package com.dx168.efsmobile.trade.holding;

/**
 * Passes the five collapse values from the adapter to snapLiquidationList unchanged and in the
 * same order.
 */
final class ItemCollapseListener implements QHHoldingRecycleAdapter.OnItemCollapseListener {
    private final QHHoldingFragment fragment;

    private ItemCollapseListener(QHHoldingFragment qHHoldingFragment) {
        this.fragment = qHHoldingFragment;
    }

    public static QHHoldingRecycleAdapter.OnItemCollapseListener lambdaFactory$(QHHoldingFragment qHHoldingFragment) {
        return new ItemCollapseListener(qHHoldingFragment);
    }

    @Override
    public void onItemCollapse(int i, int i2, int i3, int i4, int i5) {
        this.fragment.snapLiquidationList(i, i2, i3, i4, i5);
    }
}
