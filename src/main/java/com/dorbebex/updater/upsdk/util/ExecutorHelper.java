/*
 * Lazily creates one shared cached thread pool and runs tasks on it.
 */
package com.dorbebex.updater.upsdk.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's background executor for requests and image loading.
 */
public final class ExecutorHelper {
    private static volatile ExecutorService executor;

    private ExecutorHelper() {
    }

    public static ExecutorService getExecutor() {
        // Double-checked locking: the volatile field makes a pool created by one thread visible to
        // others, and the lock keeps two threads from both creating one.
        if (executor == null) {
            synchronized (ExecutorHelper.class) {
                if (executor == null) {
                    executor = Executors.newCachedThreadPool();
                }
            }
        }
        return executor;
    }

    public static void execute(Runnable runnable) {
        getExecutor().execute(runnable);
    }
}
