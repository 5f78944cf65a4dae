/*
 * Runs queued work serially on one shared background thread. A single HandlerThread is started
 * when the class loads, and every QueueHandler from newHandler posts to its looper, so work from
 * all handlers runs one at a time in delivery-time order. Each send wraps the caller's Message or
 * QueueRunnable as the obj of a fresh message whose what comes from getWhat.
 * InnerHandler.dispatchMessage unwraps it, runs it and warns when it took 5 seconds or more.
 */
package com.hihonor.voicekit.voice.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

/**
 * 串行工作线程，包装Handler，实现队列，用于持续性串行耗时轻的操作。
 * <p>
 * 典型串行流程，有轻量级操作不需要很快结束，但要客户端调用快速返回的单线程工作经常会用到队列；队列可看为使用了命令模式，参数+方法。
 * 可通过handler可实现此功能，基于handler再次包装QueueHandler，简化使用。
 */
public class QueueWorker {
    public static final String THREAD_NAME = "AsrQueueWorker";
    public static final String TAG = "AsrQueueWorker";
    /**
     * Created at class load; its constructor starts the thread, and nothing in this class quits
     * it.
     */
    public static final QueueWorker INSTANCE = new QueueWorker();
    /**
     * Milliseconds a single dispatch may take before a warning is logged.
     */
    public static final int TIME_TOO_LONG = 5000;

    public HandlerThread mHandlerThread;

    public QueueWorker() {
        mHandlerThread = new HandlerThread(THREAD_NAME);
        mHandlerThread.start();
    }

    /**
     * 获取新的QueueHandler实例。
     *
     * @param name handler的名字，打印log用。
     * @return QueueHandler
     */
    public static QueueHandler newHandler(String name) {
        return newHandler(name, null);
    }

    /**
     * 获取新的QueueHandler实例。
     *
     * @param name     handler的名字，打印log用。
     * @param callback handler的callback。
     * @return QueueHandler
     */
    public static QueueHandler newHandler(String name, Handler.Callback callback) {
        // Each call makes a distinct handler, but all share the singleton's looper, so work from
        // different handlers never runs in parallel.
        return new QueueHandler(new InnerHandler(name, INSTANCE.mHandlerThread.getLooper(),
                callback));
    }

    /**
     * 自定义的runnable，任务名用于log打印。
     */
    public abstract static class QueueRunnable implements Runnable {
        /**
         * Used only as the label in the slow-dispatch warning.
         */
        public String mJobName;

        /**
         * QueueRunnable构造函数
         *
         * @param jobName jobName
         */
        public QueueRunnable(String jobName) {
            mJobName = jobName;
        }
    }

    /**
     * 包装的QueueHandler，仅支持send message的语义
     */
    public static final class QueueHandler {
        public InnerHandler mInnerHandler;

        /**
         * Private, so handlers come only from newHandler and always share the worker looper.
         */
        private QueueHandler(InnerHandler innerHandler) {
            mInnerHandler = innerHandler;
        }

        /**
         * 发送消息
         *
         * @param msg msg
         */
        public void sendMessage(Message msg) {
            sendMessageDelayed(msg, 0);
        }

        /**
         * 发送延时消息
         *
         * @param msg      msg
         * @param duration duration
         */
        public void sendMessageDelayed(Message msg, long duration) {
            sendMessageInner(msg, duration);
        }

        /**
         * 发送消息，有Post的语义，以及带名称方便log区分
         *
         * @param msg msg
         */
        public void post(QueueRunnable msg) {
            postDelayed(msg, 0);
        }

        /**
         * 发送延时消息，有Post的语义，以及带名称方便log区分
         *
         * @param msg      msg
         * @param duration duration
         */
        public void postDelayed(QueueRunnable msg, long duration) {
            // The runnable travels as the message obj rather than through Handler.post, so
            // dispatchMessage runs it directly.
            sendMessageInner(msg, duration);
        }

        /**
         * 移除消息，通过message.what识别
         *
         * @param what which
         */
        public final void removeMessages(int what) {
            mInnerHandler.removeMessages(what);
        }

        /**
         * 移除消息，同postRunnable的对象识别
         *
         * @param r r
         */
        public final void removeCallbacks(Runnable r) {
            // Matching is by hash code: a runnable whose hashCode is 42 is queued with what 42, so
            // this removes every queued item with what 42, including a Message whose what is 42.
            removeMessages(getWhat(r));
        }

        /**
         * 移除所有消息。
         */
        public void removeCallbacksAndMessages() {
            // A null token makes Handler remove every pending message of this handler.
            mInnerHandler.removeCallbacksAndMessages(null);
        }

        /**
         * 是否有同what的消息存在
         *
         * @param what which
         */
        public final boolean hasMessages(int what) {
            return mInnerHandler.hasMessages(what);
        }

        /**
         * 是否有同Runnable的消息存在
         *
         * @param r r
         */
        public final boolean hasCallbacks(Runnable r) {
            return hasMessages(getWhat(r));
        }

        /**
         * A Message keeps its what, any other object uses its hashCode, and null maps to -1.
         */
        public final int getWhat(Object o) {
            if (o instanceof Message) {
                return ((Message) o).what;
            }
            return o == null ? -1 : o.hashCode();
        }

        public final void sendMessageInner(Object o, long duration) {
            // inner impl, replace what & obj
            Message msg = Message.obtain();
            msg.what = getWhat(o);
            msg.obj = o;
            // Android measures the delay against the uptime clock, so time in deep sleep does not
            // count.
            mInnerHandler.sendMessageDelayed(msg, duration);
        }
    }

    public static class InnerHandler extends Handler {
        public String mName;

        /**
         * QueueHandler构造函数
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
            // Wall-clock time, used only to measure how long this dispatch took.
            long start = System.currentTimeMillis();
            String what = null;
            if (msg.obj instanceof QueueRunnable) {
                QueueRunnable queueRunnable = (QueueRunnable) msg.obj;
                what = queueRunnable.mJobName;
                // Runs on the worker thread; an exception thrown here propagates out of the
                // looper.
                queueRunnable.run();
            } else if (msg.obj instanceof Message) {
                Message realMsg = (Message) msg.obj;
                what = String.valueOf(realMsg.what);
                // The base Handler runs realMsg's callback if it has one, otherwise the Callback
                // given to newHandler, then handleMessage if that Callback did not consume it.
                super.dispatchMessage(realMsg);
            } else {
                // Reached for a null or foreign obj, for example from a direct sendMessageInner
                // call; the slow-dispatch log then shows null.
                LogUtil.warning(TAG, "invalid type");
            }
            long consume = System.currentTimeMillis() - start;
            // 异常保护，超过5秒打印日志
            if (consume >= TIME_TOO_LONG) {
                // For example, a job named "load" on handler "tts" that runs 5200 ms logs
                // "tts_load msg consume too long 5200".
                LogUtil.warning(TAG, mName + "_" + what + " msg consume too long " + consume);
            }
        }
    }
}
