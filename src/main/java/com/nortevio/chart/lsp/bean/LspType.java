/*
 * Lists the lsp types, each with a string value and a minutes-between-adjacent-data number.
 */
package com.nortevio.chart.lsp.bean;

public enum LspType {
    lsp("lsp", 1 << 28);

    public String value;
    public int minutesOfAdjacentData;

    private LspType(String value, int minutesOfAdjacentData) {
        this.value = value;
        this.minutesOfAdjacentData = minutesOfAdjacentData;
    }

    /**
     * Returns null when no type matches, including when value is null.
     */
    public static LspType getByValue(String value) {
        for (LspType t : LspType.values()) {
            if (t.value.equals(value)) {
                return t;
            }
        }
        return null;
    }
}
