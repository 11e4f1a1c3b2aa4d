/*
 * An event object carrying a single public boolean, showInterecept, set at construction.
 */
package com.dx168.efsmobile.home;

public class RecycleScrolledEvent {
    public boolean showInterecept;

    public RecycleScrolledEvent(boolean showInterecept) {
        this.showInterecept = showInterecept;
    }
}
