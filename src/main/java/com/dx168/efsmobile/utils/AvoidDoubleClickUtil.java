/*
 * Keeps the time of the last accepted tap in one static field shared by all callers, so a tap
 * anywhere in the app counts against it.
 */
package com.dx168.efsmobile.utils;

/**
 * Tells a second tap that follows the last one too closely, so an action started by a tap does
 * not run twice.
 */
public class AvoidDoubleClickUtil {

    private static final long MIN_CLICK_INTERVAL = 800;

    private static long lastClickTime;

    /**
     * True when called again within MIN_CLICK_INTERVAL ms of the last accepted tap; only accepted
     * taps restart the interval.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        // Worked: after a tap accepted at 1000 ms, a call at 1500 returns true and leaves 1000 in
        // place; one at 1800 returns false and becomes the new start.
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
