/*
 * Singleton Functional with no state: it casts both arguments to Float, delegates to a static MACD
 * helper, and lambdaFactory$ returns the same object each time.
 */
package com.nortevio.chart.index;

import com.nortevio.chart.util.Functional;

/**
 * Lambda implementation for com.nortevio.chart.util.Functional interface
 */
@SuppressWarnings({"unused", "MethodDoesntCallSuperMethod"})
final class MACD$$Lambda$5 implements Functional {
  private static final MACD$$Lambda$5 instance = new MACD$$Lambda$5();

  private MACD$$Lambda$5() {
  }

  @Override
  public Object apply(Object first, Object second) {
    return MACD._lambda$computeIndexData$4((Float) first, (Float) second);
  }

  public static Functional lambdaFactory$() {
    return instance;
  }
}
