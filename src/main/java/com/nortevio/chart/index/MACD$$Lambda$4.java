/*
 * Stateless singleton Guava Function used as a per-bar extractor: apply casts the input to
 * QuoteData and returns what a static MACD helper gives; lambdaFactory$ returns the one instance.
 */
package com.nortevio.chart.index;

import com.nortevio.chart.model.QuoteData;
import com.google.common.base.Function;

/**
 * Lambda implementation for com.google.common.base.Function interface
 */
@SuppressWarnings({"unused", "MethodDoesntCallSuperMethod"})
final class MACD$$Lambda$4 implements Function {
  private static final MACD$$Lambda$4 instance = new MACD$$Lambda$4();

  private MACD$$Lambda$4() {
  }

  @Override
  public Object apply(Object input) {
    return MACD._lambda$computeIndexData$3((QuoteData) input);
  }

  public static Function lambdaFactory$() {
    return instance;
  }
}
