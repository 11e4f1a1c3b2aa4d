/*
 * Holds one shared instance; MACD passes it to its base and reads values[0..2] as short, long and
 * signal.
 */
package com.nortevio.chart.index;

/**
 * MACD short, long and signal periods, default {12, 26, 9}.
 */
public class MacdConfig extends IndexConfig {

    private static final MacdConfig INSTANCE = new MacdConfig();

    private MacdConfig() {
        super(new int[]{12, 26, 9});
    }

    public static MacdConfig getInstance() {
        return INSTANCE;
    }
}
