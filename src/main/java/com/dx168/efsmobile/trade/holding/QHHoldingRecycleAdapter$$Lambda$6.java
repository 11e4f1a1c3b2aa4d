/*
 * Listener that stores NumberSettingView's "value changed" flag in the captured ViewValueCache as
 * the liquidation price flag. It has no click tracing and is created through lambdaFactory$.
 */
package com.dx168.efsmobile.trade.holding;

import com.dx168.efsmobile.trade.widget.NumberSettingView;

final class QHHoldingRecycleAdapter$$Lambda$6 implements NumberSettingView.OnIsValueChangedChangedListener {
    private final QHHoldingRecycleAdapter.ViewValueCache arg$1;

    private QHHoldingRecycleAdapter$$Lambda$6(QHHoldingRecycleAdapter.ViewValueCache cache) {
        this.arg$1 = cache;
    }

    public static NumberSettingView.OnIsValueChangedChangedListener lambdaFactory$(QHHoldingRecycleAdapter.ViewValueCache cache) {
        return new QHHoldingRecycleAdapter$$Lambda$6(cache);
    }

    @Override
    public void onIsValueChangedChanged(boolean changed) {
        // The flag is copied as is, so both true and false overwrite the earlier state.
        this.arg$1.setLiquidationPriceChanged(changed);
    }
}
