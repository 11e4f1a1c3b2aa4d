/*
 * Click listener that holds the adapter, a holding info wrapper and a view holder, and on each
 * click passes them with the clicked view to QHHoldingRecycleAdapter._lambda$onBindViewHolder$3.
 * It is built through lambdaFactory$. The call sits between NBSEventTraceEngine enter and exit
 * hooks, and a Sensors Data AspectJ callback receives a join point built from a static part
 * prepared once per class.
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
final class QHHoldingRecycleAdapter$$Lambda$4 implements View.OnClickListener {
    /**
     * Assigned in the static initializer, so it is ready before the first click.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    /**
     * Captured at construction and forwarded in this order to the handler.
     */
    private final QHHoldingRecycleAdapter arg$1;
    private final QHHoldingInfoWrapper arg$2;
    private final QHHoldingRecycleAdapter.QHHoldingViewHolder arg$3;

    static {
        preClinit();
    }

    private QHHoldingRecycleAdapter$$Lambda$4(QHHoldingRecycleAdapter adapter, QHHoldingInfoWrapper wrapper, QHHoldingRecycleAdapter.QHHoldingViewHolder holder) {
        this.arg$1 = adapter;
        this.arg$2 = wrapper;
        this.arg$3 = holder;
    }

    @Override
    public void onClick(View view) {
        try {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            // Join point with this listener as this and target and the clicked view as the single
            // argument.
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
            try {
                QHHoldingRecycleAdapter._lambda$onBindViewHolder$3(this.arg$1, this.arg$2, this.arg$3, view);
            } finally {
                // In finally so the hooks run even when the handler throws.
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                NBSEventTraceEngine.onClickEventExit();
            }
        } catch (Throwable thrown) {
            // The original throwable is rethrown as is, checked or not.
            throw rethrow$(thrown);
        }
    }

    public static View.OnClickListener lambdaFactory$(QHHoldingRecycleAdapter adapter, QHHoldingInfoWrapper wrapper, QHHoldingRecycleAdapter.QHHoldingViewHolder holder) {
        return new QHHoldingRecycleAdapter$$Lambda$4(adapter, wrapper, holder);
    }

    private static void preClinit() {
        Factory factory = new Factory("<Unknown>", QHHoldingRecycleAdapter$$Lambda$4.class);
        // Static part for the method-execution join point of onClick(View) returning void.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dx168.efsmobile.trade.holding.QHHoldingRecycleAdapter$$Lambda$4", "android.view.View", "arg0", "", "void"), 0);
    }

    // Rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Erased cast, so nothing is wrapped.
        throw (T) thrown;
    }
}
