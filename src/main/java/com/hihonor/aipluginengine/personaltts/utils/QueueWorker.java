package com.hihonor.aipluginengine.personaltts.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

/**
 * QueueWorker
 *
 */
public class QueueWorker {
    public static final String TAG = "QueueWorker";

    /**
     * Threshold in milliseconds for the slow-job warning. A slow job is logged but never
     * interrupted.
     */
    public static final int TIME_TOO_LONG = 5000;

    /**
     * Created at class load with one started HandlerThread. Every handler from newHandler shares
     * its looper, so jobs from all handlers run one at a time.
     */
    public static final QueueWorker INSTANCE = new QueueWorker();

    public HandlerThread mHandlerThread;

    public static final String THREAD_NAME = TAG;

    public static class InnerHandler extends Handler {
        public String mName;

        public InnerHandler(String name, Looper looper, Callback callback) {
            super(looper, callback);
            mName = name;
        }

        @Override
        public void dispatchMessage(Message msg) {
            // sendMessageInner wraps every payload in a new Message, so the real job is in
            // msg.obj. A wrapped Message goes to super so the callback or handleMessage sees it.
            long startTime = System.currentTimeMillis();
            String jobName = null;
            Object object = msg.obj;
            if (object instanceof QueueRunnable) {
                QueueRunnable job = (QueueRunnable) object;
                jobName = job.mJobName;
                job.run();
            } else if (object instanceof Message) {
                Message message = (Message) object;
                jobName = String.valueOf(message.what);
                super.dispatchMessage(message);
            } else {
                LogUtil.warning(TAG, "invalid type");
            }

            long consumeTime = System.currentTimeMillis() - startTime;
            if (consumeTime >= TIME_TOO_LONG) {
                LogUtil.warning(TAG, mName + "_" + jobName + " msg consume too long " + consumeTime);
            }
        }
    }

    public QueueWorker() {
        // Started here because getLooper returns null for a thread that was never started.
        HandlerThread thread = new HandlerThread(THREAD_NAME);
        thread.start();
        mHandlerThread = thread;
    }

    /**
     * 生成一个单线程的Handler，所有的Handler并发操作时，将排队执行
     *
     * @param name 当前Handler名称，用户识别
     * @return Handler
     */
    public static QueueHandler newHandler(String name) {
        return newHandler(name, null);
    }

    /**
     * 生成一个单线程的Handler，所有的Handler并发操作时，将排队执行
     *
     * @param name     当前Handler名称，用户识别
     * @param callback callback
     * @return Handler
     */
    public static QueueHandler newHandler(String name, Handler.Callback callback) {
        // Each call gets its own InnerHandler, but all of them share one queue and thread.
        return new QueueHandler(new InnerHandler(name, INSTANCE.mHandlerThread.getLooper(), callback));
    }

    public static final class QueueHandler {
        public InnerHandler mInnerHandler;

        private QueueHandler(InnerHandler innerHandler) {
            mInnerHandler = innerHandler;
        }

        /**
         * Pushes a message onto the end of the message queue after all pending messages before the current time.
         *
         * @param msg msg
         */
        public void sendMessage(Message msg) {
            sendMessageDelayed(msg, 0);
        }

        /**
         * Enqueue a message into the message queue after all pending messages before (current time + delayMillis).
         *
         * @param msg         msg
         * @param delayMillis delayMillis
         */
        public void sendMessageDelayed(Message msg, long delayMillis) {
            sendMessageInner(msg, delayMillis);
        }

        /**
         * Causes the QueueRunnable r to be added to the message queue.
         *
         * @param r r
         */
        public void post(QueueRunnable r) {
            postDelayed(r, 0);
        }

        /**
         * Causes the QueueRunnable r to be added to the message queue, to be run delayMillis.
         *
         * @param r           r
         * @param delayMillis delayMillis
         */
        public void postDelayed(QueueRunnable r, long delayMillis) {
            sendMessageInner(r, delayMillis);
        }

        /**
         * removeMessages
         *
         * @param what     what
         */
        public final void removeMessages(final int what) {
            mInnerHandler.removeMessages(what);
        }

        /**
         * removeCallbacks
         *
         * @param runnable runnable
         */
        public final void removeCallbacks(Runnable runnable) {
            // Removal is by what (the runnable's hashCode), so any pending message on this handler
            // with that what is removed too.
            removeMessages(getWhat(runnable));
        }

        /**
         * removeMessagesAndCallbacks
         */
        public void removeCallbacksAndMessages() {
            // A null token clears every pending message of this handler only. Other handlers on
            // the shared looper keep theirs.
            mInnerHandler.removeCallbacksAndMessages(null);
        }

        /**
         * Check if there are any pending posts of messages with code 'what' in the message queue.
         *
         * @param what what
         * @return boolean
         */
        public final boolean hasMessages(int what) {
            return mInnerHandler.hasMessages(what);
        }

        /**
         * Check if there are any pending posts of messages with code 'runnable' in the message queue.
         *
         * @param runnable runnable
         * @return boolean
         */
        public final boolean hasCallbacks(Runnable runnable) {
            return hasMessages(getWhat(runnable));
        }

        /**
         * Queue key: a Message's own what, otherwise the object's hashCode, and -1 for null.
         */
        public final int getWhat(Object what) {
            if (what instanceof Message) {
                return ((Message) what).what;
            } else {
                return what == null ? -1 : what.hashCode();
            }
        }

        /**
         * The caller's Message is carried in obj rather than enqueued itself. The wrapper copies
         * its key so hasMessages and removeMessages can match it.
         */
        public final void sendMessageInner(Object msg, long delayMillis) {
            Message message = Message.obtain();
            message.what = getWhat(msg);
            message.obj = msg;
            mInnerHandler.sendMessageDelayed(message, delayMillis);
        }
    }

    public abstract static class QueueRunnable implements Runnable {
        /**
         * Used only to name the job in the slow-job warning.
         */
        public String mJobName;

        public QueueRunnable(String jobName) {
            mJobName = jobName;
        }
    }
}
