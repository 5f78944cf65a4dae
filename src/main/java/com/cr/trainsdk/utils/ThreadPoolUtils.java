/*
 * Moves work between the main thread and background threads. execute sends tasks from main-thread
 * callers to the assistant thread pool under the name trainsdk, and runInMainThread brings work
 * back to the main looper. handleConsumeWork chains the two: Callback.doWork runs off the main
 * thread, and its value reaches Callback.result on the main thread.
 */
package com.cr.trainsdk.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 线程工具类--把任务分发到线程
 */
public class ThreadPoolUtils {

    public static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * 分发任务， 在主线程调用则分发到线程池，非主线程则直接在当前线程执行
     */
    public static void execute(Runnable runnable) {
        if (isMainThread()) {
            com.hihonor.assistant.thread.ThreadPoolUtils.execute(runnable, "trainsdk");
        } else {
            // Off the main thread the task runs synchronously in the caller's thread, so execute
            // blocks that caller until the task finishes.
            runnable.run();
        }
    }

    /**
     * 在主线程中执行任务
     */
    public static void runInMainThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }

    /**
     * 在主线程中延迟执行任务
     */
    public static void runInMainThreadDelay(Runnable runnable, long delay) {
        HANDLER.postDelayed(runnable, delay);
    }

    /**
     * 判断是不是主线程
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * 分发在线程池调用
     */
    public static <T> void handleConsumeWork(Callback<T> callback) {
        execute((Runnable) () -> {
            final T result = callback.doWork();
            runInMainThread((Runnable) () -> callback.result(result));
        });
    }

    /**
     *  结果回调
     */
    public interface Callback<T> {
        /**
         * 执行耗时操作
         */
        T doWork();

        /**
         * 获取到执行结果
         */
        void result(T result);
    }
}
