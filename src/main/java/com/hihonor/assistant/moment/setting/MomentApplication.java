/*
 * Application entry for the moment module. It registers a settings message receiver on the shared
 * event bus in every process except the card manager process.
 */
package com.hihonor.assistant.moment.setting;

import android.app.Application;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.utils.LogUtil;

public class MomentApplication extends Application {
    private static final String TAG = "MomentApplication";

    @Override
    public void onCreate() {
        super.onCreate();

        LogUtil.debug(TAG, "onCreate()");

        if (isCardProcess()) {
            LogUtil.debug(TAG, "card mgr on creating return");
            return;
        }

        // 注册设置消息接收者
        WonderfulMomentSettingMsgReceiver receiver = new WonderfulMomentSettingMsgReceiver();
        EventBusInstance.getInstance().register(receiver);
    }

    private boolean isCardProcess() {
        String currentProcessName = AssistantApplication.getCurrentProcessName();
        // Suffix match, so any process name ending in ":cardmgr" counts as the card process and
        // skips registration.
        return currentProcessName.endsWith(":cardmgr");
    }
}
