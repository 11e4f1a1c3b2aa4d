/*
 * Wraps a value cache, a holding wrapper and a view holder as a click listener. A click calls
 * QHHoldingRecycleAdapter._lambda$bindLiquidationContent$9 with them and the view. The static
 * block builds the descriptor for onClick once. Each click is bracketed by NBSEventTraceEngine
 * enter and exit, with the ViewOnClickListenerAspectj notification before the exit. Both run in
 * finally, so they happen even when the handler throws.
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
final /* synthetic */ class QHHoldingRecycleAdapter$$Lambda$12 implements View.OnClickListener {
    /**
     * Built once when the class initializes, which always happens before lambdaFactory$ returns an
     * instance, so onClick can use it without a null check.
     */
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_0 = null;
    private final QHHoldingRecycleAdapter.ViewValueCache arg$1;
    private final QHHoldingInfoWrapper arg$2;
    private final QHHoldingRecycleAdapter.QHHoldingViewHolder arg$3;

    private QHHoldingRecycleAdapter$$Lambda$12(QHHoldingRecycleAdapter.ViewValueCache viewValueCache, QHHoldingInfoWrapper qHHoldingInfoWrapper, QHHoldingRecycleAdapter.QHHoldingViewHolder qHHoldingViewHolder) {
        this.arg$1 = viewValueCache;
        this.arg$2 = qHHoldingInfoWrapper;
        this.arg$3 = qHHoldingViewHolder;
    }

    private static /* synthetic */ void ajc$preClinit() {
        Factory factory = new Factory("<Unknown>", QHHoldingRecycleAdapter$$Lambda$12.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.dx168.efsmobile.trade.holding.QHHoldingRecycleAdapter$$Lambda$12", "android.view.View", "arg0", "", "void"), 0);
    }

    static {
        ajc$preClinit();
    }

    /**
     * The parameters are stored in this order (cache, wrapper, holder) and forwarded in the same
     * order. They must match the signature of _lambda$bindLiquidationContent$9.
     */
    public static View.OnClickListener lambdaFactory$(QHHoldingRecycleAdapter.ViewValueCache viewValueCache, QHHoldingInfoWrapper qHHoldingInfoWrapper, QHHoldingRecycleAdapter.QHHoldingViewHolder qHHoldingViewHolder) {
        return new QHHoldingRecycleAdapter$$Lambda$12(viewValueCache, qHHoldingInfoWrapper, qHHoldingViewHolder);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        try {
            // Called first so that join-point creation and the handler both fall inside the traced
            // click.
            NBSEventTraceEngine.onClickEventEnter(view, this);
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view);
            try {
                QHHoldingRecycleAdapter._lambda$bindLiquidationContent$9(this.arg$1, this.arg$2, this.arg$3, view);
            } finally {
                // Placed in finally so that a throwing handler still produces an analytics
                // notification and a matching trace exit.
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(makeJP);
                NBSEventTraceEngine.onClickEventExit();
            }
        } catch (Throwable undeclared$) {
            // The original throwable is thrown again unchanged, whether it came from the handler
            // or the instrumentation.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The erased cast checks nothing, so any Throwable passes through. The method never
        // returns, despite its RuntimeException type.
        throw (T) thrown;
    }
}
