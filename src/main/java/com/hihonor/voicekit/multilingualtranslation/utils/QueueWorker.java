package com.hihonor.voicekit.multilingualtranslation.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

/**
 * Queue Worker
 *
 */
public class QueueWorker {
    public static final String TAG = "QueueWorker";

    public static final String THREAD_NAME = "QueueWorker";

    // The handler time-consuming value in milliseconds
    public static final int TIME_TOO_LONG = 5 * 1000;

    /**
     * One HandlerThread starts when the class loads and is never quit. Every handler from
     * newHandler shares its looper. Work from all handlers therefore runs one item at a time, and
     * a slow item delays the others.
     */
    public static final QueueWorker INSTANCE = new QueueWorker();

    public HandlerThread mHandlerThread;

    /**
     * This constructor is public, and each call starts one more thread.
     */
    public QueueWorker() {
        HandlerThread tmpThread = new HandlerThread(THREAD_NAME);
        tmpThread.start();
        mHandlerThread = tmpThread;
    }

    /**
     * Create and return a processor
     *
     * @param name name
     * @return Queue Handler
     */
    public static QueueHandler newHandler(String name) {
        return newHandler(name, null);
    }

    /**
     * Create and return a processor
     *
     * @param name name
     * @param callback callback
     * @return Queue Handler
     */
    public static QueueHandler newHandler(String name, Handler.Callback callback) {
        // The callback reaches only Message work, through super.dispatchMessage. QueueRunnable
        // tasks never consult it.
        return new QueueHandler(new InnerHandler(name, INSTANCE.mHandlerThread.getLooper(), callback));
    }

    /**
     * Handler class
     *
     */
    public static final class QueueHandler {
        public InnerHandler mInnerHandler;

        private QueueHandler(InnerHandler innerHandler) {
            mInnerHandler = innerHandler;
        }

        /**
         * Send message
         *
         * @param msg msg
         */
        public void sendMessage(Message msg) {
            sendMessageDelayed(msg, 0);
        }

        /**
         * Send message
         *
         * @param msg msg
         * @param delayMillis delayMillis
         */
        public void sendMessageDelayed(Message msg, long delayMillis) {
            sendMessageInner(msg, delayMillis);
        }

        /**
         * Methods for publishing tasks
         *
         * @param run run
         */
        public void post(QueueRunnable run) {
            postDelayed(run, 0);
        }

        /**
         * Methods for publishing tasks
         *
         * @param run run
         * @param delayMillis delayMillis
         */
        public void postDelayed(QueueRunnable run, long delayMillis) {
            sendMessageInner(run, delayMillis);
        }

        /**
         * Remove message
         *
         * @param what Message.what
         */
        public final void removeMessages(int what) {
            mInnerHandler.removeMessages(what);
        }

        /**
         * Remove callback
         *
         * @param run run
         */
        public final void removeCallbacks(Runnable run) {
            removeMessages(getWhat(run));
        }

        /**
         * Remove callbacks
         */
        public void removeCallbacksAndMessages() {
            mInnerHandler.removeCallbacksAndMessages(null);
        }

        /**
         * Check whether the what message is present in the queue
         *
         * @param what what
         * @return check results
         */
        public final boolean hasMessages(int what) {
            return mInnerHandler.hasMessages(what);
        }

        /**
         * Check if the queue has a Runnable callback
         *
         * @param run run
         * @return check results
         */
        public final boolean hasCallbacks(Runnable run) {
            return hasMessages(getWhat(run));
        }

        /**
         * A Message keeps its own what, and null maps to -1. Any other object uses hashCode(). As
         * a result, removeCallbacks and hasCallbacks also match a Message, or another runnable,
         * that has the same int.
         */
        public final int getWhat(Object msg) {
            int what;
            if (msg instanceof Message) {
                what = ((Message) msg).what;
            } else if (msg == null) {
                what = -1;
            } else {
                what = msg.hashCode();
            }
            return what;
        }

        /**
         * The argument is wrapped in a fresh Message and travels as obj; a Message argument is not
         * queued itself. Copying its what lets removeMessages and hasMessages find the wrapper.
         */
        public final void sendMessageInner(Object msg, long delay) {
            Message message = Message.obtain();
            message.what = getWhat(msg);
            message.obj = msg;
            mInnerHandler.sendMessageDelayed(message, delay);
        }
    }

    public static class InnerHandler extends Handler {
        public String mName;

        public InnerHandler(String name, Looper looper, Callback callback) {
            super(looper, callback);
            mName = name;
        }

        @Override
        public void dispatchMessage(Message msg) {
            String jobName;
            long timeoutInTime = System.currentTimeMillis();
            // This replaces Handler's dispatch for the wrapper. A QueueRunnable runs directly. An
            // inner Message is unwrapped and handed to super, which tries the callback first and
            // then handleMessage.
            if (msg.obj instanceof QueueRunnable) {
                QueueRunnable runnable = (QueueRunnable) msg.obj;
                jobName = runnable.mJobName;
                runnable.run();
            } else if (msg.obj instanceof Message) {
                Message message = (Message) msg.obj;
                jobName = String.valueOf(message.what);
                super.dispatchMessage(message);
            } else {
                LogUtil.warning(TAG, "invalid type");
                jobName = null;
            }
            // This is wall-clock time. A task taking 5000 ms or more is reported. If the task
            // throws, this line is never reached.
            long diffTime = System.currentTimeMillis() - timeoutInTime;
            if (diffTime >= TIME_TOO_LONG) {
                LogUtil.warning(TAG, mName + "_" + jobName + " msg consume too long " + diffTime);
            }
        }
    }

    /**
     * Task class, the extension of this class used in the post method submission
     *
     */
    public abstract static class QueueRunnable implements Runnable {
        /**
         * The job name is used only in the slow-task warning.
         */
        public String mJobName;

        /**
         * Constructor
         *
         * @param jobName jobName
         */
        public QueueRunnable(String jobName) {
            mJobName = jobName;
        }
    }
}
