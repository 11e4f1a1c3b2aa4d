/*
 * A single shared click listener that forwards each click to
 * GuidePageFragment._lambda$onCreateView$0 and wraps it in two tracing hooks. A join point
 * describing the onClick execution is built on every click and passed to the click aspect after
 * the handler runs, even when the handler throws. rethrow$ then lets any throwable leave onClick
 * unwrapped.
 */
package com.dx168.efsmobile.application.guide;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@NBSInstrumented
final class GuidePageFragment$$Lambda$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp$0 = null;
    /**
     * The listener holds no per-view state, so lambdaFactory$ hands out this same object for every
     * view.
     */
    private static final GuidePageFragment$$Lambda$1 instance;
    
    static {
        initJoinPoints_fragment();
        instance = new GuidePageFragment$$Lambda$1();
    }
    
    private GuidePageFragment$$Lambda$1() {}
    
    @Override
    public void onClick(View view) {
        try {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            JoinPoint ajc$tjp = Factory.makeJP(ajc$tjp$0, this, this, view);
            try {
                GuidePageFragment._lambda$onCreateView$0(view);
            }
            finally {
                // These calls sit in finally so the click aspect and the trace exit still run when
                // the handler throws.
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(ajc$tjp);
                NBSEventTraceEngine.onClickEventExit();
            }
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }
    
    public static View.OnClickListener lambdaFactory$() {
        return instance;
    }
    
    private static void initJoinPoints_fragment() {
        Factory factory = new Factory("<Unknown>", GuidePageFragment$$Lambda$1.class);
        ajc$tjp$0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dx168.efsmobile.application.guide.GuidePageFragment$$Lambda$1", "android.view.View", "arg0", "", "void"), 0);
    }

    // Rethrows any throwable without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
