/*
 * Wraps the adapter, an order parameter object, a holding wrapper and a view holder as a click
 * listener. On click it calls QHHoldingRecycleAdapter._lambda$bindLiquidationContent$12 with those
 * four and the clicked view. The QHCreateOrderParameter is captured when the listener is built and
 * reused on every click of this listener. The onClick descriptor is built once in the static
 * block. Each click is traced through NBSEventTraceEngine and reported to
 * ViewOnClickListenerAspectj in a finally, and exceptions pass through rethrow$ unchanged.
 */
package com.dx168.efsmobile.trade.holding;

import android.view.View;

import com.dx168.trade.model.Parameter;
import com.dx168.trade.model.QHHoldingInfoWrapper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@NBSInstrumented
final /* synthetic */ class QHHoldingRecycleAdapter$$Lambda$15 implements View.OnClickListener {
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_0 = null;
    private final QHHoldingRecycleAdapter arg$1;
    /**
     * The same parameter object is handed to the handler on every click of this listener. Changes
     * made to it by one click are seen by later clicks.
     */
    private final Parameter.QHCreateOrderParameter arg$2;
    private final QHHoldingInfoWrapper arg$3;
    private final QHHoldingRecycleAdapter.QHHoldingViewHolder arg$4;

    private QHHoldingRecycleAdapter$$Lambda$15(QHHoldingRecycleAdapter qHHoldingRecycleAdapter, Parameter.QHCreateOrderParameter qHCreateOrderParameter, QHHoldingInfoWrapper qHHoldingInfoWrapper, QHHoldingRecycleAdapter.QHHoldingViewHolder qHHoldingViewHolder) {
        this.arg$1 = qHHoldingRecycleAdapter;
        this.arg$2 = qHCreateOrderParameter;
        this.arg$3 = qHHoldingInfoWrapper;
        this.arg$4 = qHHoldingViewHolder;
    }

    private static /* synthetic */ void ajc$preClinit() {
        Factory factory = new Factory("<Unknown>", QHHoldingRecycleAdapter$$Lambda$15.class);
        ajc$tjp_0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.dx168.efsmobile.trade.holding.QHHoldingRecycleAdapter$$Lambda$15", "android.view.View", "arg0", "", "void"), 0);
    }

    static {
        ajc$preClinit();
    }

    /**
     * The order (adapter, parameter, wrapper, holder) must match
     * _lambda$bindLiquidationContent$12, because onClick forwards the fields by position.
     */
    public static View.OnClickListener lambdaFactory$(QHHoldingRecycleAdapter qHHoldingRecycleAdapter, Parameter.QHCreateOrderParameter qHCreateOrderParameter, QHHoldingInfoWrapper qHHoldingInfoWrapper, QHHoldingRecycleAdapter.QHHoldingViewHolder qHHoldingViewHolder) {
        return new QHHoldingRecycleAdapter$$Lambda$15(qHHoldingRecycleAdapter, qHCreateOrderParameter, qHHoldingInfoWrapper, qHHoldingViewHolder);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        try {
            // Tracing begins before the handler, so the handler's work is inside the traced span.
            NBSEventTraceEngine.onClickEventEnter(view, this);
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view);
            try {
                QHHoldingRecycleAdapter._lambda$bindLiquidationContent$12(this.arg$1, this.arg$2, this.arg$3, this.arg$4, view);
            } finally {
                // Placed in finally, so the aspect is notified and the trace closed even if the
                // handler throws.
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(makeJP);
                NBSEventTraceEngine.onClickEventExit();
            }
        } catch (Throwable undeclared$) {
            // Rethrows the same throwable, checked or unchecked, so callers see the handler's own
            // failure.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // T is erased, so no cast check happens and the method always throws the argument itself.
        throw (T) thrown;
    }
}
