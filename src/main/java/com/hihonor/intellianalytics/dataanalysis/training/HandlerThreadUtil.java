/*
 * Runs Runnables on one shared background HandlerThread through a lazily created singleton. The
 * constructor takes the looper of a daemon thread that getLooper starts on first use, and wraps it
 * in MyHandler. Callers either send a MSG_DO message carrying the Runnable, which handleMessage
 * unwraps and runs, or post the Runnable directly with a delay. If no looper is available,
 * mHandler stays null and every send, post and remove call does nothing.
 */
package com.hihonor.intellianalytics.dataanalysis.training;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.hihonor.intellianalytics.utils.log.RunLog;

public class HandlerThreadUtil {
    public static final int MSG_DO = 1;

    public static final String TAG = "HandlerThreadUtil";

    public static HandlerThread sHandlerThread;

    public Handler mHandler;

    private HandlerThreadUtil() {
        Looper looper = getLooper();
        if (looper == null) {
            RunLog.e(TAG, "initHandler: getLooper is null");
            return;
        }
        mHandler = new MyHandler(looper);
    }

    public static final class InstanceHolder {
        public static final HandlerThreadUtil INSTANCE = new HandlerThreadUtil();
    }

    public static HandlerThreadUtil getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Synchronized so that concurrent first calls start only one thread. Later calls return the
     * same thread's looper, waiting until that thread has prepared it.
     */
    public static synchronized Looper getLooper() {
        if (sHandlerThread == null) {
            sHandlerThread = new HandlerThread("HandlerThreadUtil");
            sHandlerThread.setDaemon(true);
            sHandlerThread.start();
        }
        return sHandlerThread.getLooper();
    }

    private void msgRun(Runnable run) {
        if (run == null) {
            RunLog.e(TAG, "msgRun : run is null");
            return;
        }
        run.run();
    }

    public class MyHandler extends Handler {
        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only messages from sendMsg or sendMsgDelay, with what equal to MSG_DO and a Runnable
            // in obj, are run. Anything else is logged and dropped.
            if (msg.what != MSG_DO) {
                RunLog.e(TAG, "unHandled msg : " + msg.what);
                return;
            }
            Object obj = msg.obj;
            if (!(obj instanceof Runnable)) {
                RunLog.e(TAG, "it's not instanceof Runnable");
                return;
            }
            Runnable runnable = (Runnable) obj;
            msgRun(runnable);
        }
    }

    public void postDelay(Runnable runnable, long delay) {
        if (mHandler != null) {
            mHandler.postDelayed(runnable, delay);
        }
    }

    /**
     * Clears pending MSG_DO messages queued by sendMsg and sendMsgDelay. Runnables queued by
     * postDelay are callbacks rather than MSG_DO messages, so they are not matched.
     */
    public void removeMsg() {
        if (mHandler != null) {
            mHandler.removeMessages(MSG_DO);
        }
    }

    public void sendMsg(Runnable runnable) {
        if (mHandler != null) {
            mHandler.obtainMessage(MSG_DO, runnable).sendToTarget();
        }
    }

    /**
     * send msg delay
     *
     * @param runnable runnable
     * @param delayMillis delayMillis
     */
    public void sendMsgDelay(Runnable runnable, long delayMillis) {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage(MSG_DO, runnable);
            mHandler.sendMessageDelayed(msg, delayMillis);
        }
    }
}
