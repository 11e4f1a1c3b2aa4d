/*
 * Gives an object a string key; both lsp info beans return a time string.
 */
package com.nortevio.chart.lsp.bean;

public interface KeyInterface {
    String getKey();
}
