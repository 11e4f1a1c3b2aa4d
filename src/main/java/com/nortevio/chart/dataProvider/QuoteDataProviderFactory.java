/*
 * Gives each category and line type one shared QuoteDataProvider, picking the average-line or
 * candlestick subclass by line type and caching it in a static concurrent map.
 */
package com.nortevio.chart.dataProvider;

import com.nortevio.chart.model.LineType;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class QuoteDataProviderFactory {

    /**
     * Starts with room for 60 entries and grows as needed.
     */
    private static ConcurrentMap<String, QuoteDataProvider> dataProviderCache = new ConcurrentHashMap<>(60);

    public static QuoteDataProvider getDataProvider(String categoryId, LineType lineType) {
        String key = getKey(categoryId, lineType);
        QuoteDataProvider dataProvider = dataProviderCache.get(key);
        if (dataProvider != null) return dataProvider;

        // The two average types map to AvgDataProvider, and the listed k types and jt60m map to
        // KlineDataProvider.
        switch (lineType) {
            case avg:
            case avg2d:
                dataProvider = new AvgDataProvider();
                break;
            case k1m:
            case k5m:
            case k15m:
            case k30m:
            case jt60m:
            case k60m:
            case k120m:
            case k180m:
            case k240m:
            case k1d:
            case k1w:
            case k1M:
                dataProvider = new KlineDataProvider();
                break;
            default:
                // Any other line type fails before the cache is touched.
                throw new IllegalArgumentException("===DataProviderFactory do not support the lineType: " + lineType);
        }

        //两边都有可能插入成功，以返回插入成功的对象为准
        QuoteDataProvider oldDataProvider =  dataProviderCache.putIfAbsent(key, dataProvider);
        return oldDataProvider == null ? dataProvider : oldDataProvider;
    }

    private static String getKey(String categoryId, LineType lineType) {
        // Two requests share an instance only when both categoryId and the line type's value
        // match.
        return categoryId + "." + lineType.value;
    }

}
