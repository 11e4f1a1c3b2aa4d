/*
 * Turns a click on a view in a holding row into a call to
 * QHHoldingRecycleAdapter._lambda$onBindViewHolder$0. The call passes the adapter, the view
 * holder, the holding wrapper, the value cache and an int, all captured when the listener is
 * built. The constructor is private, so lambdaFactory$ is the only way to get an instance. The
 * static block builds the join-point descriptor once, before any instance can exist. Each onClick
 * wraps the call between NBSEventTraceEngine enter and exit calls and hands a join point to
 * ViewOnClickListenerAspectj.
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
final /* synthetic */ class QHHoldingRecycleAdapter$$Lambda$1 implements View.OnClickListener {
    /**
     * One descriptor is shared by all instances. It is set by ajc$preClinit during class
     * initialization, which finishes before lambdaFactory$ can return an instance, so onClick
     * never reads it as null.
     */
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_0 = null;
    private final QHHoldingRecycleAdapter arg$1;
    private final QHHoldingRecycleAdapter.QHHoldingViewHolder arg$2;
    private final QHHoldingInfoWrapper arg$3;
    private final QHHoldingRecycleAdapter.ViewValueCache arg$4;
    /**
     * This int is forwarded unchanged as the fifth argument. Its meaning is defined by the adapter
     * method that receives it.
     */
    private final int arg$5;

    private QHHoldingRecycleAdapter$$Lambda$1(QHHoldingRecycleAdapter qHHoldingRecycleAdapter, QHHoldingRecycleAdapter.QHHoldingViewHolder qHHoldingViewHolder, QHHoldingInfoWrapper qHHoldingInfoWrapper, QHHoldingRecycleAdapter.ViewValueCache viewValueCache, int i) {
        this.arg$1 = qHHoldingRecycleAdapter;
        this.arg$2 = qHHoldingViewHolder;
        this.arg$3 = qHHoldingInfoWrapper;
        this.arg$4 = viewValueCache;
        this.arg$5 = i;
    }

    private static /* synthetic */ void ajc$preClinit() {
        Factory factory = new Factory("<Unknown>", QHHoldingRecycleAdapter$$Lambda$1.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.dx168.efsmobile.trade.holding.QHHoldingRecycleAdapter$$Lambda$1", "android.view.View", "arg0", "", "void"), 0);
    }

    static {
        ajc$preClinit();
    }

    /**
     * onClick forwards the fields by position, so the order of these parameters must match the
     * parameter order of _lambda$onBindViewHolder$0.
     */
    public static View.OnClickListener lambdaFactory$(QHHoldingRecycleAdapter qHHoldingRecycleAdapter, QHHoldingRecycleAdapter.QHHoldingViewHolder qHHoldingViewHolder, QHHoldingInfoWrapper qHHoldingInfoWrapper, QHHoldingRecycleAdapter.ViewValueCache viewValueCache, int i) {
        return new QHHoldingRecycleAdapter$$Lambda$1(qHHoldingRecycleAdapter, qHHoldingViewHolder, qHHoldingInfoWrapper, viewValueCache, i);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        try {
            // Enter is called before the join point is made and before the handler runs, so the
            // traced span covers the whole click.
            NBSEventTraceEngine.onClickEventEnter(view, this);
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view);
            try {
                QHHoldingRecycleAdapter._lambda$onBindViewHolder$0(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, view);
            } finally {
                // This runs whether the handler returns or throws. The analytics aspect is told
                // first and the trace is closed second, so every enter is paired with one exit.
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(makeJP);
                NBSEventTraceEngine.onClickEventExit();
            }
        } catch (Throwable undeclared$) {
            // Any throwable, checked or unchecked, from the handler or the tracing calls arrives
            // here and is thrown again as the same object, not wrapped.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased, so it checks nothing at run time and the original throwable
        // propagates as it is. The RuntimeException return type only lets callers write throw
        // rethrow$(...); a value is never returned.
        throw (T) thrown;
    }
}
