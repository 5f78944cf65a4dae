package com.hihonor.mcs.fitness.wear.task;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the wear kit's Tasks: call and fromCallable run the callable at once on the caller's
 * thread, callInBackground on a worker thread; the callable's value completes the task, its exception
 * fails it.
 */
public final class Tasks {
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "WearKitTask");
        thread.setDaemon(true);
        return thread;
    });

    private Tasks() {
    }

    public static <TResult> Task<TResult> call(Callable<TResult> callable) {
        TaskImpl<TResult> task = new TaskImpl<>();
        run(task, callable);
        return task;
    }

    public static <TResult> Task<TResult> fromCallable(Callable<TResult> callable) {
        return call(callable);
    }

    public static <TResult> Task<TResult> callInBackground(Callable<TResult> callable) {
        TaskImpl<TResult> task = new TaskImpl<>();
        BACKGROUND.execute(() -> run(task, callable));
        return task;
    }

    private static <TResult> void run(TaskImpl<TResult> task, Callable<TResult> callable) {
        try {
            task.setResult(callable.call());
        } catch (Exception e) {
            task.setException(e);
        }
    }
}
