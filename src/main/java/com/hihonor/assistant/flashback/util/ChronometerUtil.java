/*
 * Counts whole seconds on the main thread and reports each one to a single listener until a target
 * count is reached. A shared instance comes from getInstance. start resets the count and posts
 * timeRunnable one second later. timeRunnable reposts itself each second until currentCount
 * reaches durationTime, then calls onFinish. stop only sets flags, so a run that is already queued
 * still fires once but returns without reposting.
 */
package com.hihonor.assistant.flashback.util;

import android.os.Handler;
import android.os.Looper;

/**
 * ChronometerUtil
 */
public class ChronometerUtil {
    public static final String TAG = "ChronometerUtil";

    public static final long SECOND = 1000L;

    /**
     * volatile, so the double-checked locking in getInstance never hands out a half-built instance
     * to another thread.
     */
    public static volatile ChronometerUtil chronometerUtil;

    /**
     * Bound to the main looper, so timeRunnable and both listener callbacks always run on the main
     * thread, whichever thread calls start.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public int durationTime;

    // ChronometerListener
    public ChronometerListener mChronometerListener;

    public int currentCount;

    /**
     * Checked at the top of each run, because stop does not remove the queued callback.
     */
    public boolean isStop;

    public final Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            if (isStop) {
                return;
            }
            currentCount++;
            // Example: with durationTime 3, the runs at 1 s and 2 s call onTick(1) and onTick(2),
            // and the run at 3 s calls onFinish and stops. A durationTime of 0 or less finishes on
            // the first run.
            if (currentCount >= durationTime) {
                if (mChronometerListener != null) {
                    LogUtil.info(TAG, "chronometer on finish");
                    mChronometerListener.onFinish();
                }
                // No repost on this branch, so the chain ends here until start is called again.
                currentCount = 0;
            } else {
                if (mChronometerListener != null) {
                    LogUtil.info(TAG, "currentCount = %s", currentCount);
                    mChronometerListener.onTick(currentCount);
                }
                handler.postDelayed(this, SECOND);
            }
        }
    };

    /**
     * getInstance
     *
     * @return ChronometerUtil
     */
    public static ChronometerUtil getInstance() {
        if (chronometerUtil == null) {
            synchronized (ChronometerUtil.class) {
                if (chronometerUtil == null) {
                    chronometerUtil = new ChronometerUtil();
                }
            }
        }
        return chronometerUtil;
    }

    /**
     * start
     *
     * @param durationTime durationTime
     * @param listener     ChronometerListener
     */
    public void start(int durationTime, ChronometerListener listener) {
        isStop = false;
        // Removing the pending run before restarting keeps a second start from leaving two chains
        // that would each add one per second.
        handler.removeCallbacks(timeRunnable);
        this.durationTime = durationTime;
        this.mChronometerListener = listener;
        currentCount = 0;
        handler.postDelayed(timeRunnable, SECOND);
    }

    /**
     * stop
     */
    public void stop() {
        currentCount = 0;
        isStop = true;
    }

    /**
     * ChronometerListener
     */
    public interface ChronometerListener {
        /**
         * finish
         */
        void onFinish();

        /**
         * tick
         *
         * @param currentCount currentCount
         */
        void onTick(int currentCount);

    }
}
