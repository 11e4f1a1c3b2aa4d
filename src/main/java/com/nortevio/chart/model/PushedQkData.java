/*
 * Holds a single pushed bar time.
 */
package com.nortevio.chart.model;

import org.joda.time.DateTime;

/**
 * Push telling that QK signals up to tradeDateNext are available.
 */
public class PushedQkData {
    public DateTime tradeDateNext;
}
