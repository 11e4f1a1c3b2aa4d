/*
 * Sends a click to QHHoldingRecycleAdapter._lambda$bindStopLossContent$17, passing only the row's
 * ViewValueCache and the clicked view. The handler gets no view holder or adapter from here.
 * Tracing and analytics follow the same pattern as the other click listeners in this package:
 * NBSEventTraceEngine enter, the handler, then ViewOnClickListenerAspectj and the trace exit in a
 * finally block.
 */
package com.dx168.efsmobile.trade.holding;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@NBSInstrumented
final class StopLossRemoveClickListener implements View.OnClickListener {

    /**
     * Prepared once by the static block and shared by every instance of this listener.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    /**
     * The only state captured; the same cache is passed to the handler on every click.
     */
    private final QHHoldingRecycleAdapter.ViewValueCache cache;

    static {
        initJoinPoints();
    }

    private StopLossRemoveClickListener(QHHoldingRecycleAdapter.ViewValueCache cache) {
        this.cache = cache;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("<Unknown>", StopLossRemoveClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.dx168.efsmobile.trade.holding.StopLossRemoveClickListener", "android.view.View", "arg0", "",
                "void"), 0);
    }

    public static View.OnClickListener create(QHHoldingRecycleAdapter.ViewValueCache cache) {
        return new StopLossRemoveClickListener(cache);
    }

    @Override
    public void onClick(View view) {
        try {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            // Built before the handler so the finally block always has it.
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
            try {
                QHHoldingRecycleAdapter._lambda$bindStopLossContent$17(cache, view);
            } finally {
                // In finally, so a throwing handler still gets reported and the trace is closed.
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                NBSEventTraceEngine.onClickEventExit();
            }
        } catch (Throwable thrown) {
            // Throws the original throwable unchanged, checked or not.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable unchanged, without wrapping checked exceptions
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
