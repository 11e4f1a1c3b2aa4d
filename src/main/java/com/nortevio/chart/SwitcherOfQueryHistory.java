/*
 * Keeps a single process-wide switch, created on first getInstance, whose volatile canFetch flag
 * starts true and is read and written through a getter and setter.
 */
package com.nortevio.chart;

public class SwitcherOfQueryHistory {

    private static volatile SwitcherOfQueryHistory instance;

    private SwitcherOfQueryHistory() {
    }

    public static SwitcherOfQueryHistory getInstance() {
        if (instance == null) {
            instance = new SwitcherOfQueryHistory();
        }

        return instance;
    }

    private volatile boolean canFetch = true;

    public boolean isCanFetch() {
        return this.canFetch;
    }

    public void setCanFetch(boolean canFetch) {
        this.canFetch = canFetch;
    }
}
