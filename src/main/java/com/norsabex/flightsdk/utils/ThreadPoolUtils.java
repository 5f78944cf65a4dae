/*
 * Runs work off the main thread on a small bounded pool and posts results back through a
 * main-looper Handler. execute hands work to the pool only when it is called on the main thread;
 * from any other thread it runs the work inline. handleConsumeWork chains the two steps, so doWork
 * runs away from the main thread and result runs on it.
 */
package com.norsabex.flightsdk.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池管理类
 */
public class ThreadPoolUtils {
    /**
     * 核心线程数
     */
    public static final int CORE_POOL_SIZE = 3;

    /**
     * 最大线程数
     */
    public static final int MAX_POOL_SIZE = 4;

    /**
     * 空闲线程存活时间（单位：秒）
     */
    public static final int KEEP_ALIVE_TIME = 5000;

    public static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Holds at most four waiting tasks. The three core threads take the first tasks, and a fourth
     * thread starts only once the queue is full. With 4 tasks running and 4 queued, a ninth
     * concurrent task is rejected.
     */
    public static final BlockingQueue<Runnable> WORK_QUEUE = new ArrayBlockingQueue<>(MAX_POOL_SIZE);

    public static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        public final AtomicInteger integer = new AtomicInteger();

        @Override
        public Thread newThread(Runnable runnable) {
            // Threads are numbered from 0 in creation order.
            return new Thread(runnable, "UmeThreadPool thread:" + integer.getAndIncrement());
        }
    };

    /**
     * 被拒绝的任务直接丢弃
     */
    public static final RejectedExecutionHandler EXECUTION_HANDLER = (r, executor) -> {

    };

    /**
     * Rejected tasks are discarded without any error, so a handleConsumeWork callback whose task
     * is rejected never receives result.
     */
    public static final ThreadPoolExecutor THREAD_POOL = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME, TimeUnit.SECONDS, WORK_QUEUE, THREAD_FACTORY, EXECUTION_HANDLER);

    public static void execute(Runnable runnable) {
        if (isMainThread()) {
            THREAD_POOL.execute(runnable);
        } else {
            runnable.run();
        }
    }

    public static void runInMainThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            // Off the main thread the runnable is queued and runs later, possibly after this call
            // returns.
            HANDLER.post(runnable);
        }
    }

    public static void runInMainThreadDelay(Runnable runnable, long delay) {
        // Posts even when already on the main thread, so the runnable never runs inline.
        HANDLER.postDelayed(runnable, delay);
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public interface Callback<T> {
        /**
         * 执行工作 后台线程执行
         *
         * @return 返回结果
         */

        T doWork();

        /**
         * 返回结果 主线程执行
         *
         * @param result 工作结果
         */
        void result(T result);
    }


    public static <T> void handleConsumeWork(Callback<T> callback) {
        ThreadPoolUtils.execute(
                () -> {
                    T result = callback.doWork();
                    ThreadPoolUtils.runInMainThread(
                            () -> {
                                callback.result(result);
                            });
                });
    }
}
