/*
 * Forwards each value change from a NumberSettingView to
 * QHHoldingRecycleAdapter._lambda$bindStopLossContent$14, along with the adapter, view holder,
 * holding wrapper and ViewValueCache captured at creation. Unlike the click listeners, it adds no
 * tracing or analytics around the call.
 */
package com.dx168.efsmobile.trade.holding;

import com.dx168.efsmobile.trade.widget.NumberSettingView;
import com.dx168.trade.model.QHHoldingInfoWrapper;

final class StopLossValueListener implements NumberSettingView.OnValueChangedListener {

    private final QHHoldingRecycleAdapter adapter;
    private final QHHoldingRecycleAdapter.QHHoldingViewHolder holder;
    private final QHHoldingInfoWrapper wrapper;
    private final QHHoldingRecycleAdapter.ViewValueCache cache;

    private StopLossValueListener(QHHoldingRecycleAdapter adapter, QHHoldingRecycleAdapter.QHHoldingViewHolder holder, QHHoldingInfoWrapper wrapper, QHHoldingRecycleAdapter.ViewValueCache cache) {
        this.adapter = adapter;
        this.holder = holder;
        this.wrapper = wrapper;
        this.cache = cache;
    }

    public static NumberSettingView.OnValueChangedListener create(QHHoldingRecycleAdapter adapter, QHHoldingRecycleAdapter.QHHoldingViewHolder holder, QHHoldingInfoWrapper wrapper, QHHoldingRecycleAdapter.ViewValueCache cache) {
        return new StopLossValueListener(adapter, holder, wrapper, cache);
    }

    @Override
    public void onValueChanged(String newValue) {
        // The new value is passed as a String and is not parsed or checked here, so empty or
        // malformed input reaches the handler as is.
        QHHoldingRecycleAdapter._lambda$bindStopLossContent$14(adapter, holder, wrapper, cache, newValue);
    }
}
