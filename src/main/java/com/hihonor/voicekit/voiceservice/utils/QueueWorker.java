/*
 * Runs queued work for the service on one shared background HandlerThread, started when the class
 * loads. Each QueueHandler wraps an InnerHandler bound to that thread's looper. Every message or
 * runnable is wrapped in a fresh carrier Message whose obj holds the original and whose what is
 * derived from it. InnerHandler unwraps the carrier, runs a QueueRunnable directly or dispatches a
 * wrapped Message, and warns when a job takes 5 seconds or more. All handlers share the thread, so
 * a slow job delays the others.
 */
package com.hihonor.voicekit.voiceservice.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

/**
 * 工作线程队列类
 */
public class QueueWorker {
    public static final String TAG = "VSQueueWorker";

    public static final String THREAD_NAME = "VSQueueWorker";

    public static final int TIME_TOO_LONG = 5000;  // 5s

    /**
     * Created at class load, and its thread is started in the constructor, so every handler from
     * newHandler uses this one looper.
     */
    public static final QueueWorker INSTANCE = new QueueWorker();

    public HandlerThread mHandlerThread;

    public QueueWorker() {
        mHandlerThread = new HandlerThread(THREAD_NAME);
        mHandlerThread.start();
    }

    public static QueueHandler newHandler(String name) {
        return newHandler(name, null);
    }

    public static QueueHandler newHandler(String name, Handler.Callback callback) {
        // Each call builds a new handler object, but all of them run serially on INSTANCE's
        // thread.
        return new QueueHandler(new InnerHandler(name, INSTANCE.mHandlerThread.getLooper(), callback));
    }

    public abstract static class QueueRunnable implements Runnable {
        public String mJobName;

        public QueueRunnable(String name) {
            mJobName = name;
        }
    }

    /**
     * 内部handler
     */
    public static class InnerHandler extends Handler {
        public String mName;

        /**
         * 内部handler
         *
         * @param name     name
         * @param looper   looper
         * @param callback callback
         */
        public InnerHandler(String name, Looper looper, Callback callback) {
            super(looper, callback);
            mName = name;
        }

        @Override
        public void dispatchMessage(Message msg) {
            long startTime = System.currentTimeMillis();
            String log = null;
            // Any other obj type only triggers a warning, and log stays null in the timing
            // message.
            if (msg.obj instanceof QueueRunnable) {
                QueueRunnable r = (QueueRunnable) msg.obj;
                log = r.mJobName;
                r.run();
            } else if (msg.obj instanceof Message) {
                Message oMsg = (Message) msg.obj;
                log = String.valueOf(oMsg.what);
                // The wrapped message goes through Handler.dispatchMessage, so the Callback given
                // at construction, or handleMessage, sees the original what and data.
                super.dispatchMessage(oMsg);
            } else {
                LogUtil.warning(TAG, "invalid type");
            }
            long end = System.currentTimeMillis();
            long diff = end - startTime;
            // Wall-clock elapsed time; a job of 5000 ms or more is reported with the handler name
            // and the job name or message what.
            if (diff >= TIME_TOO_LONG) {
                LogUtil.warning(TAG, mName + "_" + log + " msg consume too long " + diff);
            }
        }
    }

    /**
     * 队列handler
     */
    public static final class QueueHandler {
        public InnerHandler mInnerHandler;

        private QueueHandler(InnerHandler inner) {
            mInnerHandler = inner;
        }

        public void sendMessage(Message message) {
            sendMessageDelayed(message, 0);
        }

        public void sendMessageDelayed(Message message, long delayMillis) {
            sendMessageInner(message, delayMillis);
        }

        public void post(QueueRunnable runnable) {
            postDelayed(runnable, 0);
        }

        public void postDelayed(QueueRunnable r, long delayMillis) {
            sendMessageInner(r, delayMillis);
        }

        public final void removeMessages(int what) {
            mInnerHandler.removeMessages(what);
        }

        public final void removeCallbacks(Runnable r) {
            // A runnable is matched by its hashCode used as the what value, so any other queued
            // item with the same what is removed too.
            removeMessages(getWhat(r));
        }

        public void removeCallbacksAndMessages() {
            mInnerHandler.removeCallbacksAndMessages(null);
        }

        public final boolean hasMessages(int what) {
            return mInnerHandler.hasMessages(what);
        }

        public final boolean hasCallbacks(Runnable r) {
            return hasMessages(getWhat(r));
        }

        public final int getWhat(Object obj) {
            if (obj instanceof Message) {
                return ((Message) obj).what;
            } else if (obj == null) {
                // Null maps to -1; a Message keeps its own what, and anything else uses its
                // hashCode.
                return -1;
            } else {
                return obj.hashCode();
            }
        }

        public final void sendMessageInner(Object msg, long delayMillis) {
            // A new carrier is always sent, so the caller's Message is not queued itself and only
            // appears as obj; removal and lookup work on the derived what.
            Message message = Message.obtain();
            message.what = getWhat(msg);
            message.obj = msg;
            mInnerHandler.sendMessageDelayed(message, delayMillis);
        }
    }
}
