/*
 * Starts the retail service when a demo-state broadcast reports that the demo has started or been
 * restored. Devices without a SIM, a null intent, other actions, and a missing or different state
 * value all lead to nothing being done.
 */
package com.hihonor.assistant.retail.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hihonor.assistant.retail.business.RetailService;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.LogUtil;

/**
 * RetailBroadcastReceiver
 */
public class RetailBroadcastReceiver extends BroadcastReceiver {
    public static final String TAG = "RetailBroadcastReceiver";

    public static final String STATE_ACTION = "com.hihonor.retaildemo.action.DEMO_STATE";
    public static final String STATE_KEY = "state";
    public static final String STATE_START = "demostart";
    public static final String STATE_RESTORE = "restore";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        LogUtil.info(TAG, "action:" + action);
        // The SIM check comes before the action is examined, so non-SIM devices ignore every
        // broadcast.
        if (!CommonLibTools.isSimDevice()) {
            LogUtil.warn(TAG, "Non-SIM devices are not supported");
            return;
        } else {
            if (STATE_ACTION.equals(action)) {
                String state = intent.getStringExtra(STATE_KEY);
                LogUtil.info(TAG, "state:" + state);
                // A missing state extra is ignored rather than treated as a start.
                if (state == null) {
                    return;
                }
                // "demostart" and "restore" both trigger the same initialisation.
                if (state.equals(STATE_START) || state.equals(STATE_RESTORE)) {
                    RetailService.initRetailService();
                }
            }
        }
    }
}
