/*
 * Click listener that forwards each click to DailyNewsActivity.onResumeClick for one activity,
 * wrapped so the network trace engine and the analytics aspect record it. Instances come only from
 * create, because the constructor is private. The static join point is built once when the class
 * loads; each click then makes a join point, enters the trace engine, runs the handler and, in a
 * finally block, reports to the aspect and exits the trace. Any throwable from this sequence is
 * rethrown unchanged without being declared.
 */
package com.dx168.efsmobile.home;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@NBSInstrumented
final class DailyNewsActivityOnClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("<Unknown>", DailyNewsActivityOnClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dx168.efsmobile.home.DailyNewsActivity$$Lambda$1", "android.view.View", "arg0", "", "void"), 0);
    }

    private final DailyNewsActivity activity;

    private DailyNewsActivityOnClickListener(DailyNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            JoinPoint makeJP = Factory.makeJP(onClickJoinPoint, this, this, view);
            try {
                DailyNewsActivity.onResumeClick(activity, view);
            } finally {
                // In finally so the aspect sees the click and onClickEventExit pairs with
                // onClickEventEnter even when the handler throws.
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(makeJP);
                NBSEventTraceEngine.onClickEventExit();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static View.OnClickListener create(DailyNewsActivity activity) {
        return new DailyNewsActivityOnClickListener(activity);
    }

    // Rethrows the throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
