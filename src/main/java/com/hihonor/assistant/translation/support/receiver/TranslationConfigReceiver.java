/*
 * Asks the float window manager to refresh its configuration when the system configuration or the
 * locale changes. Both actions take the same path to setRefreshFloatConfig, and other actions are
 * only logged. register and unRegister both use the application context from ContextUtils, so each
 * unRegister must follow a register on the same instance.
 */
package com.hihonor.assistant.translation.support.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.translation.business.TranslateManager;
import com.hihonor.assistant.translation.support.ITransReceiver;
import com.hihonor.assistant.utils.ContextUtils;

/**
 * 配置及语言变更通知
 */
public class TranslationConfigReceiver extends BroadcastReceiver implements ITransReceiver {
    private static final String TAG = "TranslationConfigReceiver";

    private static final String CONFIGURATION_CHANGE_ACTION = "android.intent.action.CONFIGURATION_CHANGED";

    private static final String LOCALE_CHANGE_ACTION = "android.intent.action.LOCALE_CHANGED";

    /**
     * The receiver gets no broadcasts until register is called.
     */
    public TranslationConfigReceiver() {

    }


    @Override
    public void register() {
        LogUtil.info(TAG, "register called");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(CONFIGURATION_CHANGE_ACTION);
        intentFilter.addAction(LOCALE_CHANGE_ACTION);
        // From API 33 the export flag can be given; without it the older overload is used.
        if (Build.VERSION.SDK_INT >= 33) {
            ContextUtils.getContext().registerReceiver(this, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            ContextUtils.getContext().registerReceiver(this, intentFilter);
        }
    }

    @Override
    public void unRegister() {
        LogUtil.info(TAG, "unRegister called");
        ContextUtils.getContext().unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or a null action is ignored.
        if (intent == null || intent.getAction() == null) {
            return;
        }
        // Locale and configuration changes lead to the same refresh call.
        if (intent.getAction().equals(LOCALE_CHANGE_ACTION)) {
            LogUtil.info(TAG, "onReceive:" + intent.getAction());
            TranslateManager.getInstance().getTranslationFloatWinMgr().setRefreshFloatConfig();
        } else if (intent.getAction().equals(CONFIGURATION_CHANGE_ACTION)) {
            LogUtil.info(TAG, "onReceive:" + intent.getAction());
            TranslateManager.getInstance().getTranslationFloatWinMgr().setRefreshFloatConfig();
        } else {
            LogUtil.info(TAG, "other Receiver");
        }
    }
}
