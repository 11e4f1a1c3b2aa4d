/*
 * Forwards view clicks to the static QHHoldingFragment._lambda$initViews$2 with only the clicked
 * view; no fragment is bound, so one shared listener serves every caller. Each click is wrapped in
 * NBS trace enter and exit calls and in an AspectJ join point handed to the Sensors Data click
 * aspect. The join-point description is built once in the static initializer.
 */
package com.dx168.efsmobile.trade.holding;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@NBSInstrumented
final class InitViewsClickListener2 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static final InitViewsClickListener2 instance;

    static {
        InitViewsClickListener2.ajc$preClinit();
        // Built once, after the join-point description is set; every factory call returns this
        // same listener.
        instance = new InitViewsClickListener2();
    }

    private InitViewsClickListener2() {
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("<Unknown>", InitViewsClickListener2.class);
        // Describes an onClick of QHHoldingFragment$$Lambda$3 taking one View named arg0 and
        // returning void, reported by each join point made in onClick.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dx168.efsmobile.trade.holding.QHHoldingFragment$$Lambda$3", "android.view.View", "arg0", "", "void"), 0);
    }

    @Override
    public void onClick(View view) {
        try {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view);
            try {
                QHHoldingFragment._lambda$initViews$2(view);
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(makeJP);
                NBSEventTraceEngine.onClickEventExit();
            }
        } catch (Throwable undeclared$) {
            // Lets any throwable escape unchanged through rethrow$, because onClick cannot declare
            // checked exceptions.
            throw rethrow$(undeclared$);
        }
    }

    public static View.OnClickListener lambdaFactory$() {
        return instance;
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
