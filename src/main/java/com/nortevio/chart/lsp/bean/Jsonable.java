/*
 * Lets an implementer produce its own JSON text.
 */
package com.nortevio.chart.lsp.bean;

public interface Jsonable {
    public String toJson();
}
