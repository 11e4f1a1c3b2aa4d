/*
 * Sends a click to QHHoldingRecycleAdapter._lambda$bindStopLossContent$15 with the row's
 * ViewValueCache, its view holder and the clicked view. The call is wrapped like the other click
 * listeners in this package. NBSEventTraceEngine is entered first, and the
 * ViewOnClickListenerAspectj report and the trace exit follow in a finally block, whether the
 * handler succeeds or throws.
 */
package com.dx168.efsmobile.trade.holding;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@NBSInstrumented
final class StopLossCacheClickListener implements View.OnClickListener {

    /**
     * Built once from this class's onClick signature in the static block and reused for every
     * click on every instance.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    private final QHHoldingRecycleAdapter.ViewValueCache cache;
    private final QHHoldingRecycleAdapter.QHHoldingViewHolder holder;

    static {
        initJoinPoints();
    }

    private StopLossCacheClickListener(QHHoldingRecycleAdapter.ViewValueCache cache, QHHoldingRecycleAdapter.QHHoldingViewHolder holder) {
        this.cache = cache;
        this.holder = holder;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("<Unknown>", StopLossCacheClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.dx168.efsmobile.trade.holding.StopLossCacheClickListener", "android.view.View", "arg0", "",
                "void"), 0);
    }

    /**
     * The cache and holder are stored as given, so every click on this listener reaches the
     * handler with the same pair.
     */
    public static View.OnClickListener create(QHHoldingRecycleAdapter.ViewValueCache cache, QHHoldingRecycleAdapter.QHHoldingViewHolder holder) {
        return new StopLossCacheClickListener(cache, holder);
    }

    @Override
    public void onClick(View view) {
        try {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            // Made before the try so the finally block can report it even when the handler fails.
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
            try {
                QHHoldingRecycleAdapter._lambda$bindStopLossContent$15(cache, holder, view);
            } finally {
                // Placed in finally so a failing handler still reaches the analytics aspect and
                // closes the trace opened above.
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                NBSEventTraceEngine.onClickEventExit();
            }
        } catch (Throwable thrown) {
            // The original throwable keeps its type, checked or unchecked, with no wrapping.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable unchanged, without wrapping checked exceptions
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
