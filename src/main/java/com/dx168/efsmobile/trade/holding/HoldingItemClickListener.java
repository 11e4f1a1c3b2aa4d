/*
 * Turns a click on a holding row into a call to
 * QHHoldingRecycleAdapter._lambda$onBindViewHolder$1, passing the adapter, holding wrapper and
 * view holder captured when the listener was made, plus the clicked view. Each click is bracketed
 * by NBSEventTraceEngine enter and exit calls. After the handler, the click is reported to
 * ViewOnClickListenerAspectj through a join point built from a static part that is prepared once,
 * when the class loads.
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
final class HoldingItemClickListener implements View.OnClickListener {

    /**
     * Shared by every instance and set only by the static initializer, so it is ready before any
     * click can arrive.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    private final QHHoldingRecycleAdapter adapter;
    private final QHHoldingInfoWrapper wrapper;
    private final QHHoldingRecycleAdapter.QHHoldingViewHolder holder;

    static {
        initJoinPoints();
    }

    private HoldingItemClickListener(QHHoldingRecycleAdapter adapter, QHHoldingInfoWrapper wrapper, QHHoldingRecycleAdapter.QHHoldingViewHolder holder) {
        this.adapter = adapter;
        this.wrapper = wrapper;
        this.holder = holder;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("<Unknown>", HoldingItemClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.dx168.efsmobile.trade.holding.HoldingItemClickListener", "android.view.View", "arg0", "",
                "void"), 0);
    }

    /**
     * The constructor is private, so this is the only way to get an instance; callers see it only
     * as a View.OnClickListener.
     */
    public static View.OnClickListener create(QHHoldingRecycleAdapter adapter, QHHoldingInfoWrapper wrapper, QHHoldingRecycleAdapter.QHHoldingViewHolder holder) {
        return new HoldingItemClickListener(adapter, wrapper, holder);
    }

    @Override
    public void onClick(View view) {
        try {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            // The join point is built before the handler runs so the finally block always has one
            // to report, even if the handler throws.
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
            try {
                QHHoldingRecycleAdapter._lambda$onBindViewHolder$1(adapter, wrapper, holder, view);
            } finally {
                // Running in finally keeps each onClickEventEnter paired with onClickEventExit and
                // still reports the click when the handler fails.
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                NBSEventTraceEngine.onClickEventExit();
            }
        } catch (Throwable thrown) {
            // Tracing and handler failures pass out unchanged; rethrow's return type only lets
            // this be written as a throw.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable unchanged, without wrapping checked exceptions
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
