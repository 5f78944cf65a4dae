/*
 * Debounces clicks. preventShake returns true when called within the threshold of the last
 * accepted click, and otherwise returns false and records the new time. get() builds a new
 * instance on every call, so the caller must keep one instance for the state to carry over.
 */
package com.hihonor.assistant.utils;

/**
 * 防止快速双击
 *
 */
public class QuickClickPrevention {
    /**
     * 默认设置时间为1000ms
     */
    private static final long CLICK_THRESHOLD = 1000; // 间隔时间

    private long mLastClickTime;

    private long mClickThreshold = CLICK_THRESHOLD;

    private QuickClickPrevention() {
        mLastClickTime = 0;
    }

    /**
     * 获取实例
     *
     * @return QuickClickPrevention
     */
    public static QuickClickPrevention get() {
        return new QuickClickPrevention();
    }

    /**
     * 防双击抖动
     *
     * @return boolean
     */
    public boolean preventShake() {
        long currentTime = System.currentTimeMillis();
        // Example with 1000 ms: a click accepted at 5,000 makes a call at 5,600 return true. A
        // call at 6,000 returns false and becomes the new reference, while rejected calls never
        // move it.
        if (Math.abs(currentTime - mLastClickTime) < mClickThreshold) {
            return true;
        } else {
            mLastClickTime = System.currentTimeMillis();
            return false;
        }
    }

    /**
     * 防双击抖动
     *
     * @param clickThreshold clickThreshold
     * @return boolean
     */
    public boolean preventShake(long clickThreshold) {
        // The threshold given here persists and also applies to later calls of the no-argument
        // method.
        mClickThreshold = clickThreshold;
        long currentTime = System.currentTimeMillis();
        if (Math.abs(currentTime - mLastClickTime) < mClickThreshold) {
            return true;
        } else {
            mLastClickTime = System.currentTimeMillis();
            return false;
        }
    }
}
