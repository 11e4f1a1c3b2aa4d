/*
 * Forwards view clicks to QHHoldingFragment._lambda$initViews$1 with the bound fragment and the
 * clicked view. Each click is wrapped in NBS trace enter and exit calls and in an AspectJ join
 * point that is handed to the Sensors Data click aspect. The static initializer builds the
 * join-point description once, before any click, so onClick only has to create a join point per
 * click.
 */
package com.dx168.efsmobile.trade.holding;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@NBSInstrumented
final class InitViewsClickListener1 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private final QHHoldingFragment fragment;

    static {
        InitViewsClickListener1.ajc$preClinit();
    }

    private InitViewsClickListener1(QHHoldingFragment qHHoldingFragment) {
        this.fragment = qHHoldingFragment;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("<Unknown>", InitViewsClickListener1.class);
        // Describes an onClick method of QHHoldingFragment$$Lambda$2 that takes one View named
        // arg0 and returns void; each join point made in onClick reports this description.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dx168.efsmobile.trade.holding.QHHoldingFragment$$Lambda$2", "android.view.View", "arg0", "", "void"), 0);
    }

    @Override
    public void onClick(View view) {
        try {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view);
            try {
                QHHoldingFragment._lambda$initViews$1(this.fragment, view);
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(makeJP);
                NBSEventTraceEngine.onClickEventExit();
            }
        } catch (Throwable undeclared$) {
            // onClick declares no checked exceptions, so rethrow$ lets any throwable, checked or
            // not, leave unchanged instead of being wrapped.
            throw rethrow$(undeclared$);
        }
    }

    public static View.OnClickListener lambdaFactory$(QHHoldingFragment qHHoldingFragment) {
        return new InitViewsClickListener1(qHHoldingFragment);
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
