/*
 * Wraps a value cache, a holding wrapper and a view holder as a click listener that calls
 * QHHoldingRecycleAdapter._lambda$bindLiquidationContent$8 with them and the clicked view. Its
 * capture order differs from the listener for _lambda$bindLiquidationContent$7: the wrapper comes
 * before the holder. The join-point descriptor is created once during class initialization. Every
 * click is traced through NBSEventTraceEngine and reported to ViewOnClickListenerAspectj in a
 * finally, and errors are rethrown as they are.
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
final /* synthetic */ class QHHoldingRecycleAdapter$$Lambda$11 implements View.OnClickListener {
    /**
     * Static and shared by all instances of this listener. It is set once by ajc$preClinit from
     * the static block, so it is ready before any onClick can run.
     */
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_0 = null;
    private final QHHoldingRecycleAdapter.ViewValueCache arg$1;
    private final QHHoldingInfoWrapper arg$2;
    private final QHHoldingRecycleAdapter.QHHoldingViewHolder arg$3;

    private QHHoldingRecycleAdapter$$Lambda$11(QHHoldingRecycleAdapter.ViewValueCache viewValueCache, QHHoldingInfoWrapper qHHoldingInfoWrapper, QHHoldingRecycleAdapter.QHHoldingViewHolder qHHoldingViewHolder) {
        this.arg$1 = viewValueCache;
        this.arg$2 = qHHoldingInfoWrapper;
        this.arg$3 = qHHoldingViewHolder;
    }

    private static /* synthetic */ void ajc$preClinit() {
        Factory factory = new Factory("<Unknown>", QHHoldingRecycleAdapter$$Lambda$11.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.dx168.efsmobile.trade.holding.QHHoldingRecycleAdapter$$Lambda$11", "android.view.View", "arg0", "", "void"), 0);
    }

    static {
        ajc$preClinit();
    }

    /**
     * The parameter order (cache, wrapper, holder) must stay the same as that of
     * _lambda$bindLiquidationContent$8, because the fields are forwarded by position.
     */
    public static View.OnClickListener lambdaFactory$(QHHoldingRecycleAdapter.ViewValueCache viewValueCache, QHHoldingInfoWrapper qHHoldingInfoWrapper, QHHoldingRecycleAdapter.QHHoldingViewHolder qHHoldingViewHolder) {
        return new QHHoldingRecycleAdapter$$Lambda$11(viewValueCache, qHHoldingInfoWrapper, qHHoldingViewHolder);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        try {
            // Opened before the join point and the handler, so the whole click sits inside one
            // traced span.
            NBSEventTraceEngine.onClickEventEnter(view, this);
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view);
            try {
                QHHoldingRecycleAdapter._lambda$bindLiquidationContent$8(this.arg$1, this.arg$2, this.arg$3, view);
            } finally {
                // This runs on both normal and exceptional exit. The aspect gets the join point
                // first, then onClickEventExit closes the span opened above.
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(makeJP);
                NBSEventTraceEngine.onClickEventExit();
            }
        } catch (Throwable undeclared$) {
            // Passes on the handler's throwable, or the tracing code's, without wrapping it.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // T is erased, so this throws the given object as it is. The return type only lets callers
        // write throw rethrow$(...).
        throw (T) thrown;
    }
}
