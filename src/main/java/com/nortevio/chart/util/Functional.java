/*
 * Single-method callback interface for functions that take and return plain Objects.
 */
package com.nortevio.chart.util;

/**
 * A function of two arguments.
 */
public interface Functional {

    Object apply(Object first, Object second);
}
