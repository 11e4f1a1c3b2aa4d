/*
 * Wraps a value cache, a holding wrapper and a view holder as a click listener that calls
 * QHHoldingRecycleAdapter._lambda$bindLiquidationContent$10 with them and the clicked view. The
 * join-point descriptor is made once in the static block. Each click is bracketed by
 * NBSEventTraceEngine enter and exit and reported to ViewOnClickListenerAspectj in a finally.
 * Anything thrown on the way is passed on unchanged through rethrow$.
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
final /* synthetic */ class QHHoldingRecycleAdapter$$Lambda$13 implements View.OnClickListener {
    /**
     * Shared descriptor of onClick's execution. It is assigned during class initialization, so it
     * is always set by the time an instance exists.
     */
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_0 = null;
    private final QHHoldingRecycleAdapter.ViewValueCache arg$1;
    private final QHHoldingInfoWrapper arg$2;
    private final QHHoldingRecycleAdapter.QHHoldingViewHolder arg$3;

    private QHHoldingRecycleAdapter$$Lambda$13(QHHoldingRecycleAdapter.ViewValueCache viewValueCache, QHHoldingInfoWrapper qHHoldingInfoWrapper, QHHoldingRecycleAdapter.QHHoldingViewHolder qHHoldingViewHolder) {
        this.arg$1 = viewValueCache;
        this.arg$2 = qHHoldingInfoWrapper;
        this.arg$3 = qHHoldingViewHolder;
    }

    private static /* synthetic */ void ajc$preClinit() {
        Factory factory = new Factory("<Unknown>", QHHoldingRecycleAdapter$$Lambda$13.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.dx168.efsmobile.trade.holding.QHHoldingRecycleAdapter$$Lambda$13", "android.view.View", "arg0", "", "void"), 0);
    }

    static {
        ajc$preClinit();
    }

    /**
     * The fields are forwarded positionally, so this order (cache, wrapper, holder) must match the
     * parameters of _lambda$bindLiquidationContent$10.
     */
    public static View.OnClickListener lambdaFactory$(QHHoldingRecycleAdapter.ViewValueCache viewValueCache, QHHoldingInfoWrapper qHHoldingInfoWrapper, QHHoldingRecycleAdapter.QHHoldingViewHolder qHHoldingViewHolder) {
        return new QHHoldingRecycleAdapter$$Lambda$13(viewValueCache, qHHoldingInfoWrapper, qHHoldingViewHolder);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        try {
            // Starting the trace before building the join point keeps the full handling inside one
            // span.
            NBSEventTraceEngine.onClickEventEnter(view, this);
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view);
            try {
                QHHoldingRecycleAdapter._lambda$bindLiquidationContent$10(this.arg$1, this.arg$2, this.arg$3, view);
            } finally {
                // Because this is in finally, the enter above is always matched by an exit, even
                // if the handler throws.
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(makeJP);
                NBSEventTraceEngine.onClickEventExit();
            }
        } catch (Throwable undeclared$) {
            // Rethrows the caught throwable itself, so its type and stack trace reach the caller
            // as they are.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Since T is erased the cast is a no-op, and a checked exception can escape onClick
        // without being declared. The method always throws.
        throw (T) thrown;
    }
}
