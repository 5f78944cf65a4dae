/*
 * Gives the retail module one background Handler running on its own HandlerThread. The handler is
 * created on first use with double-checked locking on the volatile field, and its handleData keeps
 * only the latest queued task.
 */
package com.hihonor.assistant.retail.support;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * retail handler
 *
 */
public class RetailHandler extends Handler {
    public static final String TAG = "RetailHandler";

    public static volatile RetailHandler sInstance;

    public RetailHandler(Looper looper) {
        super(looper);
    }

    public static RetailHandler getInstance() {
        if (sInstance == null) {
            synchronized (RetailHandler.class) {
                if (sInstance == null) {
                    HandlerThread handlerThread = new HandlerThread("RetailHandler");
                    handlerThread.start();
                    sInstance = new RetailHandler(handlerThread.getLooper());
                }
            }
        }
        return sInstance;
    }

    /**
     * 任务队列只处理累计最后一次事件
     *
     * @param ev 要处理的事件
     */
    public void handleData(Runnable ev) {
        // Passing null removes every pending callback and message, so only ev stays queued; a task
        // that is already running still finishes.
        removeCallbacksAndMessages(null);
        post(ev);
    }
}
