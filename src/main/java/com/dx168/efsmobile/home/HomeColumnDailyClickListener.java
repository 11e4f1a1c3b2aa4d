/*
 * Wraps one click handler in tracing. onClick opens an event-trace span and builds an AspectJ join
 * point from the static part prepared when the class is initialized. It then forwards the click,
 * with the held fragment, to HomeColumnFragment._lambda$setupDailyColumn$0, and reports the join
 * point to the view-click aspect afterwards. Instances are created only through lambdaFactory$.
 */
package com.dx168.efsmobile.home;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@NBSInstrumented
final class HomeColumnDailyClickListener implements View.OnClickListener {
    /**
     * Static join-point description for onClick. ajc$preClinit sets it once in the static
     * initializer, before any instance can receive a click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private final HomeColumnFragment fragment;

    static {
        ajc$preClinit();
    }

    private HomeColumnDailyClickListener(HomeColumnFragment fragment) {
        this.fragment = fragment;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("<Unknown>", HomeColumnDailyClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.dx168.efsmobile.home.HomeColumnFragment$$Lambda$1",
                "android.view.View", "arg0", "", "void"), 0);
    }

    @Override
    public void onClick(View arg0) {
        try {
            NBSEventTraceEngine.onClickEventEnter(arg0, this);
            // The join point is built before the handler runs, so the finally block always has it
            // to report.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, arg0);
            try {
                HomeColumnFragment._lambda$setupDailyColumn$0(fragment, arg0);
            } finally {
                // click tracking runs even if the handler throws
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                NBSEventTraceEngine.onClickEventExit();
            }
        } catch (Throwable undeclared$) {
            // rethrow$ throws the original object, so checked throwables from the handler reach
            // the caller unwrapped; its return value is never used.
            throw rethrow$(undeclared$);
        }
    }

    public static View.OnClickListener lambdaFactory$(HomeColumnFragment fragment) {
        return new HomeColumnDailyClickListener(fragment);
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so this throws the given throwable itself, without
        // wrapping or checking.
        throw (T) thrown;
    }
}
