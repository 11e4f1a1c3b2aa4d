/*
 * Maps index name constants to shared index configuration objects and to shared index line
 * instances, both built once into immutable maps when the class loads. Callers look up by name and
 * can test membership first, because a lookup of a name not in a map returns null. The line map
 * has more keys than the config map, and several declared names are keys of neither map.
 */
package com.nortevio.chart.index;

import com.google.common.collect.ImmutableMap;

import java.util.Set;

public class IndexFactory {
    public static final String INDEX_VOLUME = "VOLUME";
    public static final String INDEX_MACD = "MACD";
    public static final String INDEX_BOLL = "BOLL";
    public static final String INDEX_MA = "MA";
    public static final String INDEX_KDJ = "KDJ";
    public static final String INDEX_RSI = "RSI";
    public static final String INDEX_EMPTY = "EMPTY";
    public static final String INDEX_BIAS = "BIAS";
    public static final String INDEX_LSP = "LSP";
    public static final String INDEX_TJ = "TJ";
    public static final String INDEX_QK = "QK";
    public static final String INDEX_QKT = "QKT";
    public static final String INDEX_BY = "BY";
    public static final String INDEX_GOLDEN_STAIR = "GOLDEN_STAIR";
    public static final String INDEX_CALENDAR = "CALENDAR";

    /**
     * Keys must be distinct: ImmutableMap.Builder.build throws on a duplicate key, which would
     * make class initialization fail.
     */
    private static ImmutableMap<String, IndexConfig> indexConfigs = new ImmutableMap.Builder<String, IndexConfig>()
            .put(INDEX_MA, MaConfig.getInstance())
            .put(INDEX_BOLL, BollConfig.getInstance())
            .put(INDEX_MACD, MacdConfig.getInstance())
            .put(INDEX_KDJ, KdjConfig.getInstance())
            .put(INDEX_RSI, RsiConfig.getInstance())
            .put(INDEX_BIAS, BiasConfig.getInstance())
            .build();

    /**
     * One line object per name is created here and handed to every caller of getIndexLine, so any
     * state a line holds, such as its last computed series, is shared by all callers.
     */
    private static ImmutableMap<String, IndexLine> indexLines = new ImmutableMap.Builder<String, IndexLine>()
            .put(INDEX_MA, new MA())
            .put(INDEX_BOLL, new BOLL())
            .put(INDEX_MACD, new MACD())
            .put(INDEX_KDJ, new KDJ())
            .put(INDEX_RSI, new RSI())
            .put(INDEX_BIAS, new BIAS())
            .put(INDEX_TJ, new TJ())
            .put(INDEX_VOLUME, new VOLUME())
            .put(INDEX_EMPTY, new EmptyIndexLine())
            .build();

    public static IndexConfig getIndexConfig(String indexName) {
        return indexConfigs.get(indexName);
    }


    public static IndexLine getIndexLine(String indexName) {
        return indexLines.get(indexName);
    }

    public static boolean isValidIndexConfig(String indexName) {
        return indexConfigs.containsKey(indexName);
    }


    public static boolean isValidIndexLine(String indexName) {
        return indexLines.containsKey(indexName);
    }

    /**
     * Returns the immutable key view of the line map, which keeps the insertion order used above.
     */
    public static Set<String> getLineIndexNames(){
        return indexLines.keySet();
    }
}
