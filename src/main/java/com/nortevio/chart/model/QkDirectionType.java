/*
 * Maps a signal type number to a direction.
 */
package com.nortevio.chart.model;

/**
 * Direction of a QK / BY signal: long (UP) or short (DOWN).
 */
public enum QkDirectionType {
    UP, DOWN;

    /**
     * A positive type (1) is UP, anything else DOWN.
     */
    public static QkDirectionType from(int type) {
        // Only types greater than 0 are UP; both 0 and -1 give DOWN.
        return type > 0 ? UP : DOWN;
    }
}
