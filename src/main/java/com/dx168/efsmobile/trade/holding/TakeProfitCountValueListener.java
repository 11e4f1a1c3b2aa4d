/*
 * Forwards each take-profit count change from a NumberSettingView to
 * QHHoldingRecycleAdapter._lambda$bindTakeProfitContent$20, with the adapter, view holder, holding
 * wrapper and ViewValueCache captured at creation. No tracing wraps the call.
 */
package com.dx168.efsmobile.trade.holding;

import com.dx168.efsmobile.trade.widget.NumberSettingView;
import com.dx168.trade.model.QHHoldingInfoWrapper;

final class TakeProfitCountValueListener implements NumberSettingView.OnValueChangedListener {

    private final QHHoldingRecycleAdapter adapter;
    private final QHHoldingRecycleAdapter.QHHoldingViewHolder holder;
    private final QHHoldingInfoWrapper wrapper;
    private final QHHoldingRecycleAdapter.ViewValueCache cache;

    private TakeProfitCountValueListener(QHHoldingRecycleAdapter adapter, QHHoldingRecycleAdapter.QHHoldingViewHolder holder, QHHoldingInfoWrapper wrapper, QHHoldingRecycleAdapter.ViewValueCache cache) {
        this.adapter = adapter;
        this.holder = holder;
        this.wrapper = wrapper;
        this.cache = cache;
    }

    public static NumberSettingView.OnValueChangedListener create(QHHoldingRecycleAdapter adapter, QHHoldingRecycleAdapter.QHHoldingViewHolder holder, QHHoldingInfoWrapper wrapper, QHHoldingRecycleAdapter.ViewValueCache cache) {
        return new TakeProfitCountValueListener(adapter, holder, wrapper, cache);
    }

    @Override
    public void onValueChanged(String newValue) {
        // The raw String is handed on without parsing, so any empty or malformed value reaches the
        // handler unchanged.
        QHHoldingRecycleAdapter._lambda$bindTakeProfitContent$20(adapter, holder, wrapper, cache, newValue);
    }
}
