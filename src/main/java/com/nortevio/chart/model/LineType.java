/*
 * Lists the chart periods. Each carries a lookup key, a tab label and the minutes between bars;
 * getByValue maps a key back to its constant.
 */
package com.nortevio.chart.model;

/**
 * Chart periods. value is the key used in tabs, preferences and intents, name is the text shown on
 * a tab, minutesOfAdjacentData the minutes between two bars (the request period).
 */
public enum LineType {
    avg("avg", "分时", 1),
    avg2d("avg2d", "两日", 1),
    k1m("k1m", "1分", 1),
    k5m("k5m", "5分", 5),
    k15m("k15m", "15分", 15),
    k30m("k30m", "30分", 30),
    k60m("k60m", "60分", 60),
    /**
     * jt60m and jt share the label "金阶", so the name cannot tell them apart; lookups go by value.
     */
    jt60m("jt60m", "金阶", 60),
    k120m("k120m", "120分", 120),
    k180m("k180m", "180分", 180),
    k240m("k240m", "240分", 240),
    k1d("k1d", "日K", 1440),
    k1w("k1w", "周K", 10080),
    k1M("k1M", "月K", 43200),
    mm("mm", "分钟", 5),
    jt("jt", "金阶", 60),
    lsp("lsp", "多空比", 1 << 28);

    public String value;
    public String name;
    public int minutesOfAdjacentData;

    LineType(String value, String name, int minutesOfAdjacentData) {
        this.value = value;
        this.name = name;
        this.minutesOfAdjacentData = minutesOfAdjacentData;
    }

    /**
     * Scans in declaration order with a case-sensitive match, so "k1M" finds the month constant
     * and "k1m" the one-minute one. Unknown keys and null both give null, because equals(null) is
     * false.
     */
    public static LineType getByValue(String value) {
        for (LineType t : LineType.values()) {
            if (t.value.equals(value)) {
                return t;
            }
        }
        return null;
    }
}
