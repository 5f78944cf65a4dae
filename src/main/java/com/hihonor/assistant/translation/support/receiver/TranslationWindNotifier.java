/*
 * Reacts to window mode changes reported under "windowingModeChange". Each call reads the current
 * page and task id from the translation memory manager and derives a package name from the page.
 * When the change belongs to the same task, it builds a map of the last and current window modes.
 * It sends that map through BrainMessageSender to the system translation assembler when system
 * translation is open, and to the copy recommend assembler when the float ball is shown or hidden.
 * Every call with non-null extras then closes the system translation transit activity, whatever
 * the task. register logs a RuntimeException instead of throwing it.
 */
package com.hihonor.assistant.translation.support.receiver;

import android.os.Bundle;

import com.hihonor.android.app.ActivityManagerEx;
import com.hihonor.android.app.IHwActivityNotifierEx;
import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.translation.business.TranslateBallStatusManager;
import com.hihonor.assistant.translation.business.TranslateManager;
import com.hihonor.assistant.translation.business.WindowMgr;
import com.hihonor.assistant.translation.support.ITransReceiver;
import com.hihonor.assistant.translation.view.dumb.setting.SplitUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 窗口模式变化监听
 */
public class TranslationWindNotifier extends IHwActivityNotifierEx implements ITransReceiver {
    private static final String TAG = "TranslationWindNotifier";

    private static final String ACTIVITY_NOTIFY_REASON = "windowingModeChange";

    /**
     * 当前页面
     */
    private String mCurrentPage;

    private String mCurrentPackageName;

    private int mCurrentTaskId;

    public TranslationWindNotifier() {
        LogUtil.info(TAG, "TranslationTestNotifier");
    }

    @Override
    public void call(Bundle extras) {
        // These reads happen before the null check, so the fields are refreshed even when extras
        // are null.
        mCurrentPage = TranslateManager.getInstance().getTranslationMemMgr().getCurPkname();
        mCurrentTaskId = TranslateManager.getInstance().getTranslationMemMgr().getTaskId();
        mCurrentPackageName = SplitUtil.getCurrentPkgName(mCurrentPage);
        LogUtil.info(TAG, "mCurrentPage: " + mCurrentPage + " mCurrentTaskId: " + mCurrentTaskId);
        if (extras == null) {
            LogUtil.error(TAG, "call() extras == null ");
            return;
        }

        LogUtil.info(TAG, "extras: " + extras);
        // getInt returns 0 for a missing key, so a missing taskId matches only a current task id
        // of 0.
        int windowMode = extras.getInt("mode");
        int lastWindowMode = extras.getInt("lastWindowMode");
        int taskId = extras.getInt("taskId");
        //同一个任务里面
        if (mCurrentTaskId == taskId) {
            LogUtil.info(TAG, "mCurrentPackageName: " + mCurrentPackageName);
            handlerData(lastWindowMode, windowMode);
        }
        //关闭系统翻译中转页面
        TranslateManager.getInstance().getTranslationActionMgr().closeSystemTranslateActivity();
    }

    private void handlerData(int lastWindowMode, int currentWindowMode) {
        // One map serves both sends, so both receivers see the same pair of modes.
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("lastWindowMode", lastWindowMode);
        dataMap.put("currentWindowMode", currentWindowMode);
        //系统翻译开启时通知
        boolean isOpenSystemTranslation = WindowMgr.isIsOpenSystemTranslation();
        LogUtil.info(TAG, "isOpenSystemTranslation: " + isOpenSystemTranslation);
        if (isOpenSystemTranslation) {
            BrainMessageSender.getInstance()
                    .send("com.hihonor.assistant.TRANSLATION_BY_TOOL_WINDOW_MODE_CHANGE", "SystemTranslationAssembler",
                            dataMap, null);
        }
        //复制推荐类监听
        TranslateBallStatusManager statusManager = TranslateManager.getInstance().getTranslateBallStatus();
        // Without a status manager the copy recommend side is not told, though the system
        // translation message may already have gone out.
        if (statusManager == null) {
            return;
        }
        TranslateBallStatusManager.Status status = statusManager.getStatus();
        LogUtil.info(TAG, "float ball status: " + status);
        // Statuses other than SHOW and HIDE skip the copy recommend message.
        if (status == TranslateBallStatusManager.Status.SHOW || status == TranslateBallStatusManager.Status.HIDE) {
            BrainMessageSender.getInstance()
                    .send("com.hihonor.assistant.TRANSLATION_WINDOW_MODE_CHANGE", "CopyRecommendAssembler", dataMap, null);
        }
    }

    @Override
    public void register() {
        LogUtil.info(TAG, "register");
        // A failed registration is only logged, so the notifier silently gets no calls.
        try {
            ActivityManagerEx.registerHwActivityNotifier(this, ACTIVITY_NOTIFY_REASON);
        } catch (RuntimeException e) {
            LogUtil.info(TAG, "register error");
        }
    }

    @Override
    public void unRegister() {
        LogUtil.info(TAG, "unRegister");
        ActivityManagerEx.unregisterHwActivityNotifier(this);
    }
}
