/*
 * Queues runnables on the main thread through one shared Handler bound to the main looper.
 */
package com.dorbebex.updater.upsdk.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public final class UiThread {
    /**
     * Created when the class loads. Looper.getMainLooper() works from any thread, so post may be
     * called from background threads.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private UiThread() {
    }

    public static void post(Runnable runnable) {
        // Returns at once. The runnable runs on a later main-loop pass, even when the caller is
        // already on the main thread.
        HANDLER.post(runnable);
    }
}
