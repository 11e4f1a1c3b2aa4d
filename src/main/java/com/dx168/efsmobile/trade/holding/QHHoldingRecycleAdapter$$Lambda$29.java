/*
 * Click listener that holds a view value cache, a view holder and an order parameter captured when
 * it is built. On each click it passes them, with the clicked view, to
 * QHHoldingRecycleAdapter._lambda$bindTakeProfitContent$22. Instances come only from
 * lambdaFactory$, since the constructor is private. The call runs between NBSEventTraceEngine
 * enter and exit hooks. A Sensors Data AspectJ callback also receives a join point built from a
 * static part that is prepared once when the class loads.
 */
package com.dx168.efsmobile.trade.holding;

import android.view.View;

import com.dx168.trade.model.Parameter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@NBSInstrumented
final class QHHoldingRecycleAdapter$$Lambda$29 implements View.OnClickListener {
    /**
     * Set once by preClinit in the static initializer, and class initialization finishes before
     * any instance can exist, so onClick never sees it null.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    /**
     * The three captured values are final and are handed to the handler in field order, which must
     * match the handler's parameter order.
     */
    private final QHHoldingRecycleAdapter.ViewValueCache arg$1;
    private final QHHoldingRecycleAdapter.QHHoldingViewHolder arg$2;
    private final Parameter.QHCreateOrderParameter arg$3;

    static {
        preClinit();
    }

    private QHHoldingRecycleAdapter$$Lambda$29(QHHoldingRecycleAdapter.ViewValueCache cache, QHHoldingRecycleAdapter.QHHoldingViewHolder holder, Parameter.QHCreateOrderParameter parameter) {
        this.arg$1 = cache;
        this.arg$2 = holder;
        this.arg$3 = parameter;
    }

    @Override
    public void onClick(View view) {
        try {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            // Join point for this execution of onClick, with this listener as both this and target
            // and the clicked view as the only argument.
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
            try {
                QHHoldingRecycleAdapter._lambda$bindTakeProfitContent$22(this.arg$1, this.arg$2, this.arg$3, view);
            } finally {
                // Kept in finally so the analytics callback and the trace exit pair with the enter
                // hook even when the handler throws.
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                NBSEventTraceEngine.onClickEventExit();
            }
        } catch (Throwable thrown) {
            // rethrow$ is declared to return RuntimeException only so this throw statement
            // compiles; it rethrows the original throwable itself, unwrapped.
            throw rethrow$(thrown);
        }
    }

    public static View.OnClickListener lambdaFactory$(QHHoldingRecycleAdapter.ViewValueCache cache, QHHoldingRecycleAdapter.QHHoldingViewHolder holder, Parameter.QHCreateOrderParameter parameter) {
        return new QHHoldingRecycleAdapter$$Lambda$29(cache, holder, parameter);
    }

    private static void preClinit() {
        Factory factory = new Factory("<Unknown>", QHHoldingRecycleAdapter$$Lambda$29.class);
        // Static part for a method-execution join point describing onClick(View) returning void,
        // shared by every click on every instance.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dx168.efsmobile.trade.holding.QHHoldingRecycleAdapter$$Lambda$29", "android.view.View", "arg0", "", "void"), 0);
    }

    // Rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable passes through unchanged whether or
        // not it is checked.
        throw (T) thrown;
    }
}
