/*
 * Click listener holding a FuturesBaseDialog and a Dialog. On each click it passes both, plus the
 * clicked view, to FuturesBaseDialog._lambda$init$0. That call is wrapped in NBSEventTraceEngine
 * enter and exit calls and in an AspectJ join point, which goes to ViewOnClickListenerAspectj
 * after the handler runs. The constructor is private, so instances come only from lambdaFactory$.
 */
package com.dx168.efsmobile.widgets.dialog;

import android.app.Dialog;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@NBSInstrumented
final /* synthetic */ class FuturesBaseDialog$$Lambda$1 implements View.OnClickListener {
    /**
     * Static description of onClick. It is built once in the static initializer, before any click,
     * and shared by every join point this class creates.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private final FuturesBaseDialog baseDialog;
    private final Dialog dialog;

    private FuturesBaseDialog$$Lambda$1(FuturesBaseDialog baseDialog, Dialog dialog) {
        this.baseDialog = baseDialog;
        this.dialog = dialog;
    }

    public void onClick(View arg0) {
        NBSEventTraceEngine.onClickEventEnter(arg0, this);
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, arg0);
        try {
            FuturesBaseDialog._lambda$init$0(this.baseDialog, this.dialog, arg0);
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    public static View.OnClickListener lambdaFactory$(FuturesBaseDialog baseDialog, Dialog dialog) {
        return new FuturesBaseDialog$$Lambda$1(baseDialog, dialog);
    }

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("<Unknown>", FuturesBaseDialog$$Lambda$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dx168.efsmobile.widgets.dialog.FuturesBaseDialog$$Lambda$1", "android.view.View", "arg0", "", "void"), 0);
    }

}
