/*
 * Plain holder for the market, instrument, period and Ei that name a signal series.
 */
package com.nortevio.chart.model;

public class GoldenStairInfo {
    public String market;
    public String instrument;
    public int period;
    public String Ei;
}
