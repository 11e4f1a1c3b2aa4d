/*
 * Shared KDJ configuration created once, starting with period 9 and smoothing 3 and 3; every KDJ
 * reads this instance.
 */
package com.nortevio.chart.index;

/**
 * KDJ period and the K and D smoothing, default {9, 3, 3}.
 */
public class KdjConfig extends IndexConfig {

    private static final KdjConfig INSTANCE = new KdjConfig();

    private KdjConfig() {
        super(new int[]{9, 3, 3});
    }

    public static KdjConfig getInstance() {
        return INSTANCE;
    }
}
