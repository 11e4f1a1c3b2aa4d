/*
 * Wraps only a value cache as a click listener. On click it calls
 * QHHoldingRecycleAdapter._lambda$bindLiquidationContent$11 with that cache and the clicked view.
 * The static block builds the onClick descriptor once. Each click runs inside an
 * NBSEventTraceEngine enter and exit pair, and the join point goes to ViewOnClickListenerAspectj
 * in a finally. Errors pass through rethrow$ unchanged.
 */
package com.dx168.efsmobile.trade.holding;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@NBSInstrumented
final /* synthetic */ class QHHoldingRecycleAdapter$$Lambda$14 implements View.OnClickListener {
    /**
     * Set once from the static initializer, before lambdaFactory$ can hand out an instance, and
     * shared by all of them.
     */
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_0 = null;
    private final QHHoldingRecycleAdapter.ViewValueCache arg$1;

    private QHHoldingRecycleAdapter$$Lambda$14(QHHoldingRecycleAdapter.ViewValueCache viewValueCache) {
        this.arg$1 = viewValueCache;
    }

    private static /* synthetic */ void ajc$preClinit() {
        Factory factory = new Factory("<Unknown>", QHHoldingRecycleAdapter$$Lambda$14.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.dx168.efsmobile.trade.holding.QHHoldingRecycleAdapter$$Lambda$14", "android.view.View", "arg0", "", "void"), 0);
    }

    static {
        ajc$preClinit();
    }

    /**
     * Only the cache is captured. The handler gets everything else it needs from the cache or the
     * view.
     */
    public static View.OnClickListener lambdaFactory$(QHHoldingRecycleAdapter.ViewValueCache viewValueCache) {
        return new QHHoldingRecycleAdapter$$Lambda$14(viewValueCache);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        try {
            // Opened before the handler so the traced span covers the whole click.
            NBSEventTraceEngine.onClickEventEnter(view, this);
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view);
            try {
                QHHoldingRecycleAdapter._lambda$bindLiquidationContent$11(this.arg$1, view);
            } finally {
                // Runs on success and on failure alike, keeping the trace enter and exit paired.
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(makeJP);
                NBSEventTraceEngine.onClickEventExit();
            }
        } catch (Throwable undeclared$) {
            // The same throwable object is rethrown, not wrapped.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The erased cast throws the given object as it is. The return type only lets the call
        // follow throw.
        throw (T) thrown;
    }
}
