/*
 * Keeps one eagerly built, shared instance, so every RSI reads the same periods.
 */
package com.nortevio.chart.index;

/**
 * RSI periods, default {6, 12}.
 */
public class RsiConfig extends IndexConfig {

    private static final RsiConfig INSTANCE = new RsiConfig();

    private RsiConfig() {
        super(new int[]{6, 12});
    }

    public static RsiConfig getInstance() {
        return INSTANCE;
    }
}
