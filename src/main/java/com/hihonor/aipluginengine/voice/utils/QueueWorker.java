package com.hihonor.aipluginengine.voice.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

/**
 * Worker that handles queued runnables and messages on a single thread
 *
 */
public class QueueWorker {

    public static final String TAG = "AsrQueueWorker";

    public static final String THREAD_NAME = "AsrQueueWorker";

    public static final int TIME_TOO_LONG = 5000;

    /**
     * Created when the class loads. Every handler from newHandler shares this one started thread,
     * so jobs from all handlers run one after another. A slow job delays all the others.
     */
    public static final QueueWorker INSTANCE = new QueueWorker();

    public HandlerThread mHandlerThread;

    public QueueWorker() {
        mHandlerThread = new HandlerThread(THREAD_NAME);
        mHandlerThread.start();
    }

    /**
     * newHandler
     *
     * @param name handler name
     * @return QueueHandler
     */
    public static QueueHandler newHandler(String name) {
        return newHandler(name, null);
    }

    /**
     * newHandler
     *
     * @param name handler name
     * @param cb   callback
     * @return QueueHandler
     */
    public static QueueHandler newHandler(String name, Handler.Callback cb) {
        InnerHandler innerHandler = new InnerHandler(name, INSTANCE.mHandlerThread.getLooper(), cb);
        return new QueueHandler(innerHandler);
    }

    /**
     * inner handler, impl msg
     *
     */
    public static class InnerHandler extends Handler {
        public String mName;

        public InnerHandler(String name, Looper looper, Callback cb) {
            super(looper, cb);
            this.mName = name;
        }

        @Override
        public void dispatchMessage(Message msg) {
            String info = null;
            long start = System.currentTimeMillis();
            // Runnables travel in msg.obj, not as a Handler callback, so they are run here
            // directly. A wrapped Message goes through super to the Callback, or to Handler's
            // empty handleMessage when no Callback was given. Any other obj is dropped with a
            // warning.
            if (msg.obj instanceof QueueRunnable) {
                QueueRunnable runnable = (QueueRunnable) msg.obj;
                info = runnable.mJobName;
                runnable.run();
            } else if (msg.obj instanceof Message) {
                Message innerMsg = (Message) msg.obj;
                info = String.valueOf(innerMsg.what);
                super.dispatchMessage(innerMsg);
            } else {
                LogUtil.warning(TAG, "invalid type");
            }

            long consume = System.currentTimeMillis() - start;
            // A job taking 5000 ms or more is logged with the handler name and either the job name
            // or the message what.
            if (consume >= TIME_TOO_LONG) {
                LogUtil.warning(TAG, this.mName + "_" + info + " msg consume too long " + consume);
            }
        }
    }

    /**
     * public class, handler inner.
     *
     */
    public static final class QueueHandler {
        public InnerHandler mInnerHandler;

        private QueueHandler(InnerHandler mInnerHandler) {
            this.mInnerHandler = mInnerHandler;
        }

        public void sendMessage(Message msg) {
            sendMessageDelayed(msg, 0);
        }

        public void sendMessageDelayed(Message msg, long delayMillis) {
            sendMessageInner(msg, delayMillis);
        }

        public void post(QueueRunnable runnable) {
            postDelayed(runnable, 0);
        }

        public void postDelayed(QueueRunnable runnable, long delayMillis) {
            sendMessageInner(runnable, delayMillis);
        }

        /**
         * removeMessages
         *
         * @param what what
         */
        public final void removeMessages(int what) {
            mInnerHandler.removeMessages(what);
        }

        /**
         * removeCallbacks
         *
         * @param runnable runnable
         */
        public final void removeCallbacks(Runnable runnable) {
            removeMessages(getWhat(runnable));
        }

        /**
         * removeCallbacksAndMessages
         */
        public void removeCallbacksAndMessages() {
            // The null token removes every pending item sent through this handler. Other handlers
            // on the shared thread are not touched.
            mInnerHandler.removeCallbacksAndMessages(null);
        }

        /**
         * hasMessages
         *
         * @param what what
         * @return whether messages with this what are pending
         */
        public final boolean hasMessages(int what) {
            return mInnerHandler.hasMessages(what);
        }

        /**
         * hasCallbacks
         *
         * @param runnable runnable
         * @return whether the runnable is pending
         */
        public final boolean hasCallbacks(Runnable runnable) {
            return hasMessages(getWhat(runnable));
        }

        /**
         * Message what for a message, or the hash code of any other object
         *
         * @param obj message or runnable
         * @return what
         */
        public final int getWhat(Object obj) {
            if (obj instanceof Message) {
                return ((Message) obj).what;
            }
            if (obj == null) {
                return -1;
            }
            // A runnable's what is its hash code. removeCallbacks and hasCallbacks match by that
            // number, so any queued item with the same what is affected too. A null object maps to
            // -1.
            return obj.hashCode();
        }

        /**
         * sendMessageInner
         *
         * @param obj         message or runnable
         * @param delayMillis delay
         */
        public final void sendMessageInner(Object obj, long delayMillis) {
            // The caller's Message is wrapped inside a fresh obtained Message. The outer what
            // copies the inner one, so removeMessages(what) still finds it.
            Message msg = Message.obtain();
            msg.what = getWhat(obj);
            msg.obj = obj;
            mInnerHandler.sendMessageDelayed(msg, delayMillis);
        }
    }

    /**
     * public abstract runnable
     *
     */
    public abstract static class QueueRunnable implements Runnable {
        public String mJobName;

        /**
         * public constructor
         *
         * @param jobName job name
         */
        public QueueRunnable(String jobName) {
            this.mJobName = jobName;
        }
    }
}
