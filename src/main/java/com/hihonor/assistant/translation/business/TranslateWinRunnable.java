/*
 * When run, passes the fixed string "WatchDogBark" to its callback, and does nothing if the
 * callback is null.
 */
package com.hihonor.assistant.translation.business;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.translation.support.TransSingleCallback;

/**
 * 翻译窗口Runnable
 *
 */
public class TranslateWinRunnable implements Runnable {
    private static final String TAG = "TranslateWinRunnable";

    private static final String WATCH_DOG_BARK = "WatchDogBark";

    /**
     * Set once in the constructor and may be null; run checks it each time before calling.
     */
    private final TransSingleCallback callback;

    /**
     * 构造函数
     *
     * @param callback callback
     */
    public TranslateWinRunnable(TransSingleCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            LogUtil.info(TAG, "run");
            callback.onCall(WATCH_DOG_BARK);
        }
    }
}
