/*
 * Hands out one shared GoldenStairDataProvider for each category and line type, created lazily and
 * kept in a static concurrent map.
 */
package com.nortevio.chart.dataProvider;

import com.nortevio.chart.model.LineType;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class GoldenStairDataProviderFactory {

    /**
     * Keys are categoryId, a dot and the line type's value.
     */
    private static ConcurrentMap<String, GoldenStairDataProvider> goldenStairDataProviderCache =
            new ConcurrentHashMap<>();

    public static GoldenStairDataProvider get(String categoryId, LineType lineType) {
        String key = getKey(categoryId, lineType);
        GoldenStairDataProvider goldenStairDataProvider = goldenStairDataProviderCache.get(key);
        if (goldenStairDataProvider != null) {
            return goldenStairDataProvider;
        }
        goldenStairDataProvider = new GoldenStairDataProvider();
        // Two threads can both miss the get. putIfAbsent keeps the first provider inserted and the
        // other new instance is dropped, so every caller for a key gets the same object.
        GoldenStairDataProvider oldGoldenStairDataProvider =  goldenStairDataProviderCache.putIfAbsent(key, goldenStairDataProvider);
        return oldGoldenStairDataProvider == null ? goldenStairDataProvider : oldGoldenStairDataProvider;
    }

    private static String getKey(String categoryId, LineType lineType) {
        return categoryId + "." + lineType.value;
    }


}
