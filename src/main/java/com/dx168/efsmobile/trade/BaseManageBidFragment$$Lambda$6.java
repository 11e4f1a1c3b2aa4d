/*
 * Passes a dialog button click, with the dialog and the which index, to the static
 * BaseManageBidFragment._lambda$checkInputValidity$5. Because nothing is captured, lambdaFactory$
 * returns a single instance created in the static initializer. Each click builds a JoinPoint from
 * ajc$tjp_0 and reports it to DialogOnClickAspectj in a finally block after the handler.
 */
package com.dx168.efsmobile.trade;

import android.content.DialogInterface;

import com.sensorsdata.analytics.android.sdk.aop.DialogOnClickAspectj;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

final class BaseManageBidFragment$$Lambda$6 implements DialogInterface.OnClickListener {
  private static JoinPoint.StaticPart ajc$tjp_0 = null;
  private static final BaseManageBidFragment$$Lambda$6 instance;

  static {
    // Runs first so the shared instance is never usable while ajc$tjp_0 is still null.
    ajc$preClinit();
    instance = new BaseManageBidFragment$$Lambda$6();
  }

  private BaseManageBidFragment$$Lambda$6() {
  }

  private static void ajc$preClinit() {
    Factory factory = new Factory("<Unknown>", BaseManageBidFragment$$Lambda$6.class);
    ajc$tjp_0 = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick", "com.dx168.efsmobile.trade.BaseManageBidFragment$$Lambda$6",
            "android.content.DialogInterface:int", "arg0:arg1", "", "void"), 0);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    try {
      // The int which is wrapped via Conversions.intObject to fit makeJP's object arguments.
      JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, dialog, Conversions.intObject(which));
      try {
        BaseManageBidFragment._lambda$checkInputValidity$5(dialog, which);
      } finally {
        // Runs whether or not the handler throws.
        DialogOnClickAspectj.aspectOf().onClickAOP(point);
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  /**
   * Shared singleton; no new object per call.
   */
  public static DialogInterface.OnClickListener lambdaFactory$() {
    return instance;
  }

  // Rethrows any throwable unchanged, without wrapping checked ones.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
