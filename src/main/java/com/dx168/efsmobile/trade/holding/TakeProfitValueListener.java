/*
 * Forwards each take-profit value change from a NumberSettingView to
 * QHHoldingRecycleAdapter._lambda$bindTakeProfitContent$19, with the adapter, view holder, holding
 * wrapper and ViewValueCache captured at creation. No tracing or analytics wraps the call.
 */
package com.dx168.efsmobile.trade.holding;

import com.dx168.efsmobile.trade.widget.NumberSettingView;
import com.dx168.trade.model.QHHoldingInfoWrapper;

final class TakeProfitValueListener implements NumberSettingView.OnValueChangedListener {

    private final QHHoldingRecycleAdapter adapter;
    private final QHHoldingRecycleAdapter.QHHoldingViewHolder holder;
    private final QHHoldingInfoWrapper wrapper;
    private final QHHoldingRecycleAdapter.ViewValueCache cache;

    private TakeProfitValueListener(QHHoldingRecycleAdapter adapter, QHHoldingRecycleAdapter.QHHoldingViewHolder holder, QHHoldingInfoWrapper wrapper, QHHoldingRecycleAdapter.ViewValueCache cache) {
        this.adapter = adapter;
        this.holder = holder;
        this.wrapper = wrapper;
        this.cache = cache;
    }

    public static NumberSettingView.OnValueChangedListener create(QHHoldingRecycleAdapter adapter, QHHoldingRecycleAdapter.QHHoldingViewHolder holder, QHHoldingInfoWrapper wrapper, QHHoldingRecycleAdapter.ViewValueCache cache) {
        return new TakeProfitValueListener(adapter, holder, wrapper, cache);
    }

    @Override
    public void onValueChanged(String newValue) {
        // The String is passed through without parsing, so empty or malformed input reaches the
        // handler unchanged.
        QHHoldingRecycleAdapter._lambda$bindTakeProfitContent$19(adapter, holder, wrapper, cache, newValue);
    }
}
