/*
 * Runs per-key timeouts for translation results. setDogBark posts a TranslateWinRunnable built
 * from the callback onto the main looper with a 5000 ms delay, and feedDog cancels it before it
 * runs. init must be called first, because both methods do nothing while the map is null, which is
 * also the case after terminate. Arming a key that is already armed replaces its earlier timer, so
 * each key has at most one pending runnable.
 */
package com.hihonor.assistant.translation.business;

import android.content.Context;
import android.os.Handler;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.translation.support.TransSingleCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 翻译看门狗，防止翻译结果返回超时相关
 */
public class TranslationWatchDog extends ComponMgr {
    private static final String TAG = "TranslationWatchDog";
    /**
     * Timeout delay in milliseconds, as used by Handler.postDelayed.
     */
    private static final int TIME = 5000;
    private Handler mHandler;
    /**
     * Holds each key's pending runnable so that feedDog and re-arming can remove that exact
     * runnable from the handler.
     */
    private Map<String, TranslateWinRunnable> mCallbackMap;

    @Override
    public void init(Context context) {
        super.init(context);
        this.mHandler = new Handler(context.getMainLooper());
        this.mCallbackMap = new HashMap<>();
    }

    /**
     * 开始计时
     *
     * @param key      计时任务的标识
     * @param callback 超时回调
     */
    public synchronized void setDogBark(String key, TransSingleCallback callback) {
        LogUtil.info(TAG, "TranslationWatchDog setDogBark");
        if (mCallbackMap == null) {
            return;
        }

        // The old runnable for this key is cancelled first, so a second setDogBark restarts the
        // 5000 ms countdown instead of leaving two timers running.
        if (mCallbackMap.containsKey(key)) {
            TranslateWinRunnable runnable = mCallbackMap.get(key);
            mHandler.removeCallbacks(runnable);
            mCallbackMap.remove(key);
        }

        TranslateWinRunnable runnable = new TranslateWinRunnable(callback);
        mCallbackMap.put(key, runnable);
        mHandler.postDelayed(runnable, TIME);
    }

    /**
     * 关闭计时，取消超时回调
     *
     * @param key 计时任务的标识
     */
    public void feedDog(String key) {
        if (mCallbackMap == null) {
            return;
        }

        LogUtil.info(TAG, "TranslationWatchDog feedDog");
        // For a key with no timer, get returns null and the remove call finds nothing to cancel.
        TranslateWinRunnable runnable = mCallbackMap.get(key);
        if (mHandler != null) {
            mHandler.removeCallbacks(runnable);
        }
        mCallbackMap.remove(key);
    }

    @Override
    public void terminate() {
        super.terminate();
        if (mHandler != null) {
            // Passing null removes every pending runnable for every key. Nulling both fields turns
            // later setDogBark and feedDog calls into no-ops.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if (mCallbackMap != null) {
            mCallbackMap.clear();
            mCallbackMap = null;
        }
    }
}
