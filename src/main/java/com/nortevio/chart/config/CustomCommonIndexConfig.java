package com.nortevio.chart.config;

/**
 * Server-given default values of an index, for every instrument.
 */
public class CustomCommonIndexConfig {
    public String indexType;
    public int[] value;
}
