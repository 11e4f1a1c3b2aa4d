/*
 * Forwards each new value string from a NumberSettingView to
 * QHHoldingRecycleAdapter._lambda$bindStopLossContent$13, together with the adapter, view holder,
 * holding wrapper and value cache captured at creation. Unlike the click listeners, it adds no
 * tracing or analytics around the call.
 */
package com.dx168.efsmobile.trade.holding;

import com.dx168.efsmobile.trade.widget.NumberSettingView;
import com.dx168.trade.model.QHHoldingInfoWrapper;

final /* synthetic */ class QHHoldingRecycleAdapter$$Lambda$17 implements NumberSettingView.OnValueChangedListener {
    private final QHHoldingRecycleAdapter arg$1;
    private final QHHoldingRecycleAdapter.QHHoldingViewHolder arg$2;
    private final QHHoldingInfoWrapper arg$3;
    private final QHHoldingRecycleAdapter.ViewValueCache arg$4;

    private QHHoldingRecycleAdapter$$Lambda$17(QHHoldingRecycleAdapter qHHoldingRecycleAdapter, QHHoldingRecycleAdapter.QHHoldingViewHolder qHHoldingViewHolder, QHHoldingInfoWrapper qHHoldingInfoWrapper, QHHoldingRecycleAdapter.ViewValueCache viewValueCache) {
        this.arg$1 = qHHoldingRecycleAdapter;
        this.arg$2 = qHHoldingViewHolder;
        this.arg$3 = qHHoldingInfoWrapper;
        this.arg$4 = viewValueCache;
    }

    /**
     * The order (adapter, holder, wrapper, cache) must match _lambda$bindStopLossContent$13, since
     * onValueChanged forwards the fields by position.
     */
    public static NumberSettingView.OnValueChangedListener lambdaFactory$(QHHoldingRecycleAdapter qHHoldingRecycleAdapter, QHHoldingRecycleAdapter.QHHoldingViewHolder qHHoldingViewHolder, QHHoldingInfoWrapper qHHoldingInfoWrapper, QHHoldingRecycleAdapter.ViewValueCache viewValueCache) {
        return new QHHoldingRecycleAdapter$$Lambda$17(qHHoldingRecycleAdapter, qHHoldingViewHolder, qHHoldingInfoWrapper, viewValueCache);
    }

    @Override // com.dx168.efsmobile.trade.widget.NumberSettingView.OnValueChangedListener
    public void onValueChanged(String str) {
        // The string is passed as received. Any parsing or handling of null or empty values
        // happens in the adapter method.
        QHHoldingRecycleAdapter._lambda$bindStopLossContent$13(this.arg$1, this.arg$2, this.arg$3, this.arg$4, str);
    }
}
