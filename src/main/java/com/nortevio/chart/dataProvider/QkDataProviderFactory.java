package com.nortevio.chart.dataProvider;

import com.nortevio.chart.model.LineType;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Keeps one QK provider per category, line type and index name for the whole process.
 */
public class QkDataProviderFactory {

    private static ConcurrentMap<String, QkDataProvider> qkDataProviderCache = new ConcurrentHashMap<>();

    public static QkDataProvider get(String categoryId, LineType lineType, String indexName) {
        String key = categoryId + "." + lineType.value + "." + indexName;
        QkDataProvider qkDataProvider = qkDataProviderCache.get(key);
        if (qkDataProvider != null) {
            return qkDataProvider;
        }
        qkDataProvider = new QkDataProvider();
        QkDataProvider old = qkDataProviderCache.putIfAbsent(key, qkDataProvider);
        return old == null ? qkDataProvider : old;
    }
}
