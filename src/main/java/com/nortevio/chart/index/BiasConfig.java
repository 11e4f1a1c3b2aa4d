/*
 * Shared BIAS configuration created once, starting with the single period 6; every BIAS reads this
 * one instance.
 */
package com.nortevio.chart.index;

/**
 * BIAS period, default {6}.
 */
public class BiasConfig extends IndexConfig {

    private static final BiasConfig INSTANCE = new BiasConfig();

    private BiasConfig() {
        super(new int[]{6});
    }

    public static BiasConfig getInstance() {
        return INSTANCE;
    }
}
