/*
 * Keeps one eagerly built, shared instance, so every caller of getInstance reads the same MA
 * periods.
 */
package com.nortevio.chart.index;

/**
 * MA periods, default {5, 10, 20}.
 */
public class MaConfig extends IndexConfig {

    private static final MaConfig INSTANCE = new MaConfig();

    private MaConfig() {
        super(new int[]{5, 10, 20});
    }

    public static MaConfig getInstance() {
        return INSTANCE;
    }
}
