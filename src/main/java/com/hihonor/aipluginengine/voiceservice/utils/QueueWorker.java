/*
 * Runs posted jobs and messages on one shared background thread and warns about slow ones. Every
 * QueueHandler wraps the item it is given in a fresh Message whose obj is that item and whose what
 * comes from getWhat, then queues it on its InnerHandler. All InnerHandlers share the looper of
 * the HandlerThread started when INSTANCE is built, so work from every handler runs one item at a
 * time. InnerHandler.dispatchMessage unwraps each item, runs or dispatches it, and times it.
 */
package com.hihonor.aipluginengine.voiceservice.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

/**
 * VoiceService Thread Worker
 */
public class QueueWorker {
    public static final String TAG = "VSQueueWorker";

    public static final String THREAD_NAME = TAG;

    public static final int TIME_TOO_LONG = 5000;

    /**
     * Built during class initialisation, and the constructor starts its thread, so the thread is
     * running before newHandler asks it for a looper. Each further call of the public constructor
     * starts another thread.
     */
    public static final QueueWorker INSTANCE = new QueueWorker();

    public HandlerThread mHandlerThread;

    public QueueWorker() {
        mHandlerThread = new HandlerThread(THREAD_NAME);
        mHandlerThread.start();
    }

    /**
     * new handler
     *
     * @param name name
     * @return queue handler
     */
    public static QueueHandler newHandler(String name) {
        return newHandler(name, null);
    }

    /**
     * new handler
     *
     * @param name name
     * @param callback callback
     * @return queue handler
     */
    public static QueueHandler newHandler(String name, Handler.Callback callback) {
        // Each call makes a new InnerHandler on the same looper, so a slow job from any handler
        // delays the queued work of all the others.
        return new QueueHandler(new InnerHandler(name, INSTANCE.mHandlerThread.getLooper(), callback));
    }

    /**
     * QueueHandler
     */
    public static final class QueueHandler {
        public InnerHandler mInnerHandler;

        private QueueHandler(InnerHandler handler) {
            mInnerHandler = handler;
        }

        /**
         * send message
         *
         * @param msg msg
         */
        public void sendMessage(Message msg) {
            sendMessageDelayed(msg, 0);
        }

        /**
         * send message delayed
         *
         * @param msg msg
         * @param delayMillis delay millis
         */
        public void sendMessageDelayed(Message msg, long delayMillis) {
            sendMessageInner(msg, delayMillis);
        }

        /**
         * post QueueRunnable
         *
         * @param runnable QueueRunnable
         */
        public void post(QueueRunnable runnable) {
            postDelayed(runnable, 0);
        }

        /**
         * post QueueRunnable delayed
         *
         * @param runnable QueueRunnable
         * @param delayMillis delay millis
         */
        public void postDelayed(QueueRunnable runnable, long delayMillis) {
            sendMessageInner(runnable, delayMillis);
        }

        /**
         * remove msg by msg.what
         *
         * @param msgWhat msg.what
         */
        public final void removeMessages(int msgWhat) {
            mInnerHandler.removeMessages(msgWhat);
        }

        /**
         * remove callbacks
         *
         * @param what what
         */
        public final void removeCallbacks(Runnable what) {
            // A runnable is queued under its hashCode as what, so this removes every pending item
            // of this handler with that what, including a Message sent with an equal what.
            removeMessages(getWhat(what));
        }

        /**
         * remove callbacks and messages
         */
        public void removeCallbacksAndMessages() {
            // A null token matches every pending item queued through this handler, runnables and
            // messages alike.
            mInnerHandler.removeCallbacksAndMessages(null);
        }

        /**
         * has msg
         *
         * @param msgWhat msg.what
         * @return true if has msg
         */
        public final boolean hasMessages(int msgWhat) {
            return mInnerHandler.hasMessages(msgWhat);
        }

        /**
         * has callback
         *
         * @param what what
         * @return true if has callback
         */
        public final boolean hasCallbacks(Runnable what) {
            return hasMessages(getWhat(what));
        }

        /**
         * A Message keeps its own what (what 3 is queued as 3, so removeMessages(3) finds it),
         * null gives -1, and any other object gives its hashCode.
         */
        public final int getWhat(Object obj) {
            if (obj instanceof Message) {
                return ((Message) obj).what;
            } else {
                if (obj == null) {
                    return -1;
                } else {
                    return obj.hashCode();
                }
            }
        }

        /**
         * The caller's Message is not queued itself but carried as obj of a pooled wrapper; with
         * delay 0 the wrapper is due at once, behind items already due.
         */
        public final void sendMessageInner(Object obj, long delay) {
            Message msg = Message.obtain();
            msg.what = getWhat(obj);
            msg.obj = obj;
            mInnerHandler.sendMessageDelayed(msg, delay);
        }
    }

    /**
     * QueueRunnable
     */
    public abstract static class QueueRunnable implements Runnable {
        public String mJobName;

        /**
         * QueueRunnable construct
         *
         * @param name job name
         */
        public QueueRunnable(String name) {
            this.mJobName = name;
        }
    }

    public static class InnerHandler extends Handler {
        public String mName;

        public InnerHandler(String name, Looper looper, Callback callback) {
            super(looper, callback);
            this.mName = name;
        }

        @Override
        public void dispatchMessage(Message msg) {
            long start = System.currentTimeMillis();
            String jobName = null;
            if (msg.obj instanceof QueueRunnable) {
                QueueRunnable runnable = (QueueRunnable) msg.obj;
                jobName = runnable.mJobName;
                runnable.run();
            } else if (msg.obj instanceof Message) {
                // Switching msg to the caller's Message makes super.dispatchMessage hand that
                // Message, not the wrapper, to its callback, the handler's Callback or
                // handleMessage.
                msg = (Message) msg.obj;
                jobName = String.valueOf(msg.what);
                super.dispatchMessage(msg);
            } else {
                // Reached for a null obj or any other object passed to sendMessageInner; jobName
                // stays null, so a slow-job warning names the job null.
                LogUtil.warning(TAG, "invalid type");
            }

            long cost = System.currentTimeMillis() - start;
            // Example: a job named load on handler asr taking 5200 ms logs asr_load msg consume
            // too long 5200, while 4999 ms logs nothing.
            if (cost >= TIME_TOO_LONG) {
                LogUtil.warning(TAG, mName + "_" + jobName + " msg consume too long " + cost);
            }
        }
    }
}
