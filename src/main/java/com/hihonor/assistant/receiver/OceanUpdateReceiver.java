/*
 * Broadcast receiver that refreshes assistant configuration when the configuration-updated action
 * arrives, and ignores any other action. For that action it queues one background task. The task
 * reloads the lightweight data config, re-applies switches from the config, and then sends
 * CLOUD_PARAMS_CHANGE to the ServiceMgrAsm target.
 */
package com.hihonor.assistant.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hihonor.assistant.manager.configmgr.AssistantConfigManager;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.LogUtil;

/**
 * 云控升级广播接收器
 *
 */
public class OceanUpdateReceiver extends BroadcastReceiver {
    public String TAG = "OceanUpdateReceiver";
    public static final String CLOUD_UPDATE_ACTION = "hihonor.android.hnouc.intent.action.CFG_UPDATED";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A broadcast with no action is logged and dropped before the comparison.
        if (action == null) {
            LogUtil.error(TAG, "onReceive action is null");
            return;
        }
        if (CLOUD_UPDATE_ACTION.equals(action)) {
            // The three calls run in this order inside one pooled task, which keeps the work off
            // onReceive's thread.
            ThreadPoolUtils.execute(() -> {
                AssistantConfigManager.getInstance().getLightWeightDataConfig();
                AssistantConfigManager.getInstance().changeSwitchByCfgConfig();
                BrainMessageSender.getInstance().send("CLOUD_PARAMS_CHANGE",
                        "ServiceMgrAsm", null, null);
            }, TAG);
        }
    }
}
