/*
 * Holds one process-wide cached thread pool, created when the class loads, and getExecutorService
 * hands it to every caller.
 */
package com.nortevio.chart.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared pool of daemon threads for the chart's background work (fetching, caching).
 */
public class CachedPriorityExecutor {

    private static final AtomicInteger COUNT = new AtomicInteger();

    /**
     * A cached pool starts threads on demand and reuses idle ones, so the number of threads has no
     * fixed limit.
     */
    private static final ExecutorService EXECUTOR_SERVICE = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "chart-worker-" + COUNT.incrementAndGet());
            // Daemon threads do not keep the JVM alive.
            thread.setDaemon(true);
            return thread;
        }
    });

    public static ExecutorService getExecutorService() {
        return EXECUTOR_SERVICE;
    }
}
