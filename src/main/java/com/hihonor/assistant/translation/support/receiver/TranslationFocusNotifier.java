/*
 * Closes the translation window when focus moves to another app, based on "focusAppChange"
 * notifications. Each call compares the pid in the extras with the pid from the previous call,
 * then stores the new pid, so the decision always depends on two calls in a row. unRegister resets
 * the stored pid to 0, so a new registration starts without history.
 */
package com.hihonor.assistant.translation.support.receiver;

import android.os.Bundle;

import com.hihonor.android.app.ActivityManagerEx;
import com.hihonor.android.app.IHwActivityNotifierEx;
import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.translation.business.TranslateManager;
import com.hihonor.assistant.translation.support.ITransReceiver;

/**
 * 焦点切换通知
 */
public class TranslationFocusNotifier extends IHwActivityNotifierEx implements ITransReceiver {
    private static final String TAG = "TranslationFocusNotifier";

    private static final String ACTIVITY_NOTIFY_REASON = "focusAppChange";

    /**
     * 上一次的进程ID
     */
    private int lastProcessId;

    public TranslationFocusNotifier() {
    }

    @Override
    public void call(Bundle extras) {
        if (extras == null) {
            return;
        }

        // getInt returns 0 when the key is missing.
        int processId = extras.getInt("pid");
        LogUtil.info(TAG, "extras: " + extras);
        if (isNeedClose(processId, extras.getInt("mode"))) {
            LogUtil.info(TAG, "isNeedClose isNeedClose true");
            TranslateManager.getInstance().getTranslationActionMgr().closeTransWin(4);
        }
        // Stored after the check, so isNeedClose compares against the pid from the previous call.
        lastProcessId = processId;
    }

    /**
     * 注册监听
     */
    public void register() {
        LogUtil.info(TAG, "register");
        ActivityManagerEx.registerHwActivityNotifier(this, ACTIVITY_NOTIFY_REASON);
    }

    /**
     * 注销监听
     */
    public void unRegister() {
        LogUtil.info(TAG, "unRegister ");
        ActivityManagerEx.unregisterHwActivityNotifier(this);
        lastProcessId = 0;
    }

    /**
     * 判断翻译应用是否要退出
     *
     * @param processId 当前进程ID
     * @param mode 当前显示的模式
     * @return 是否退出
     */
    private boolean isNeedClose(int processId, int mode) {
        //如果进程ID为本身，不处理
        if (processId == android.os.Process.myPid()) {
            LogUtil.info(TAG, "isNeedClose current process");
            return false;
        }
        //如果与上一次进程相同，按模式判断
        if (lastProcessId == processId) {
            LogUtil.info(TAG, "isNeedClose lastProcessId equals");
            // Example: pid 1234 is reported twice in a row; with mode 5 the window closes, and
            // with mode 103 it stays open.
            return mode != 103;
        }
        LogUtil.info(TAG, "isNeedClose not deal");
        // A first report from a new process only records its pid; the window closes if that
        // process is reported again.
        return false;
    }
}
