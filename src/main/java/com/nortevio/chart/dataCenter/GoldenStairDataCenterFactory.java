/*
 * Keeps at most ten GoldenStairDataCenter instances, one per category and line type, so repeated
 * fetches reuse the same center together with its inFetchNormal flag and subscription.
 */
package com.nortevio.chart.dataCenter;

import com.nortevio.chart.model.LineType;
import com.nortevio.chart.util.FixedSizeCache;

public class GoldenStairDataCenterFactory {
    private static FixedSizeCache<String, GoldenStairDataCenter> goldenStairDataCenterCache = new FixedSizeCache<>(10);

    public static GoldenStairDataCenter get(String categoryId, LineType lineType, String market, String inst) {
        String key = getKey(categoryId, lineType);
        GoldenStairDataCenter goldenStairDataCenter = goldenStairDataCenterCache.get(key);
        // market and inst are used only when a center is created, so a cached center keeps the
        // values it was built with; the center returned is whatever put gives back.
        if (goldenStairDataCenter == null) {
            goldenStairDataCenter = new GoldenStairDataCenter(categoryId, lineType, market, inst);
            goldenStairDataCenter = goldenStairDataCenterCache.put(key, goldenStairDataCenter);
        }
        return goldenStairDataCenter;
    }

    private static String getKey(String categoryId, LineType lineType) {
        return categoryId + "." + lineType.value;
    }
}
