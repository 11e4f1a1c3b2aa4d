/*
 * Holds the shared TJ settings. The periods live in the base IndexConfig; the band ratios and the
 * period clamp range are kept here. updateConfig replaces each part only when the incoming part is
 * usable.
 */
package com.nortevio.chart.index;

import com.nortevio.chart.config.CustomIndexConfig;

/**
 * TJ: the period of its middle line, the clamp range of that period, and the band ratios
 * {a1, b1, a2, b2} giving the outer band a1/a2 and the inner band b1/b2 away from the middle line.
 */
public class TjConfig extends IndexConfig {

    private static final TjConfig INSTANCE = new TjConfig();

    /**
     * With the defaults, the outer band lies 2/100 = 0.02 and the inner band 1/100 = 0.01 away
     * from the middle line.
     */
    private double[] ratio = new double[]{2, 1, 100, 100};
    private int[] range = new int[]{5, 120};

    private TjConfig() {
        super(new int[]{20});
    }

    public static TjConfig getInstance() {
        return INSTANCE;
    }

    /**
     * The array returned is the stored one itself, so a caller that edits it changes the shared
     * settings.
     */
    public double[] getRatio() {
        return ratio;
    }

    public int[] getRange() {
        return range;
    }

    /**
     * Takes the values of a server config; missing or too short parts keep the current ones.
     */
    public void updateConfig(CustomIndexConfig config) {
        if (config == null) {
            return;
        }
        if (config.value != null && config.value.length > 0) {
            setIndexValues(config.value);
        }
        // ratio[2] and ratio[3] are the divisors, so a zero in either keeps the old ratios.
        // Accepted arrays are stored as given, not copied.
        if (config.ratio != null && config.ratio.length >= 4 && config.ratio[2] != 0 && config.ratio[3] != 0) {
            ratio = config.ratio;
        }
        if (config.range != null && config.range.length >= 2) {
            range = config.range;
        }
    }
}
