/*
 * Runs one-off tasks on a shared cached pool, and periodic tasks each on its own single-thread
 * scheduler, with helpers to cancel or shut them down.
 */
package com.zenbefen.android.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The app's background threads.
 */
public class ThreadPoolUtil {

    /**
     * Reuses idle threads and makes a new one whenever all threads are busy, so a submitted task
     * never waits in a queue.
     */
    private static final ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    @SuppressWarnings("unchecked")
    public static <T> Future<T> executeCachedThread(Runnable runnable) {
        // The cast only retypes the Future; for a Runnable, get() yields null once the task
        // finishes.
        return (Future<T>) cachedThreadPool.submit(runnable);
    }

    /**
     * Runs the task on its own scheduler every period (milliseconds) after the initial delay; release
     * the returned scheduler with releaseThreadPool.
     */
    public static ScheduledExecutorService executeScheduleAtFixedRate(Runnable runnable, long initialDelay, long period) {
        ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();
        service.scheduleAtFixedRate(runnable, initialDelay, period, TimeUnit.MILLISECONDS);
        return service;
    }

    public static void releaseThreadPool(Future<?> future) {
        if (future != null) {
            // true interrupts the task if it is running; a finished future is not affected.
            future.cancel(true);
        }
    }

    public static void releaseThreadPool(ScheduledExecutorService service) {
        if (service != null) {
            // Stops further runs and interrupts the running one; the scheduler cannot be used
            // again.
            service.shutdownNow();
        }
    }
}
