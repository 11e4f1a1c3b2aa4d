/*
 * Handles a click that dismisses the enclosing activity's backDialog and leaves the activity open.
 * As in the other click handlers here, the action runs between NBSEventTraceEngine enter and exit
 * calls, and afterwards a join point made from a once-built static part is handed to
 * ViewOnClickListenerAspectj.
 */
package com.dx168.efsmobile.me.gesturelock;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@NBSInstrumented
class GestureLockActivity$4 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0;
    final GestureLockActivity this$0;

    static {
        GestureLockActivity$4.ajc$preClinit();
    }

    GestureLockActivity$4(GestureLockActivity this$0) {
        this.this$0 = this$0;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GestureLockActivity.java", GestureLockActivity$4.class);
        GestureLockActivity$4.ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dx168.efsmobile.me.gesturelock.GestureLockActivity$4", "android.view.View", "v", "", "void"), 174);
    }

    @Override
    public void onClick(View v) {
        try {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // Made before the action so the finally block has a point to report even when dismiss
            // throws.
            JoinPoint point = Factory.makeJP(GestureLockActivity$4.ajc$tjp_0, this, this, v);
            try {
                this$0.backDialog.dismiss();
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
                NBSEventTraceEngine.onClickEventExit();
            }
        } catch (Throwable throwable) {
            // Also catches failures from the trace calls themselves, passing them on once the
            // finally block has run.
            throw rethrow(throwable);
        }
    }

    // passes any throwable on unchanged, checked or not
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

}
