/*
 * Immutable lookup from LineType to the type code that ByDataCenter sends with getBoYiData. k60m
 * and jt60m share "60", and get returns null for any line type without an entry.
 */
package com.nortevio.chart.dataCenter;

import com.nortevio.chart.model.LineType;
import com.google.common.collect.ImmutableMap;

/**
 * The Guava builder throws at class initialisation if a key is added twice.
 */
public class Constants {
    //  line type 转接口指定的type
    public static final ImmutableMap<LineType, String> LINE_TYPE_TO_QUOTATION_TYPE =
            new ImmutableMap.Builder<LineType, String>()
                    .put(LineType.k1m, "1")
                    .put(LineType.k5m, "5")
                    .put(LineType.k15m, "15")
                    .put(LineType.k30m, "30")
                    .put(LineType.k60m, "60")
                    .put(LineType.jt60m, "60")
                    .put(LineType.k120m, "120")
                    .put(LineType.k180m, "180")
                    .put(LineType.k240m, "240")
                    .put(LineType.k1d, "1440")
                    .put(LineType.k1w, "10080")
                    .put(LineType.k1M, "43200")
                    .build();
}
