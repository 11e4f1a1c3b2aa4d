/*
 * Click listener that ChooseBankAdapter sets on each item view. It forwards the click to the
 * adapter's static handler while reporting it to a click-trace engine and an analytics aspect.
 * lambdaFactory$ wraps an adapter in a new listener. onClick enters the trace and builds a join
 * point, runs the handler, then in a finally block notifies the aspect and exits the trace.
 */
package com.dx168.efsmobile.trade.transfer;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@NBSInstrumented
final class ChooseBankAdapter$$Lambda$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    /**
     * The adapter whose mOnItemClickListener receives the click; fixed at construction.
     */
    private final ChooseBankAdapter arg$1;

    static {
        ajc$preClinit();
    }

    private ChooseBankAdapter$$Lambda$1(ChooseBankAdapter chooseBankAdapter) {
        this.arg$1 = chooseBankAdapter;
    }

    // Join point descriptor used by the click tracking aspect
    private static void ajc$preClinit() {
        // Builds the single onClick descriptor once at class load; each click reads it to make its
        // join point.
        Factory factory = new Factory("<Unknown>", ChooseBankAdapter$$Lambda$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.dx168.efsmobile.trade.transfer.ChooseBankAdapter$$Lambda$1",
                        "android.view.View", "arg0", "", "void"), 0);
    }

    @Override
    public void onClick(View view) {
        try {
            // Trace entry comes first and trace exit is the last step in finally, so the exit runs
            // whether the handler returns or throws.
            NBSEventTraceEngine.onClickEventEnter(view, this);
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
            try {
                // The adapter's handler ignores the click when no OnItemClickListener is set.
                ChooseBankAdapter._lambda$onCreateViewHolder$0(this.arg$1, view);
            } finally {
                // The aspect is notified after the handler and before the trace exits.
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                NBSEventTraceEngine.onClickEventExit();
            }
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    public static View.OnClickListener lambdaFactory$(ChooseBankAdapter chooseBankAdapter) {
        return new ChooseBankAdapter$$Lambda$1(chooseBankAdapter);
    }

    // Rethrows a checked throwable without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Throws the caught throwable as is, so the declared RuntimeException result is never
        // produced.
        throw (T) thrown;
    }
}
