/*
 * Supplies executors. A shared instance holds an executor that posts each runnable to the Android
 * main looper, and getExecutorService builds a new thread pool whose size comes from the processor
 * count.
 */
package com.hihonor.hmf.tasks.impl;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorSingle {
    public static final ExecutorSingle instance = new ExecutorSingle();
    public final Executor executor;
    public static final int processors = Runtime.getRuntime().availableProcessors();
    /**
     * Worked example: with 4 processors, the pool gets 5 core threads and a maximum of 9.
     */
    public static final int corePoolSize = processors + 1;
    public static final int maximumPoolSize = processors * 2 + 1;

    public ExecutorSingle() {
        this.executor = new ExecutorTool();
    }

    public static ExecutorService getExecutorService() {
        // Each call creates a separate pool. With an unbounded LinkedBlockingQueue, tasks beyond
        // the running core threads wait in the queue. Idle threads, core threads included, end
        // after one second.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue());
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        return threadPoolExecutor;
    }

    /**
     * Returns the shared main-thread executor, not a pool.
     */
    public static Executor getExcutor() {
        return instance.executor;
    }

    // Runs tasks on the main thread
    public static class ExecutorTool implements Executor {
        private ExecutorTool() {
        }

        /**
         * Builds a new Handler on the main looper for each call. The runnable runs later on the
         * main thread, not on the caller's thread.
         */
        @Override
        public final void execute(Runnable runnable) {
            (new Handler(Looper.getMainLooper())).post(runnable);
        }
    }
}
