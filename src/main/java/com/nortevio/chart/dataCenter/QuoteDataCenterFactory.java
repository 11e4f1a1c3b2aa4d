/*
 * Hands out one QuoteDataCenter per category and line type, kept in a FixedSizeCache sized 60. On
 * a miss it picks the subclass from the line type, stores it and returns what the cache's put
 * returns.
 */
package com.nortevio.chart.dataCenter;

import com.nortevio.chart.model.LineType;
import com.nortevio.chart.util.FixedSizeCache;

public class QuoteDataCenterFactory {
  private static FixedSizeCache<String, QuoteDataCenter> dataCenterCache = new FixedSizeCache<>(60);

  public static QuoteDataCenter getDataCenter(String categoryId, LineType lineType) {
    String key = getKey(categoryId, lineType);
    QuoteDataCenter quoteDataCenter = dataCenterCache.get(key);
    if (quoteDataCenter == null) {
      // Line types that are not listed throw IllegalArgumentException, so callers only get centers
      // for these values.
      switch (lineType) {
        case k1m:
        case k5m:
        case k15m:
        case k30m:
        case k60m:
        case jt60m:
        case k120m:
        case k180m:
        case k240m:
          quoteDataCenter = new MkQuoteDataCenter(categoryId, lineType);
          break;
        case k1d:
          quoteDataCenter = new DkQuoteDataCenter(categoryId, lineType);
          break;
        case k1w:
          quoteDataCenter = new K1wQuoteDataCenter(categoryId, lineType);
          break;
        case k1M:
          quoteDataCenter = new K1MQuoteDataCenter(categoryId, lineType);
          break;
        case avg:
          quoteDataCenter = new AvgQuoteDataCenter(categoryId, lineType);
          break;
        case avg2d:
          quoteDataCenter = new Avg2DQuoteDataCenter(categoryId, lineType);
          break;
        default:
          throw new IllegalArgumentException("===DataCenterFactory do not support the lineType: " + lineType);
      }
      // The result is taken from put's return value, not from the newly built object.
      quoteDataCenter = dataCenterCache.put(key, quoteDataCenter);
    }
    return quoteDataCenter;
  }

  private static String getKey(String categoryId, LineType lineType){
    // Category "abc" with a line value "x" gives the key "abc.x".
    return categoryId + "." + lineType.value;
  }

  /**
   * Only empties the cache; it calls no release on cached instances, and later lookups build fresh
   * ones.
   */
  public static void clearCache() {
    if (dataCenterCache != null) {
      dataCenterCache.clear();
    }
  }
}
