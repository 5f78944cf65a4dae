/*
 * Closes the translation window when the system reports a back press through the activity notifier
 * registered under "backPressed". Each call starts a new HandlerThread, posts the close to run
 * after BACK_SLEEP milliseconds on that thread, and then quits the thread, so every back press
 * gets its own short-lived thread.
 */
package com.hihonor.assistant.translation.support.receiver;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.hihonor.android.app.ActivityManagerEx;
import com.hihonor.android.app.IHwActivityNotifierEx;
import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.translation.business.TranslateManager;
import com.hihonor.assistant.translation.support.ITransReceiver;

/**
 * 翻译监听返回监听类
 */
public class TranslationBackNotifier extends IHwActivityNotifierEx implements ITransReceiver {
    private static final String TAG = "TranslationBackNotifier";

    private static final String ACTIVITY_NOTIFY_REASON = "backPressed";

    /**
     * Delay in milliseconds before the window is closed.
     */
    private static final long BACK_SLEEP = 100;

    @Override
    public void call(Bundle extras) {
        LogUtil.info(TAG, "call");
        HandlerThread handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        Looper looper = handlerThread.getLooper();
        // getLooper returns null if the thread has already ended; then nothing is posted.
        if (null != looper) {
            new Handler(looper).postDelayed(() -> {
                TranslateManager.getInstance().getTranslationActionMgr().closeTransWin(4);
                // quitSafely ends the thread once this message has run.
                handlerThread.quitSafely();
            }, BACK_SLEEP);
        }
    }

    @Override
    public void register() {
        LogUtil.info(TAG, "register");
        ActivityManagerEx.registerHwActivityNotifier(this, ACTIVITY_NOTIFY_REASON);
    }

    @Override
    public void unRegister() {
        LogUtil.info(TAG, "unRegister");
        ActivityManagerEx.unregisterHwActivityNotifier(this);
    }
}
