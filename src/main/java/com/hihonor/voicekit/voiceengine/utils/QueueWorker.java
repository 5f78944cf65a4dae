package com.hihonor.voicekit.voiceengine.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

/**
 * worker queue
 */
public class QueueWorker {

    /**
     * tag
     */
    public static final String TAG = "VEQueueWorker";
    public static final String THREAD_NAME = "VEQueueWorker";
    public static final int TIME_TOO_LONG = 5000;
    /**
     * A single shared HandlerThread, started at class load, backs every handler. Jobs from all
     * handlers run one at a time on that thread.
     */
    public static final QueueWorker INSTANCE = new QueueWorker();
    public HandlerThread mHandlerThread;

    public QueueWorker() {
        HandlerThread handlerThread = new HandlerThread(THREAD_NAME);
        handlerThread.start();
        mHandlerThread = handlerThread;
    }

    /**
     * get QueueHandler instance
     *
     * @param name name required to print logs
     * @return QueueHandler instance
     */
    public static QueueHandler newHandler(String name) {
        return newHandler(name, null);
    }

    /**
     * get QueueHandler instance
     *
     * @param name     name required to print logs
     * @param callback callback to handle message
     * @return QueueHandler instance
     */
    public static QueueHandler newHandler(String name, Handler.Callback callback) {
        // Each handler has its own name for the slow-job log but shares the looper of INSTANCE.
        InnerHandler innerHandler = new InnerHandler(name, INSTANCE.mHandlerThread.getLooper(), callback);
        return new QueueHandler(innerHandler);
    }

    /**
     * QueueRunnable base class
     */
    public abstract static class QueueRunnable implements Runnable {

        public String mJobName;

        /**
         * constructor
         *
         * @param jobName jobName
         */
        public QueueRunnable(String jobName) {
            mJobName = jobName;
        }
    }

    public static final class QueueHandler {

        public InnerHandler mInnerHandler;

        private QueueHandler(InnerHandler innerHandler) {
            this.mInnerHandler = innerHandler;
        }

        /**
         * send a Message
         *
         * @param msg msg
         */
        public void sendMessage(Message msg) {
            sendMessageDelayed(msg, 0L);
        }

        /**
         * send a Message delayed
         *
         * @param msg   msg
         * @param delay delay
         */
        public void sendMessageDelayed(Message msg, long delay) {
            sendMessageInner(msg, delay);
        }

        /**
         * post a runnable to handle
         *
         * @param run run
         */
        public void post(QueueRunnable run) {
            postDelayed(run, 0L);
        }

        /**
         * post a runnable to handle
         *
         * @param run   run
         * @param delay delay
         */
        public void postDelayed(QueueRunnable run, long delay) {
            sendMessageInner(run, delay);
        }

        public final void removeMessages(int what) {
            mInnerHandler.removeMessages(what);
        }

        /**
         * remove a runnable message
         *
         * @param run run
         */
        public final void removeCallbacks(Runnable run) {
            // Removal is by what value, so this removes every queued entry whose what equals this
            // runnable's hashCode.
            int what = getWhat(run);
            removeMessages(what);
        }

        /**
         * remove all runnable or message
         */
        public void removeCallbacksAndMessages() {
            // Passing null clears every pending message and runnable of this handler only.
            mInnerHandler.removeCallbacksAndMessages(null);
        }

        /**
         * check the message in queue
         *
         * @param what msg.what
         * @return true/false
         */
        public final boolean hasMessages(int what) {
            return mInnerHandler.hasMessages(what);
        }

        /**
         * check the runnable message in queue
         *
         * @param run run
         * @return true/false
         */
        public final boolean hasCallbacks(Runnable run) {
            int msgWhat = getWhat(run);
            return hasMessages(msgWhat);
        }

        /**
         * A Message maps to its what, any other object to its hashCode, and null to -1. The result
         * is the key for removal and lookup.
         */
        public final int getWhat(Object object) {
            int res = -1;
            if (object instanceof Message) {
                res = ((Message) (object)).what;
            } else if (object != null) {
                res = object.hashCode();
            }

            return res;
        }

        public final void sendMessageInner(Object object, long delayMillis) {
            // Every entry is wrapped in a fresh Message whose obj is the original object, whether
            // a Message or a runnable. dispatchMessage unwraps it.
            Message innerMsg = Message.obtain();
            innerMsg.what = getWhat(object);
            innerMsg.obj = object;
            mInnerHandler.sendMessageDelayed(innerMsg, delayMillis);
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
            // Uses wall-clock time. A job taking TIME_TOO_LONG (5000 ms) or more is logged with
            // the handler name and the job.
            long current = System.currentTimeMillis();
            String job = null;
            Object object = msg.obj;
            // Runnables run directly and never reach the Handler callback. Wrapped Messages go to
            // super.dispatchMessage, which hands them to the callback or to handleMessage.
            if (object instanceof QueueRunnable) {
                QueueRunnable run = (QueueRunnable) object;
                job = run.mJobName;
                run.run();
            } else if (object instanceof Message) {
                Message innerMsg = (Message) object;
                job = String.valueOf(innerMsg.what);
                super.dispatchMessage(innerMsg);
            } else {
                LogUtil.warning(TAG, "invalid type");
            }

            //catch the message which consumes too long
            long delta = System.currentTimeMillis() - current;
            if (delta >= TIME_TOO_LONG) {
                LogUtil.warning(TAG, mName + "_" + job + " msg consume too long " + delta);
            }
        }
    }
}
