/*
 * Holds a result code and a count; code 1 is success, and any positive count means applied.
 */
package com.nortevio.chart.model;

public class ApplyStateResult {
    public int code;
    public int count;

    public boolean isSuccess() {
        return code == 1;
    }

    public boolean hasApplied() {
        return count > 0;
    }
}
