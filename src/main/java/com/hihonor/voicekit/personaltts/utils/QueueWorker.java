/*
 * Runs queued jobs on one background HandlerThread, started when INSTANCE is built. Every
 * QueueHandler from newHandler shares that thread's Looper, so jobs from all handlers run one at a
 * time. A QueueHandler wraps each Message or QueueRunnable as the obj of a fresh Message.
 * InnerHandler unwraps it, runs it and logs a warning when it took TIME_TOO_LONG or more.
 */
package com.hihonor.voicekit.personaltts.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

public class QueueWorker {
    /**
     * 日志标记
     */
    public static final String TAG = "QueueWorker";

    /**
     * 线程名
     */
    public static final String THREAD_NAME = "QueueWorker";

    /**
     * 消息处理耗时告警阈值（毫秒）
     */
    public static final int TIME_TOO_LONG = 5000;

    /**
     * 单实例
     */
    public static final QueueWorker INSTANCE = new QueueWorker();

    /**
     * 线程对象
     */
    public HandlerThread mHandlerThread;

    /**
     * 构造函数，启动工作线程
     */
    public QueueWorker() {
        HandlerThread thread = new HandlerThread(THREAD_NAME);
        thread.start();
        mHandlerThread = thread;
    }

    /**
     * 创建Handle
     *
     * @param jobName 消息标记
     * @return Handler对象
     */
    public static QueueHandler newHandler(String jobName) {
        return newHandler(jobName, null);
    }

    /**
     * 创建Handle
     *
     * @param name     消息标记
     * @param callback 回调函数
     * @return Handler对象
     */
    public static QueueHandler newHandler(String name, Handler.Callback callback) {
        return new QueueHandler(new InnerHandler(name, INSTANCE.mHandlerThread.getLooper(), callback));
    }

    public abstract static class QueueRunnable implements Runnable {

        public String mJobName;

        public QueueRunnable(String jobName) {
            mJobName = jobName;
        }

    }

    public static final class QueueHandler {
        public InnerHandler mInnerHandler;

        private QueueHandler(InnerHandler handler) {
            mInnerHandler = handler;
        }

        public void sendMessage(Message msg) {
            this.sendMessageDelayed(msg, 0);
        }

        public void sendMessageDelayed(Message msg, long delay) {
            this.sendMessageInner(msg, delay);
        }

        public void post(final QueueRunnable queueRunnable) {
            this.postDelayed(queueRunnable, 0);
        }

        public void postDelayed(final QueueRunnable queueRunnable, long delay) {
            this.sendMessageInner(queueRunnable, delay);
        }

        public final void removeMessages(int what) {
            mInnerHandler.removeMessages(what);
        }

        public final void removeCallbacks(Runnable runnable) {
            this.removeMessages(this.getWhat(runnable));
        }

        public void removeCallbacksAndMessages() {
            mInnerHandler.removeCallbacksAndMessages(null);
        }

        public final boolean hasMessages(int what) {
            return mInnerHandler.hasMessages(what);
        }

        public final boolean hasCallbacks(Runnable runnable) {
            return this.hasMessages(this.getWhat(runnable));
        }

        /**
         * The what code is the Message's own what, the object's hashCode for a runnable, or -1 for
         * null; removeCallbacks and hasCallbacks look runnables up by this hashCode.
         */
        public final int getWhat(Object o) {
            if (o instanceof Message) {
                return ((Message) o).what;
            } else {
                return o == null ? -1 : o.hashCode();
            }
        }

        /**
         * The payload travels as msg.obj under the code from getWhat, which lets removeMessages
         * and hasMessages find it by that code; Message.obtain takes the wrapper from the
         * platform's pool.
         */
        public final void sendMessageInner(Object obj, long delay) {
            Message msg = Message.obtain();
            msg.what = getWhat(obj);
            msg.obj = obj;
            mInnerHandler.sendMessageDelayed(msg, delay);
        }

    }

    /**
     * 自定义Handle对象
     */
    public static class InnerHandler extends Handler {

        public String mName;

        public InnerHandler(String name, Looper looper, Callback callback) {
            super(looper, callback);
            mName = name;
        }

        /**
         * Replaces the usual dispatch: the queued message is only a wrapper, so the real job is
         * taken from msg.obj.
         */
        @Override
        public void dispatchMessage(Message msg) {
            long timeStart = System.currentTimeMillis();
            String jobName = null;
            Object obj = msg.obj;
            if (obj instanceof QueueRunnable) {
                QueueRunnable queueRunnable = (QueueRunnable) obj;
                jobName = queueRunnable.mJobName;
                // Runs on the shared worker thread, so a slow job holds up every other handler's
                // queue.
                queueRunnable.run();
            } else if (obj instanceof Message) {
                Message runMsg = (Message) obj;
                jobName = String.valueOf(runMsg.what);
                // The unwrapped Message goes through Handler's usual dispatch, so the Callback
                // given to newHandler sees it; with a null callback it reaches handleMessage,
                // which InnerHandler leaves as Handler's default.
                super.dispatchMessage(runMsg);
            } else {
                LogUtil.warning(TAG, "invalid type");
            }
            long timeEnd = System.currentTimeMillis();
            long timeDifference = timeEnd - timeStart;
            // Example: a job named "load" on handler "tts" taking 6200 ms logs "tts_load msg
            // consume too long 6200"; 4999 ms logs nothing.
            if (timeDifference >= TIME_TOO_LONG) {
                LogUtil.warning(TAG, mName + "_" + jobName + " msg consume too long " + timeDifference);
            }
        }
    }
}
