package com.nortevio.chart.dataCenter;

import com.nortevio.chart.model.LineType;
import com.nortevio.chart.util.FixedSizeCache;

/**
 * Keeps at most ten BY data centers, keyed by category and line type.
 */
public class ByDataCenterFactory {
    private static FixedSizeCache<String, ByDataCenter> byDataCenterCache = new FixedSizeCache<>(10);

    public static ByDataCenter get(String categoryId, LineType lineType) {
        String key = categoryId + "." + lineType.value;
        ByDataCenter byDataCenter = byDataCenterCache.get(key);
        if (byDataCenter == null) {
            byDataCenter = byDataCenterCache.put(key, new ByDataCenter(categoryId, lineType));
        }
        return byDataCenter;
    }
}
