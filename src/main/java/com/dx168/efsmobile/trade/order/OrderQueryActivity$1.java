/*
 * Click listener that holds the owning OrderQueryActivity and, on each click, starts
 * LimitFinishedQueryActivity from it. The static initializer builds the join point describing
 * onClick once. Each click is wrapped in a trace enter/exit pair and reported to the analytics
 * aspect.
 */
package com.dx168.efsmobile.trade.order;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.ViewOnClickListenerAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@NBSInstrumented
class OrderQueryActivity$1 implements View.OnClickListener {
  private static JoinPoint.StaticPart ajc$tjp_0 = null;
  final OrderQueryActivity activity;

  static {
    // Runs once when the class loads, so ajc$tjp_0 is set before any onClick builds a join point
    // from it.
    ajc$preClinit();
  }

  private static void ajc$preClinit() {
    Factory factory = new Factory("OrderQueryActivity.java", OrderQueryActivity$1.class);
    ajc$tjp_0 = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick", "com.dx168.efsmobile.trade.order.OrderQueryActivity$1",
            "android.view.View", "view", "", "void"), 74);
  }

  OrderQueryActivity$1(OrderQueryActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    try {
      NBSEventTraceEngine.onClickEventEnter(view, this);
      // The join point records this listener and the clicked view for the analytics aspect.
      JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
      try {
        this.activity.startActivity(new Intent(this.activity, LimitFinishedQueryActivity.class));
      } finally {
        ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
        NBSEventTraceEngine.onClickEventExit();
      }
    } catch (Throwable undeclared$) {
      // Any throwable, checked or not, leaves onClick unchanged through rethrow$.
      throw rethrow$(undeclared$);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    // The cast to T is erased at run time, so the original throwable is thrown as is while the
    // signature lets callers write "throw rethrow$(...)".
    throw (T) thrown;
  }
}
