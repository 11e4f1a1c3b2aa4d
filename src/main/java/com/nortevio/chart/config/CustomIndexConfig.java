package com.nortevio.chart.config;

/**
 * Server-given parameters of an index for one instrument (sid) and line type value: index values,
 * band ratios and the allowed range of the period (used by TJ).
 */
public class CustomIndexConfig {
    public String sid;
    public String lineType;
    public String indexType;
    public int[] value;
    public double[] ratio;
    public int[] range;
}
