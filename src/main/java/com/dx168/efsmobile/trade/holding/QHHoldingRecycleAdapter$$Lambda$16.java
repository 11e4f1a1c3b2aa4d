/*
 * Forwards a NumberSettingView's changed or unchanged state into the captured value cache's
 * stop-loss price flag. It has no tracing and no analytics.
 */
package com.dx168.efsmobile.trade.holding;

import com.dx168.efsmobile.trade.widget.NumberSettingView;

final /* synthetic */ class QHHoldingRecycleAdapter$$Lambda$16 implements NumberSettingView.OnIsValueChangedChangedListener {
    private final QHHoldingRecycleAdapter.ViewValueCache arg$1;

    private QHHoldingRecycleAdapter$$Lambda$16(QHHoldingRecycleAdapter.ViewValueCache viewValueCache) {
        this.arg$1 = viewValueCache;
    }

    public static NumberSettingView.OnIsValueChangedChangedListener lambdaFactory$(QHHoldingRecycleAdapter.ViewValueCache viewValueCache) {
        return new QHHoldingRecycleAdapter$$Lambda$16(viewValueCache);
    }

    @Override // com.dx168.efsmobile.trade.widget.NumberSettingView.OnIsValueChangedChangedListener
    public void onIsValueChangedChanged(boolean z) {
        // The flag follows each report from the view, so a later false clears an earlier true.
        this.arg$1.setStopLossPriceChanged(z);
    }
}
