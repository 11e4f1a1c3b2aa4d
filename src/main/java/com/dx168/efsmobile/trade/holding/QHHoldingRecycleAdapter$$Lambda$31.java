/*
 * Click listener that holds the adapter, an order parameter, a holding info wrapper and a view
 * holder. On each click it passes all four, with the clicked view, to
 * QHHoldingRecycleAdapter._lambda$bindTakeProfitContent$24. Instances come only from
 * lambdaFactory$, whose argument order matches the constructor and the handler. The handler call
 * is wrapped by NBSEventTraceEngine enter and exit hooks and a Sensors Data AspectJ click
 * callback, with the exit side in a finally block.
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
final class QHHoldingRecycleAdapter$$Lambda$31 implements View.OnClickListener {
    /**
     * Set once by preClinit when the class initializes and shared by all instances.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    /**
     * Final captured values, passed to the handler in this exact order; reordering either side
     * would hand the wrong object to the wrong parameter.
     */
    private final QHHoldingRecycleAdapter arg$1;
    private final Parameter.QHCreateOrderParameter arg$2;
    private final QHHoldingInfoWrapper arg$3;
    private final QHHoldingRecycleAdapter.QHHoldingViewHolder arg$4;

    static {
        preClinit();
    }

    private QHHoldingRecycleAdapter$$Lambda$31(QHHoldingRecycleAdapter adapter, Parameter.QHCreateOrderParameter parameter, QHHoldingInfoWrapper wrapper, QHHoldingRecycleAdapter.QHHoldingViewHolder holder) {
        this.arg$1 = adapter;
        this.arg$2 = parameter;
        this.arg$3 = wrapper;
        this.arg$4 = holder;
    }

    @Override
    public void onClick(View view) {
        try {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            // Join point names this listener as this and target and the clicked view as the
            // argument.
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
            try {
                QHHoldingRecycleAdapter._lambda$bindTakeProfitContent$24(this.arg$1, this.arg$2, this.arg$3, this.arg$4, view);
            } finally {
                // Runs in finally so the analytics callback and the trace exit follow the enter
                // hook even after an exception.
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                NBSEventTraceEngine.onClickEventExit();
            }
        } catch (Throwable thrown) {
            // rethrow$ throws the original throwable; its RuntimeException return type is only
            // there so this throw compiles.
            throw rethrow$(thrown);
        }
    }

    public static View.OnClickListener lambdaFactory$(QHHoldingRecycleAdapter adapter, Parameter.QHCreateOrderParameter parameter, QHHoldingInfoWrapper wrapper, QHHoldingRecycleAdapter.QHHoldingViewHolder holder) {
        return new QHHoldingRecycleAdapter$$Lambda$31(adapter, parameter, wrapper, holder);
    }

    private static void preClinit() {
        Factory factory = new Factory("<Unknown>", QHHoldingRecycleAdapter$$Lambda$31.class);
        // Static part describing execution of this class's onClick(View) returning void.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dx168.efsmobile.trade.holding.QHHoldingRecycleAdapter$$Lambda$31", "android.view.View", "arg0", "", "void"), 0);
    }

    // Rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable passes through unchanged.
        throw (T) thrown;
    }
}
