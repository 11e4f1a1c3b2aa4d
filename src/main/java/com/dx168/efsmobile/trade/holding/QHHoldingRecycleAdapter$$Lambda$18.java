/*
 * Forwards a NumberSettingView's changed or unchanged state into the captured value cache's
 * stop-loss count flag. It does this without tracing or analytics.
 */
package com.dx168.efsmobile.trade.holding;

import com.dx168.efsmobile.trade.widget.NumberSettingView;

final /* synthetic */ class QHHoldingRecycleAdapter$$Lambda$18 implements NumberSettingView.OnIsValueChangedChangedListener {
    private final QHHoldingRecycleAdapter.ViewValueCache arg$1;

    private QHHoldingRecycleAdapter$$Lambda$18(QHHoldingRecycleAdapter.ViewValueCache viewValueCache) {
        this.arg$1 = viewValueCache;
    }

    public static NumberSettingView.OnIsValueChangedChangedListener lambdaFactory$(QHHoldingRecycleAdapter.ViewValueCache viewValueCache) {
        return new QHHoldingRecycleAdapter$$Lambda$18(viewValueCache);
    }

    @Override // com.dx168.efsmobile.trade.widget.NumberSettingView.OnIsValueChangedChangedListener
    public void onIsValueChangedChanged(boolean z) {
        // Every report overwrites the flag, so the cache holds only the latest state from the
        // view.
        this.arg$1.setStopLossCountChanged(z);
    }
}
