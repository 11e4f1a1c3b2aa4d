/*
 * Handles a click by opening AuthenticationActivity for a result, with request code 231, from the
 * enclosing GestureLockActivity. The launch runs between NBSEventTraceEngine enter and exit calls,
 * and afterwards a join point built from a once-per-class static part is reported to
 * ViewOnClickListenerAspectj.
 */
package com.dx168.efsmobile.me.gesturelock;

import android.content.Intent;
import android.view.View;

import com.dx168.efsmobile.me.AuthenticationActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@NBSInstrumented
class GestureLockActivity$2 implements View.OnClickListener {
    /**
     * Built once in the static initializer, and every onClick call reuses it to make its per-click
     * join point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    final GestureLockActivity this$0;

    static {
        GestureLockActivity$2.ajc$preClinit();
    }

    GestureLockActivity$2(GestureLockActivity this$0) {
        this.this$0 = this$0;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GestureLockActivity.java", GestureLockActivity$2.class);
        // Describes onClick's signature, taking View v and returning void, so each click's join
        // point refers to this method.
        GestureLockActivity$2.ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dx168.efsmobile.me.gesturelock.GestureLockActivity$2", "android.view.View", "v", "", "void"), 93);
    }

    @Override
    public void onClick(View v) {
        try {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            JoinPoint point = Factory.makeJP(GestureLockActivity$2.ajc$tjp_0, this, this, v);
            try {
                // Runs inside the inner try so the finally block still reports the click and
                // closes the trace event if the launch throws.
                this$0.startActivityForResult(new Intent(this$0.context, AuthenticationActivity.class), 231);
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                NBSEventTraceEngine.onClickEventExit();
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // passes any throwable on unchanged, checked or not
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

}
