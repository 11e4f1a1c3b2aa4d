/*
 * Handles a click that dismisses the enclosing activity's backDialog and then finishes the
 * activity. The dismiss and finish run between NBSEventTraceEngine enter and exit calls, and the
 * finally block reports the click to ViewOnClickListenerAspectj with a join point built from the
 * static part prepared at class load.
 */
package com.dx168.efsmobile.me.gesturelock;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@NBSInstrumented
class GestureLockActivity$5 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0;
    final GestureLockActivity this$0;

    static {
        GestureLockActivity$5.ajc$preClinit();
    }

    GestureLockActivity$5(GestureLockActivity this$0) {
        this.this$0 = this$0;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GestureLockActivity.java", GestureLockActivity$5.class);
        GestureLockActivity$5.ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dx168.efsmobile.me.gesturelock.GestureLockActivity$5", "android.view.View", "v", "", "void"), 180);
    }

    @Override
    public void onClick(View v) {
        try {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            JoinPoint point = Factory.makeJP(GestureLockActivity$5.ajc$tjp_0, this, this, v);
            try {
                // Dismissed before finish so the dialog is not left showing on an activity that is
                // being torn down.
                this$0.backDialog.dismiss();
                // If dismiss throws, finish is skipped, but the finally block still reports the
                // click and closes the trace.
                this$0.finish();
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
