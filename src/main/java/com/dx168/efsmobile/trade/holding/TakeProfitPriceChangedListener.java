/*
 * Each time the NumberSettingView reports that its changed flag has flipped, records in the shared
 * ViewValueCache whether the take-profit price differs from its starting value.
 */
package com.dx168.efsmobile.trade.holding;

import com.dx168.efsmobile.trade.widget.NumberSettingView;

final class TakeProfitPriceChangedListener implements NumberSettingView.OnIsValueChangedChangedListener {

    private final QHHoldingRecycleAdapter.ViewValueCache cache;

    private TakeProfitPriceChangedListener(QHHoldingRecycleAdapter.ViewValueCache cache) {
        this.cache = cache;
    }

    public static NumberSettingView.OnIsValueChangedChangedListener create(QHHoldingRecycleAdapter.ViewValueCache cache) {
        return new TakeProfitPriceChangedListener(cache);
    }

    @Override
    public void onIsValueChangedChanged(boolean isValueChanged) {
        // Only the flag is stored; nothing else is triggered from this listener.
        cache.setTakeProfitPriceChanged(isValueChanged);
    }
}
