package com.hihonor.mcs.fitness.wear.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Stand-in for the wear kit's TaskExecutors: task listeners run on the main thread. */
public final class TaskExecutors {
    private static final Executor MAIN = runnable -> new Handler(Looper.getMainLooper()).post(runnable);

    private TaskExecutors() {
    }

    public static Executor executor() {
        return MAIN;
    }
}
