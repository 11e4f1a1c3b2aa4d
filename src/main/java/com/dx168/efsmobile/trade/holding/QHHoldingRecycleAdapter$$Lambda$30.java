/*
 * Click listener that holds only a view value cache and, on each click, passes it with the clicked
 * view to QHHoldingRecycleAdapter._lambda$bindTakeProfitContent$23. It is built through
 * lambdaFactory$. The call runs between NBSEventTraceEngine enter and exit hooks, and a Sensors
 * Data AspectJ callback receives a join point built from a static part prepared when the class
 * loads.
 */
package com.dx168.efsmobile.trade.holding;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@NBSInstrumented
final class QHHoldingRecycleAdapter$$Lambda$30 implements View.OnClickListener {
    /**
     * Filled by preClinit during class initialization, before any instance can call onClick.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    private final QHHoldingRecycleAdapter.ViewValueCache arg$1;

    static {
        preClinit();
    }

    private QHHoldingRecycleAdapter$$Lambda$30(QHHoldingRecycleAdapter.ViewValueCache cache) {
        this.arg$1 = cache;
    }

    @Override
    public void onClick(View view) {
        try {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            // Join point with this listener as this and target and the view as its one argument.
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
            try {
                QHHoldingRecycleAdapter._lambda$bindTakeProfitContent$23(this.arg$1, view);
            } finally {
                // In finally so the analytics and trace hooks still complete when the handler
                // throws.
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                NBSEventTraceEngine.onClickEventExit();
            }
        } catch (Throwable thrown) {
            // Passes the original throwable through unchanged rather than wrapping it.
            throw rethrow$(thrown);
        }
    }

    public static View.OnClickListener lambdaFactory$(QHHoldingRecycleAdapter.ViewValueCache cache) {
        return new QHHoldingRecycleAdapter$$Lambda$30(cache);
    }

    private static void preClinit() {
        Factory factory = new Factory("<Unknown>", QHHoldingRecycleAdapter$$Lambda$30.class);
        // Static part for a method-execution join point describing onClick(View) returning void.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dx168.efsmobile.trade.holding.QHHoldingRecycleAdapter$$Lambda$30", "android.view.View", "arg0", "", "void"), 0);
    }

    // Rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Erased cast, so checked exceptions escape without wrapping.
        throw (T) thrown;
    }
}
