/*
 * Shared BOLL configuration created once, starting with period 20 and band width 2; every BOLL
 * reads this one instance.
 */
package com.nortevio.chart.index;

/**
 * BOLL period and band width, default {20, 2}.
 */
public class BollConfig extends IndexConfig {

    private static final BollConfig INSTANCE = new BollConfig();

    private BollConfig() {
        super(new int[]{20, 2});
    }

    public static BollConfig getInstance() {
        return INSTANCE;
    }
}
