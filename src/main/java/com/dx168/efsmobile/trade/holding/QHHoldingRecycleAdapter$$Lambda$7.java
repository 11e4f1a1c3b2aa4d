/*
 * Value listener that holds the adapter, a view holder and a view value cache. Each new string
 * value from NumberSettingView is forwarded, together with them, to
 * QHHoldingRecycleAdapter._lambda$bindLiquidationContent$5. It has no tracing hooks and is built
 * through lambdaFactory$.
 */
package com.dx168.efsmobile.trade.holding;

import com.dx168.efsmobile.trade.widget.NumberSettingView;

final class QHHoldingRecycleAdapter$$Lambda$7 implements NumberSettingView.OnValueChangedListener {
    private final QHHoldingRecycleAdapter arg$1;
    private final QHHoldingRecycleAdapter.QHHoldingViewHolder arg$2;
    private final QHHoldingRecycleAdapter.ViewValueCache arg$3;

    private QHHoldingRecycleAdapter$$Lambda$7(QHHoldingRecycleAdapter adapter, QHHoldingRecycleAdapter.QHHoldingViewHolder holder, QHHoldingRecycleAdapter.ViewValueCache cache) {
        this.arg$1 = adapter;
        this.arg$2 = holder;
        this.arg$3 = cache;
    }

    public static NumberSettingView.OnValueChangedListener lambdaFactory$(QHHoldingRecycleAdapter adapter, QHHoldingRecycleAdapter.QHHoldingViewHolder holder, QHHoldingRecycleAdapter.ViewValueCache cache) {
        return new QHHoldingRecycleAdapter$$Lambda$7(adapter, holder, cache);
    }

    @Override
    public void onValueChanged(String value) {
        // The value string is passed unchanged, after the captured adapter, holder and cache; this
        // class does no parsing or checks.
        QHHoldingRecycleAdapter._lambda$bindLiquidationContent$5(this.arg$1, this.arg$2, this.arg$3, value);
    }
}
