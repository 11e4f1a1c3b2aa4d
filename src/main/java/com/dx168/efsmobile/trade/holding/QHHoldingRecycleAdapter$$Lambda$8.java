/*
 * Listener that stores NumberSettingView's "value changed" flag in the captured ViewValueCache as
 * the liquidation count flag. It is created through lambdaFactory$ and has no tracing.
 */
package com.dx168.efsmobile.trade.holding;

import com.dx168.efsmobile.trade.widget.NumberSettingView;

final class QHHoldingRecycleAdapter$$Lambda$8 implements NumberSettingView.OnIsValueChangedChangedListener {
    private final QHHoldingRecycleAdapter.ViewValueCache arg$1;

    private QHHoldingRecycleAdapter$$Lambda$8(QHHoldingRecycleAdapter.ViewValueCache cache) {
        this.arg$1 = cache;
    }

    public static NumberSettingView.OnIsValueChangedChangedListener lambdaFactory$(QHHoldingRecycleAdapter.ViewValueCache cache) {
        return new QHHoldingRecycleAdapter$$Lambda$8(cache);
    }

    @Override
    public void onIsValueChangedChanged(boolean changed) {
        // Both true and false are written, so the cache always mirrors the latest callback.
        this.arg$1.setLiquidationCountChanged(changed);
    }
}
