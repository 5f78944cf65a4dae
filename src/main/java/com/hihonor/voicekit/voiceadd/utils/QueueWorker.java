/*
 * Runs queued work for many callers on one background HandlerThread, which the shared INSTANCE
 * starts. newHandler binds an InnerHandler to that thread's Looper and wraps it in a QueueHandler.
 * The QueueHandler packs each Message or QueueRunnable into a new Message: its what is a key from
 * getWhat and its obj is the item itself. InnerHandler.dispatchMessage unwraps obj on the worker
 * thread, runs or forwards it, and warns when one item took TIME_TOO_LONG ms or more. All handlers
 * share the one thread, so their items run one at a time.
 */
package com.hihonor.voicekit.voiceadd.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

public class QueueWorker {

    public static final String THREAD_NAME = "QueueWorker";

    /**
     * Threshold, in ms, at or above which a dispatched item is logged as slow.
     */
    public static final int TIME_TOO_LONG = 5000;
    public static final QueueWorker INSTANCE = new QueueWorker();
    public static final String TAG = "QueueWorker";

    public HandlerThread mHandlerThread;

    /**
     * Starts the thread at once so that getLooper has a looper to return. Each new QueueWorker
     * starts its own thread, but newHandler only uses INSTANCE's.
     */
    public QueueWorker() {
        HandlerThread handlerThread = new HandlerThread(THREAD_NAME);
        handlerThread.start();
        mHandlerThread = handlerThread;
    }

    /**
     * 获取Handler
     *
     * @param tag tag
     * @return QueueHandler
     */
    public static QueueHandler newHandler(String tag) {
        return newHandler(tag, null);
    }

    /**
     * 获取Handler
     * @param tag tag
     * @param callback Handler.Callback
     * @return QueueHandler
     */
    public static QueueHandler newHandler(String tag, Handler.Callback callback) {
        // Every handler made here shares INSTANCE's thread; callback receives the unwrapped caller
        // Messages through the base Handler dispatch.
        return new QueueHandler(new InnerHandler(tag, INSTANCE.mHandlerThread.getLooper(), callback));
    }

    /**
     * 自定义Runnable，可以自定义任务名，打印日志易于阅读
     */
    public static abstract class QueueRunnable implements Runnable {

        public String mJobName;
        public QueueRunnable(String jobName) {
            mJobName = jobName;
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
            long beginTime = System.currentTimeMillis();
            String jobName = null;
            Object obj = msg.obj;
            // A runnable is run right here rather than through Message.callback, so its job name
            // is known for the slow-item warning.
            if (obj instanceof QueueRunnable) {
                QueueRunnable r = ((QueueRunnable) obj);
                jobName = r.mJobName;
                r.run();
            } else if (obj instanceof Message) {
                // Hands the caller's own message to the base dispatch, which gives it to the
                // Callback from newHandler or to handleMessage; its what serves as the job name.
                Message original = ((Message) msg.obj);
                jobName = String.valueOf(original.what);
                super.dispatchMessage(original);
            } else {
                // Reached when obj is neither type, such as a null item sent through sendMessage;
                // jobName then stays null and prints as null.
                LogUtil.warning(TAG, "invalid type");
            }

            long costTime = System.currentTimeMillis() - beginTime;
            // A job taking 6200 ms logs "name_job msg consume too long 6200".
            if (costTime >= TIME_TOO_LONG) {
                LogUtil.warning(TAG, mName + "_" + jobName + " msg consume too long " + costTime);
            }
        }
    }

    /**
     * Handler封装类
     */
    public final static class QueueHandler {

        public InnerHandler mInnerHandler;

        private QueueHandler(InnerHandler handler) {
            mInnerHandler = handler;
        }

        public void sendMessage(Message msg) {
            sendMessageDelayed(msg, 0);
        }

        public void sendMessageDelayed(Message msg, long delayMillis) {
            sendMessageInner(msg, delayMillis);
        }

        /**
         * post runtime
         *
         * @param r
         *        runtime
         */
        public void post(QueueRunnable r) {
            postDelayed(r, 0);
        }

        /**
         * delayed of runtime
         *
         * @param r
         *        runtime
         * @param delayMillis
         *        delayMillis
         */
        public void postDelayed(QueueRunnable r, long delayMillis) {
            sendMessageInner(r, delayMillis);
        }

        /**
         * remove message
         * @param what message type
         */
        public final void removeMessages(int what) {
            // Matches on the integer key alone, so it removes both messages and runnables with
            // that key, but only those of this handler.
            mInnerHandler.removeMessages(what);
        }

        /**
         * remove run time
         *
         * @param r
         *         r
         */
        public final void removeCallbacks(Runnable r) {
            // A runnable's key is its hashCode, so it is found only if that hash is the same as
            // when it was posted.
            removeMessages(getWhat(r));
        }

        /**
         * removeCallbacksAndMessages
         */
        public void removeCallbacksAndMessages() {
            // A null token matches everything, so all pending items of this handler are dropped
            // while other handlers on the shared thread keep theirs.
            mInnerHandler.removeCallbacksAndMessages(null);
        }

        /**
         * has message
         *
         * @param what
         *        message type
         * @return  true or false
         */
        public final boolean hasMessages(int what) {
            return mInnerHandler.hasMessages(what);
        }

        /**
         * has callbacks
         *
         * @param r r
         * @return true or false
         */
        public final boolean hasCallbacks(Runnable r) {
            return hasMessages(getWhat(r));
        }

        /**
         * Key for matching queued items: a Message keeps its what (7 stays 7), null maps to -1,
         * and anything else uses its hashCode.
         */
        public final int getWhat(Object r) {
            if (r instanceof Message) {
                return ((Message) r).what;
            } else if (r == null) {
                return -1;
            } else {
                return r.hashCode();
            }
        }

        public final void sendMessageInner(Object r, long delayMillis) {
            // The wrapper, not the caller's Message, enters the queue; the caller's Message is
            // delivered later through obj.
            Message message = Message.obtain();
            message.what = getWhat(r);
            message.obj = r;
            mInnerHandler.sendMessageDelayed(message, delayMillis);
        }
    }

}
