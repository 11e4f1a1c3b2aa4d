/*
 * Forwards a view click to BaseManageBidFragment._lambda$onBuyDialogShow$0 with the fragment
 * captured in lambdaFactory$. The call is wrapped by NBSEventTraceEngine enter and exit calls and
 * a ViewOnClickListenerAspectj notification. A JoinPoint built per click from the static ajc$tjp_0
 * carries the listener and view to that notification.
 */
package com.dx168.efsmobile.trade;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@NBSInstrumented
final class BaseManageBidFragment$$Lambda$1 implements View.OnClickListener {
  private static JoinPoint.StaticPart ajc$tjp_0 = null;

  private final BaseManageBidFragment fragment;

  static {
    // ajc$tjp_0 starts null and must be filled here, at class load, before any onClick passes it
    // to makeJP.
    ajc$preClinit();
  }

  private BaseManageBidFragment$$Lambda$1(BaseManageBidFragment fragment) {
    this.fragment = fragment;
  }

  private static void ajc$preClinit() {
    Factory factory = new Factory("<Unknown>", BaseManageBidFragment$$Lambda$1.class);
    ajc$tjp_0 = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick", "com.dx168.efsmobile.trade.BaseManageBidFragment$$Lambda$1",
            "android.view.View", "arg0", "", "void"), 0);
  }

  @Override
  public void onClick(View view) {
    try {
      NBSEventTraceEngine.onClickEventEnter(view, this);
      JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
      // The finally block notifies the aspect and closes the trace even when the handler throws,
      // so each enter has a matching exit.
      try {
        BaseManageBidFragment._lambda$onBuyDialogShow$0(this.fragment, view);
      } finally {
        ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
        NBSEventTraceEngine.onClickEventExit();
      }
    } catch (Throwable undeclared$) {
      // rethrow$ never returns; the throw only marks this path as ending for the compiler.
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Each call builds a new listener bound to the given fragment.
   */
  public static View.OnClickListener lambdaFactory$(BaseManageBidFragment fragment) {
    return new BaseManageBidFragment$$Lambda$1(fragment);
  }

  // Rethrows any throwable unchanged, without wrapping checked ones.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
