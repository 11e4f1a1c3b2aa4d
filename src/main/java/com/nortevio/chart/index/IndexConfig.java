/*
 * Holds an index's current parameters and its defaults, shared through each index's single config
 * instance.
 */
package com.nortevio.chart.index;

/**
 * Parameters of an index (e.g. the periods of MA), with their defaults.
 */
public abstract class IndexConfig {

    protected int[] indexValues;
    protected int[] defaultIndexValues;

    protected IndexConfig(int[] defaultIndexValues) {
        // Both fields are cloned from the argument, so the caller's array and the two fields never
        // share storage.
        this.defaultIndexValues = defaultIndexValues.clone();
        this.indexValues = defaultIndexValues.clone();
    }

    public int[] getIndexValues() {
        return indexValues;
    }

    public void setIndexValues(int[] indexValues) {
        this.indexValues = indexValues;
    }

    public int[] getDefaultIndexValues() {
        return defaultIndexValues.clone();
    }

    public void setDefaultIndexValues(int[] defaultIndexValues) {
        // Null or empty defaults are ignored and the previous ones are kept.
        if (defaultIndexValues != null && defaultIndexValues.length > 0) {
            this.defaultIndexValues = defaultIndexValues.clone();
        }
    }
}
