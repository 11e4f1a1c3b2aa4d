package com.nortevio.chart.config;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the server-given index configs by "sid:lineType:indexType".
 */
public class IndexConfigHelper {

    private static Map<String, CustomIndexConfig> indexConfigs = new HashMap<>();

    private static String getKey(String sid, String lineType, String indexType) {
        return sid + ":" + lineType + ":" + indexType;
    }

    public static void setIndexConfig(CustomIndexConfig indexConfig) {
        if (indexConfig != null) {
            indexConfigs.put(getKey(indexConfig.sid, indexConfig.lineType, indexConfig.indexType), indexConfig);
        }
    }

    public static void restIndexConfig() {
        indexConfigs.clear();
    }

    /**
     * Returns null when no config was given for this instrument, line type and index.
     */
    public static CustomIndexConfig getIndexConfig(String sid, String lineType, String indexType) {
        return indexConfigs.get(getKey(sid, lineType, indexType));
    }
}
