/*
 * Click listener that holds the adapter, a holding info wrapper and a view holder, and on each
 * click passes them with the clicked view to QHHoldingRecycleAdapter._lambda$onBindViewHolder$2.
 * It is built only through lambdaFactory$. The handler call is wrapped by NBSEventTraceEngine
 * enter and exit hooks and by a Sensors Data AspectJ click callback, and both after-hooks sit in a
 * finally block. Any throwable leaves onClick unchanged through rethrow$.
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
final class QHHoldingRecycleAdapter$$Lambda$3 implements View.OnClickListener {
    /**
     * Assigned once in the static initializer before any instance exists, then reused for every
     * click.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    /**
     * Captured at construction and passed to the handler in this order, adapter first.
     */
    private final QHHoldingRecycleAdapter arg$1;
    private final QHHoldingInfoWrapper arg$2;
    private final QHHoldingRecycleAdapter.QHHoldingViewHolder arg$3;

    static {
        preClinit();
    }

    private QHHoldingRecycleAdapter$$Lambda$3(QHHoldingRecycleAdapter adapter, QHHoldingInfoWrapper wrapper, QHHoldingRecycleAdapter.QHHoldingViewHolder holder) {
        this.arg$1 = adapter;
        this.arg$2 = wrapper;
        this.arg$3 = holder;
    }

    @Override
    public void onClick(View view) {
        try {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            // Join point names this listener as this and target and the clicked view as the
            // argument.
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
            try {
                QHHoldingRecycleAdapter._lambda$onBindViewHolder$2(this.arg$1, this.arg$2, this.arg$3, view);
            } finally {
                // In finally so the analytics callback and the trace exit run even if the handler
                // throws.
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                NBSEventTraceEngine.onClickEventExit();
            }
        } catch (Throwable thrown) {
            // Rethrows the handler's exception as is; the RuntimeException return type only
            // satisfies the throw statement.
            throw rethrow$(thrown);
        }
    }

    public static View.OnClickListener lambdaFactory$(QHHoldingRecycleAdapter adapter, QHHoldingInfoWrapper wrapper, QHHoldingRecycleAdapter.QHHoldingViewHolder holder) {
        return new QHHoldingRecycleAdapter$$Lambda$3(adapter, wrapper, holder);
    }

    private static void preClinit() {
        Factory factory = new Factory("<Unknown>", QHHoldingRecycleAdapter$$Lambda$3.class);
        // Static part describing execution of this class's onClick(View) returning void.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dx168.efsmobile.trade.holding.QHHoldingRecycleAdapter$$Lambda$3", "android.view.View", "arg0", "", "void"), 0);
    }

    // Rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The erased cast lets checked exceptions escape without being declared or wrapped.
        throw (T) thrown;
    }
}
