package com.nortevio.chart.dataProvider;

import com.nortevio.chart.model.LineType;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Keeps one BY provider per category and line type for the whole process.
 */
public class ByDataProviderFactory {

    private static ConcurrentMap<String, ByDataProvider> byDataProviderCache = new ConcurrentHashMap<>();

    public static ByDataProvider get(String categoryId, LineType lineType) {
        String key = categoryId + "." + lineType.value;
        ByDataProvider byDataProvider = byDataProviderCache.get(key);
        if (byDataProvider != null) {
            return byDataProvider;
        }
        byDataProvider = new ByDataProvider();
        ByDataProvider old = byDataProviderCache.putIfAbsent(key, byDataProvider);
        return old == null ? byDataProvider : old;
    }
}
