/*
 * Sends a click to QHHoldingRecycleAdapter._lambda$bindStopLossContent$16 with the row's
 * ViewValueCache, its view holder and the clicked view. NBSEventTraceEngine enter and exit calls
 * bracket the handler. A join point from a static part prepared at class load is given to
 * ViewOnClickListenerAspectj after the handler returns or throws. Any failure is passed back to
 * the caller unchanged.
 */
package com.dx168.efsmobile.trade.holding;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@NBSInstrumented
final class StopLossClearClickListener implements View.OnClickListener {

    /**
     * Filled in once by the static initializer and shared by all instances; each click makes a
     * fresh join point from it.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    private final QHHoldingRecycleAdapter.ViewValueCache cache;
    private final QHHoldingRecycleAdapter.QHHoldingViewHolder holder;

    static {
        initJoinPoints();
    }

    private StopLossClearClickListener(QHHoldingRecycleAdapter.ViewValueCache cache, QHHoldingRecycleAdapter.QHHoldingViewHolder holder) {
        this.cache = cache;
        this.holder = holder;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("<Unknown>", StopLossClearClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.dx168.efsmobile.trade.holding.StopLossClearClickListener", "android.view.View", "arg0", "",
                "void"), 0);
    }

    /**
     * The only way to build the listener; the cache and holder it captures are fixed for its
     * lifetime.
     */
    public static View.OnClickListener create(QHHoldingRecycleAdapter.ViewValueCache cache, QHHoldingRecycleAdapter.QHHoldingViewHolder holder) {
        return new StopLossClearClickListener(cache, holder);
    }

    @Override
    public void onClick(View view) {
        try {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            // Made before the inner try so the finally block always has a join point to report.
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
            try {
                QHHoldingRecycleAdapter._lambda$bindStopLossContent$16(cache, holder, view);
            } finally {
                // The finally keeps the trace enter and exit balanced and reports the click even
                // if the handler throws.
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                NBSEventTraceEngine.onClickEventExit();
            }
        } catch (Throwable thrown) {
            // Rethrows without wrapping, so callers see the handler's own exception type.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable unchanged, without wrapping checked exceptions
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
