/*
 * Click listener that holds the adapter, an order parameter and a holding info wrapper, and on
 * each click passes them with the clicked view to
 * QHHoldingRecycleAdapter._lambda$onBindViewHolder$4. It holds no view holder. It is created only
 * through lambdaFactory$. The handler call is wrapped by NBSEventTraceEngine enter and exit hooks
 * and a Sensors Data AspectJ click callback, and the exit side runs in a finally block.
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
final class QHHoldingRecycleAdapter$$Lambda$5 implements View.OnClickListener {
    /**
     * Filled by preClinit during class initialization and shared by all instances.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    /**
     * Final captured values, forwarded to the handler in this order, adapter first.
     */
    private final QHHoldingRecycleAdapter arg$1;
    private final Parameter.QHCreateOrderParameter arg$2;
    private final QHHoldingInfoWrapper arg$3;

    static {
        preClinit();
    }

    private QHHoldingRecycleAdapter$$Lambda$5(QHHoldingRecycleAdapter adapter, Parameter.QHCreateOrderParameter parameter, QHHoldingInfoWrapper wrapper) {
        this.arg$1 = adapter;
        this.arg$2 = parameter;
        this.arg$3 = wrapper;
    }

    @Override
    public void onClick(View view) {
        try {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            // Join point naming this listener as this and target and the view as the argument.
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
            try {
                QHHoldingRecycleAdapter._lambda$onBindViewHolder$4(this.arg$1, this.arg$2, this.arg$3, view);
            } finally {
                // In finally so the analytics callback and the trace exit still run after an
                // exception.
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                NBSEventTraceEngine.onClickEventExit();
            }
        } catch (Throwable thrown) {
            // Rethrows the handler's own throwable; the RuntimeException type only lets the throw
            // statement compile.
            throw rethrow$(thrown);
        }
    }

    public static View.OnClickListener lambdaFactory$(QHHoldingRecycleAdapter adapter, Parameter.QHCreateOrderParameter parameter, QHHoldingInfoWrapper wrapper) {
        return new QHHoldingRecycleAdapter$$Lambda$5(adapter, parameter, wrapper);
    }

    private static void preClinit() {
        Factory factory = new Factory("<Unknown>", QHHoldingRecycleAdapter$$Lambda$5.class);
        // Static part describing execution of onClick(View) returning void for this class.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dx168.efsmobile.trade.holding.QHHoldingRecycleAdapter$$Lambda$5", "android.view.View", "arg0", "", "void"), 0);
    }

    // Rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Erased cast, so checked exceptions pass through unchanged.
        throw (T) thrown;
    }
}
