/*
 * Each time the NumberSettingView reports that its changed flag has flipped, records in the shared
 * ViewValueCache whether the take-profit count differs from its starting value.
 */
package com.dx168.efsmobile.trade.holding;

import com.dx168.efsmobile.trade.widget.NumberSettingView;

final class TakeProfitCountChangedListener implements NumberSettingView.OnIsValueChangedChangedListener {

    private final QHHoldingRecycleAdapter.ViewValueCache cache;

    private TakeProfitCountChangedListener(QHHoldingRecycleAdapter.ViewValueCache cache) {
        this.cache = cache;
    }

    public static NumberSettingView.OnIsValueChangedChangedListener create(QHHoldingRecycleAdapter.ViewValueCache cache) {
        return new TakeProfitCountChangedListener(cache);
    }

    @Override
    public void onIsValueChangedChanged(boolean isValueChanged) {
        // Only the flag is stored; no adapter method runs here.
        cache.setTakeProfitCountChanged(isValueChanged);
    }
}
