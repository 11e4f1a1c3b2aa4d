/*
 * Sends a click to QHHoldingRecycleAdapter._lambda$bindStopLossContent$18 with four captured
 * values: the adapter, a QHCreateOrderParameter, the holding wrapper and the view holder, plus the
 * clicked view. The parameter object is fixed when the listener is created, so each click hands
 * the handler that same instance. Tracing matches the other click listeners here:
 * NBSEventTraceEngine enter, the handler, then the ViewOnClickListenerAspectj report and trace
 * exit in a finally block.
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
final class StopLossOrderClickListener implements View.OnClickListener {

    /**
     * The static part is built once from this class's onClick signature and shared by all
     * instances.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    private final QHHoldingRecycleAdapter adapter;
    /**
     * The same reference is passed on every click; it is not copied here, so any change to it made
     * elsewhere shows up on the next click.
     */
    private final Parameter.QHCreateOrderParameter parameter;
    private final QHHoldingInfoWrapper wrapper;
    private final QHHoldingRecycleAdapter.QHHoldingViewHolder holder;

    static {
        initJoinPoints();
    }

    private StopLossOrderClickListener(QHHoldingRecycleAdapter adapter, Parameter.QHCreateOrderParameter parameter, QHHoldingInfoWrapper wrapper, QHHoldingRecycleAdapter.QHHoldingViewHolder holder) {
        this.adapter = adapter;
        this.parameter = parameter;
        this.wrapper = wrapper;
        this.holder = holder;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("<Unknown>", StopLossOrderClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.dx168.efsmobile.trade.holding.StopLossOrderClickListener", "android.view.View", "arg0", "",
                "void"), 0);
    }

    /**
     * The constructor is private, so this factory is the only entry point; the arguments go on in
     * the order the handler expects.
     */
    public static View.OnClickListener create(QHHoldingRecycleAdapter adapter, Parameter.QHCreateOrderParameter parameter, QHHoldingInfoWrapper wrapper, QHHoldingRecycleAdapter.QHHoldingViewHolder holder) {
        return new StopLossOrderClickListener(adapter, parameter, wrapper, holder);
    }

    @Override
    public void onClick(View view) {
        try {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            // Made before the try so the finally block can always report it.
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
            try {
                QHHoldingRecycleAdapter._lambda$bindStopLossContent$18(adapter, parameter, wrapper, holder, view);
            } finally {
                // In finally so the analytics report and the trace exit happen whether or not the
                // handler throws.
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                NBSEventTraceEngine.onClickEventExit();
            }
        } catch (Throwable thrown) {
            // Keeps the original exception type instead of wrapping it.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable unchanged, without wrapping checked exceptions
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
