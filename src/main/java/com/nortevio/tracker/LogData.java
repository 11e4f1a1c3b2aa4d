/*
 * Holds an immutable event record. The private constructor means instances come only from Builder,
 * which reads the package name from a Context once and stamps each eventNew with the current
 * wall-clock time. toString joins time, package, event and value with single spaces.
 */
package com.nortevio.tracker;

import android.content.Context;

/**
 * One tracked user event: its key, its readable name, the app it came from and when it happened.
 */
public class LogData {
    public final String packageName;
    public final String event;
    public final String value;
    public final long time;

    private LogData(String packageName, String event, String value, long time) {
        this.packageName = packageName;
        this.event = event;
        this.value = value;
        this.time = time;
    }

    @Override
    public String toString() {
        return time + " " + packageName + " " + event + " " + value;
    }

    public static class Builder {
        private final String packageName;

        public Builder(Context context) {
            this.packageName = context.getPackageName();
        }

        /**
         * A new event happening now.
         */
        public LogData eventNew(String event, String value) {
            return new LogData(packageName, event, value, System.currentTimeMillis());
        }
    }
}
