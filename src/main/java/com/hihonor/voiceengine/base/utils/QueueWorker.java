/*
 * Runs queued work for any number of named handlers on one shared background thread, started once
 * by the static INSTANCE. newHandler builds an InnerHandler on that thread's looper and wraps it
 * in a QueueHandler. The QueueHandler packs every runnable or message into a fresh carrier Message
 * whose what comes from getWhat. InnerHandler.dispatchMessage unpacks the carrier, runs the task
 * or forwards the inner message to normal Handler dispatch, and warns when one item takes five
 * seconds or more. Because all handlers share the thread, a slow job delays every other handler's
 * work.
 */
package com.hihonor.voiceengine.base.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

/**
 * QueueWorker
 *
 * 任务队列化
 */
public class QueueWorker {
    public static final String TAG = "AsrQueueWorker";

    public static final String THREAD_NAME = "AsrQueueWorker";

    public static final QueueWorker INSTANCE = new QueueWorker();

    public static final int TIME_TOO_LONG = 5000;

    public final HandlerThread mHandlerThread;

    public QueueWorker() {
        // Started in the constructor so that getLooper, used by newHandler, has a looper to
        // return; HandlerThread.getLooper waits until the thread has created it.
        mHandlerThread = new HandlerThread(THREAD_NAME);
        mHandlerThread.start();
    }

    /**
     * 新建 name 的 QueueHandler
     *
     * @param name:String
     * @return QueueHandler
     */
    public static QueueHandler newHandler(String name) {
        return newHandler(name, null);
    }

    /**
     * 新建 name 的 QueueHandler 并且带了执行回调
     *
     * @param name:String
     * @param callback:Handler.Callback
     * @return QueueHandler
     */
    public static QueueHandler newHandler(String name, Handler.Callback callback) {
        return new QueueHandler(new InnerHandler(name, INSTANCE.mHandlerThread.getLooper(), callback));
    }

    /**
     * 带有任务名称的任务
     */
    public abstract static class QueueRunnable implements Runnable {
        public final String mJobName;

        /**
         * @param jobName:String
         */
        public QueueRunnable(String jobName) {
            this.mJobName = jobName;
        }
    }

    /**
     * 带有处理名称的内部 Handler
     */
    public static class InnerHandler extends Handler {
        public final String mName;

        public InnerHandler(String name, Looper looper, Callback callback) {
            super(looper, callback);
            this.mName = name;
        }

        /**
         * 处理队列任务
         *
         * @param msg:Message
         */
        @Override
        public void dispatchMessage(Message msg) {
            long start = System.currentTimeMillis();
            Object object = msg.obj;
            String desc = null;
            // The carrier's obj decides the path. A QueueRunnable is run directly and labelled
            // with its job name. A Message goes to Handler's own dispatch, reaching its callback
            // or the callback given at creation, and is labelled by its what. Anything else, such
            // as a message sent straight to this handler, is only warned about.
            if (object instanceof QueueRunnable) {
                QueueRunnable r = (QueueRunnable) object;
                desc = r.mJobName;
                r.run();
            } else if (object instanceof Message) {
                Message message = (Message) object;
                desc = String.valueOf(message.what);
                super.dispatchMessage(message);
            } else {
                LogUtil.warning(TAG, "invalid type");
            }
            long end = System.currentTimeMillis();
            // Example: job "x" on handler "h" taking 5200 ms logs "h_x msg consume too long 5200";
            // 4999 ms logs nothing.
            if (end - start >= TIME_TOO_LONG) {
                LogUtil.warning(TAG, mName + '_' + desc + " msg consume too long " + (end - start));
            }
        }
    }

    /**
     * 队列处理程序
     */
    public static final class QueueHandler {
        public final InnerHandler mInnerHandler;

        private QueueHandler(InnerHandler handler) {
            this.mInnerHandler = handler;
        }

        /**
         * 发送消息
         *
         * @param msg:Message
         */
        public void sendMessage(Message msg) {
            sendMessageDelayed(msg, 0L);
        }

        /**
         * 延时发消息
         *
         * @param msg:Message
         * @param delay:long
         */
        public void sendMessageDelayed(Message msg, long delay) {
            sendMessageInner(msg, delay);
        }

        /**
         * 发送任务
         *
         * @param run:QueueRunnable
         */
        public void post(QueueRunnable run) {
            postDelayed(run, 0L);
        }

        /**
         * 延时发任务
         *
         * @param run:QueueRunnable
         * @param delay:long
         */
        public void postDelayed(QueueRunnable run, long delay) {
            sendMessageInner(run, delay);
        }

        /**
         * 移除任务
         *
         * @param what:int
         */
        public final void removeMessages(int what) {
            mInnerHandler.removeMessages(what);
        }

        /**
         * 移除任务回调
         *
         * @param run:Runnable
         */
        public final void removeCallbacks(Runnable run) {
            // Works because post stores a runnable under what equal to its hashCode; any message
            // whose what equals that number is removed as well.
            removeMessages(getWhat(run));
        }

        /**
         * 移除任务队列
         */
        public void removeCallbacksAndMessages() {
            mInnerHandler.removeCallbacksAndMessages(null);

        }

        /**
         * 是否有任务
         *
         * @param what:int
         * @return boolean
         */
        public final boolean hasMessages(int what) {
            return mInnerHandler.hasMessages(what);
        }

        /**
         * 是否有任务回调
         *
         * @param run:Runnable
         * @return boolean
         */
        public final boolean hasCallbacks(Runnable run) {
            return hasMessages(getWhat(run));
        }

        /**
         * 获取序号
         *
         * @param object:Object
         * @return int
         */
        public final int getWhat(Object object) {
            // Messages keep their own what, null maps to -1, and any other object uses its
            // hashCode, so two objects with equal hash codes share one what.
            return object instanceof Message ? ((Message) object).what
                : (object == null ? -1 : object.hashCode());
        }

        /**
         * 内部发送消息
         *
         * @param object:Object
         * @param delay:long
         */
        public final void sendMessageInner(Object object, long delay) {
            // The payload rides in obj of a new pooled message so dispatchMessage can tell
            // runnables from messages. Its what is copied onto the carrier so removeMessages and
            // hasMessages can find it. A delay of 0 queues it at once.
            Message message = Message.obtain();
            message.what = getWhat(object);
            message.obj = object;
            mInnerHandler.sendMessageDelayed(message, delay);
        }
    }
}
