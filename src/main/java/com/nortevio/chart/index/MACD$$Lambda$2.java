/*
 * Stateless singleton Functional that casts both arguments to Float and passes them to a static
 * MACD helper; lambdaFactory$ hands out the same instance on every call.
 */
package com.nortevio.chart.index;

import com.nortevio.chart.util.Functional;

/**
 * Lambda implementation for com.nortevio.chart.util.Functional interface
 */
@SuppressWarnings({"unused", "MethodDoesntCallSuperMethod"})
final class MACD$$Lambda$2 implements Functional {
  private static final MACD$$Lambda$2 instance = new MACD$$Lambda$2();

  private MACD$$Lambda$2() {
  }

  @Override
  public Object apply(Object first, Object second) {
    return MACD._lambda$commonComputeIndexData$1((Float) first, (Float) second);
  }

  public static Functional lambdaFactory$() {
    return instance;
  }
}
