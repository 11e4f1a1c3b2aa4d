/*
 * Holds the Ei, Exch and Inst values passed to the constructor in public fields with those exact
 * names.
 */
package com.nortevio.chart.model;

public class IndexParams {
    public String Ei;
    public String Exch;
    public String Inst;

    public IndexParams(String ei, String exch, String inst) {
        this.Ei = ei;
        this.Exch = exch;
        this.Inst = inst;
    }
}
