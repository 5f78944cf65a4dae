package com.hihonor.assistant.thread;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.hihonor.assistant.utils.LogUtil;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * ThreadPoolUtils
 */
public class ThreadPoolUtils {
    private static final String TAG = "ThreadPoolUtils";
    /**
     * Measured in seconds, because the pool is built with TimeUnit.SECONDS.
     */
    private static final int KEEP_ALIVE_TIME = 1000;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    /**
     * The queue is bounded at 500. Threads beyond the core count start only once it is full. When
     * it is full and the maximum is reached, REJECT_HANDLER only logs, so the task is dropped.
     */
    private static final BlockingQueue<Runnable> WORK_QUEUE = new LinkedBlockingDeque<>(
            500);
    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger integer = new AtomicInteger();

        @Override
        public Thread newThread(Runnable runnable) {
            // The name is the runnable's toString plus a counter. The named wrappers rename the
            // thread again when their task starts.
            return new Thread(runnable, runnable.toString() + integer.incrementAndGet());
        }
    };

    private static final RejectedExecutionHandler REJECT_HANDLER =
            (runnable, executor) -> {
                if (runnable == null) {
                    return;
                }
                LogUtil.info(TAG, "rejected:%s", runnable.toString());
            };

    private static final ThreadPoolExecutor threadPool;

    static {
        // Example: with 8 processors the core size is 9 and the maximum is 17.
        int count = Runtime.getRuntime().availableProcessors();
        threadPool = new ThreadPoolExecutor(count + 1, count * 2 + 1, KEEP_ALIVE_TIME,
                TimeUnit.SECONDS, WORK_QUEUE, THREAD_FACTORY, REJECT_HANDLER);
    }

    /**
     * run on the thread pool when called from the main thread, otherwise run on the calling thread
     *
     * @param runnable runnable
     */
    public static void execute(Runnable runnable) {
        execute(runnable, "ThreadPoolUtils");
    }

    /**
     * run on the thread pool when called from the main thread, otherwise run on the calling thread
     *
     * @param runnable runnable
     * @param businessName name given to the running thread
     */
    public static void execute(Runnable runnable, String businessName) {
        // Off the main thread the work runs synchronously on the caller, not on the pool.
        if (isMainThread()) {
            executeForce(runnable, businessName);
        } else {
            new Runnable() {
                @Override
                public void run() {
                    // Renames the calling thread itself, and the name is not restored afterwards.
                    Thread.currentThread().setName(toString());
                    runnable.run();
                }

                @NonNull
                @Override
                public String toString() {
                    return businessName;
                }
            }.run();
        }
    }

    /**
     * force to execute goto thread pool
     *
     * @param runnable runnable
     */
    @Deprecated
    public static void executeForce(Runnable runnable) {
        // No name wrapper here, so the thread keeps whatever name it already had.
        threadPool.execute(runnable);
    }

    /**
     * force to execute goto thread pool
     *
     * @param runnable runnable
     * @param businessName name given to the running thread
     */
    public static void executeForce(Runnable runnable, String businessName) {
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                // A pool thread keeps this name after the task ends, until a later wrapped task
                // renames it.
                Thread.currentThread().setName(toString());
                runnable.run();
            }

            @NonNull
            @Override
            public String toString() {
                return businessName;
            }
        });
    }

    /**
     * execute on the given pool
     *
     * @param pool pool to run on
     * @param runnable runnable
     * @param businessName name given to the running thread
     */
    public static void execute(ThreadPoolExecutor pool, Runnable runnable,
                               String businessName) {
        // Rejection follows the given pool's own policy, not REJECT_HANDLER.
        pool.execute(new Runnable() {
            @Override
            public void run() {
                Thread.currentThread().setName(toString());
                runnable.run();
            }

            @NonNull
            @Override
            public String toString() {
                return businessName;
            }
        });
    }

    /**
     * execute goto main thread
     *
     * @param runnable runnable
     */
    public static void runInMainThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            // Posted to the main looper; it runs later, after this method returns.
            HANDLER.post(runnable);
        }
    }

    /**
     * check is main thread
     *
     * @return true or false
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * <p>handleConsumeWork.</p>
     *
     * @param callback a {@link Callback} object
     * @param <T> a T class
     */
    @Deprecated
    public static <T> void handleConsumeWork(final Callback<T> callback) {
        // The result is always delivered on the main thread. If this is called off the main
        // thread, doWork runs synchronously on the caller first.
        execute(() -> {
            final T result = callback.doWork();
            runInMainThread(() -> callback.result(result));
        }, TAG);
    }

    public static <T> void handleConsumeWork(final Callback<T> callback, String businessName) {
        execute(() -> {
            final T result = callback.doWork();
            runInMainThread(() -> callback.result(result));
        }, businessName);
    }

    /**
     * get the shared thread pool
     *
     * @return the thread pool
     */
    @NonNull
    public static ExecutorService getThreadPool() {
        // This is the shared pool, so shutting it down stops execute work for every user.
        return threadPool;
    }

    /**
     * Callback
     *
     * @param <T> a T class
     */
    public interface Callback<T> {
        /**
         * do work
         *
         * @return T
         */
        T doWork();

        /**
         * the result of {@link Callback#doWork()}
         *
         * @param work result
         */
        void result(T work);
    }
}
