/*
 * Sends a click to QHHoldingRecycleAdapter._lambda$bindTakeProfitContent$21 with the row's
 * ViewValueCache, its view holder, a QHCreateOrderParameter and the clicked view. Unlike the
 * stop-loss order listener, it holds no adapter or holding wrapper. The handler is wrapped the
 * same way as the other click listeners: NBSEventTraceEngine enter first, then the
 * ViewOnClickListenerAspectj report and the trace exit in a finally block.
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
final class TakeProfitOrderClickListener implements View.OnClickListener {

    /**
     * Built once by the static block from this class's onClick signature and shared by all
     * instances.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    private final QHHoldingRecycleAdapter.ViewValueCache cache;
    private final QHHoldingRecycleAdapter.QHHoldingViewHolder holder;
    /**
     * The same reference is handed to the handler on every click; it is not copied here.
     */
    private final Parameter.QHCreateOrderParameter parameter;

    static {
        initJoinPoints();
    }

    private TakeProfitOrderClickListener(QHHoldingRecycleAdapter.ViewValueCache cache, QHHoldingRecycleAdapter.QHHoldingViewHolder holder, Parameter.QHCreateOrderParameter parameter) {
        this.cache = cache;
        this.holder = holder;
        this.parameter = parameter;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("<Unknown>", TakeProfitOrderClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.dx168.efsmobile.trade.holding.TakeProfitOrderClickListener", "android.view.View", "arg0", "",
                "void"), 0);
    }

    /**
     * The argument order here differs from the handler call, which also takes cache, holder, then
     * parameter.
     */
    public static View.OnClickListener create(QHHoldingRecycleAdapter.ViewValueCache cache, QHHoldingRecycleAdapter.QHHoldingViewHolder holder, Parameter.QHCreateOrderParameter parameter) {
        return new TakeProfitOrderClickListener(cache, holder, parameter);
    }

    @Override
    public void onClick(View view) {
        try {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            // Created before the try so the finally block always has a join point to report.
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
            try {
                QHHoldingRecycleAdapter._lambda$bindTakeProfitContent$21(cache, holder, parameter, view);
            } finally {
                // In finally so the trace exit and analytics report happen even when the handler
                // throws.
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                NBSEventTraceEngine.onClickEventExit();
            }
        } catch (Throwable thrown) {
            // Propagates the original throwable without wrapping.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable unchanged, without wrapping checked exceptions
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
