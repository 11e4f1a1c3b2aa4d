/*
 * Wraps a value cache, a view holder and a holding wrapper as a click listener. On click it
 * forwards them, with the clicked view, to
 * QHHoldingRecycleAdapter._lambda$bindLiquidationContent$7. The descriptor is built once in the
 * static block. Each click is bracketed by NBSEventTraceEngine enter and exit, with the
 * ViewOnClickListenerAspectj notification in between, and exceptions from the handler propagate
 * unchanged.
 */
package com.dx168.efsmobile.trade.holding;

import android.view.View;

import com.dx168.trade.model.QHHoldingInfoWrapper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@NBSInstrumented
final /* synthetic */ class QHHoldingRecycleAdapter$$Lambda$10 implements View.OnClickListener {
    /**
     * Filled in by the static initializer before any instance can be built through lambdaFactory$.
     * It describes the execution of onClick taking a View and returning void.
     */
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_0 = null;
    private final QHHoldingRecycleAdapter.ViewValueCache arg$1;
    private final QHHoldingRecycleAdapter.QHHoldingViewHolder arg$2;
    private final QHHoldingInfoWrapper arg$3;

    private QHHoldingRecycleAdapter$$Lambda$10(QHHoldingRecycleAdapter.ViewValueCache viewValueCache, QHHoldingRecycleAdapter.QHHoldingViewHolder qHHoldingViewHolder, QHHoldingInfoWrapper qHHoldingInfoWrapper) {
        this.arg$1 = viewValueCache;
        this.arg$2 = qHHoldingViewHolder;
        this.arg$3 = qHHoldingInfoWrapper;
    }

    private static /* synthetic */ void ajc$preClinit() {
        Factory factory = new Factory("<Unknown>", QHHoldingRecycleAdapter$$Lambda$10.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.dx168.efsmobile.trade.holding.QHHoldingRecycleAdapter$$Lambda$10", "android.view.View", "arg0", "", "void"), 0);
    }

    static {
        ajc$preClinit();
    }

    /**
     * The argument order here (cache, holder, wrapper) is the order in which onClick passes the
     * fields to _lambda$bindLiquidationContent$7. Reordering either one silently swaps values.
     */
    public static View.OnClickListener lambdaFactory$(QHHoldingRecycleAdapter.ViewValueCache viewValueCache, QHHoldingRecycleAdapter.QHHoldingViewHolder qHHoldingViewHolder, QHHoldingInfoWrapper qHHoldingInfoWrapper) {
        return new QHHoldingRecycleAdapter$$Lambda$10(viewValueCache, qHHoldingViewHolder, qHHoldingInfoWrapper);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        try {
            // Tracing starts before the handler runs, so time spent in the handler falls inside
            // the traced span.
            NBSEventTraceEngine.onClickEventEnter(view, this);
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view);
            try {
                QHHoldingRecycleAdapter._lambda$bindLiquidationContent$7(this.arg$1, this.arg$2, this.arg$3, view);
            } finally {
                // This sits in finally, so the aspect is notified and the trace is closed even
                // when the handler throws.
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(makeJP);
                NBSEventTraceEngine.onClickEventExit();
            }
        } catch (Throwable undeclared$) {
            // The same throwable is rethrown, whether checked or not, so callers see the handler's
            // own exception type.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Erasure makes this cast a no-op at run time. The declared RuntimeException return exists
        // only so the call can appear after throw; the method always throws.
        throw (T) thrown;
    }
}
