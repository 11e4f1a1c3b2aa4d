/*
 * Stateless singleton Guava Function that casts its input to QuoteData and forwards it to a static
 * MACD helper; lambdaFactory$ always returns this one shared instance.
 */
package com.nortevio.chart.index;

import com.nortevio.chart.model.QuoteData;
import com.google.common.base.Function;

/**
 * Lambda implementation for com.google.common.base.Function interface
 */
@SuppressWarnings({"unused", "MethodDoesntCallSuperMethod"})
final class MACD$$Lambda$1 implements Function {
  private static final MACD$$Lambda$1 instance = new MACD$$Lambda$1();

  private MACD$$Lambda$1() {
  }

  @Override
  public Object apply(Object input) {
    return MACD._lambda$commonComputeIndexData$0((QuoteData) input);
  }

  public static Function lambdaFactory$() {
    return instance;
  }
}
