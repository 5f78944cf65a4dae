/*
 * Watches for the system use-scene-changed broadcast and, when the scene extra reports entry,
 * calls createOrDestroy(false) on the anti-dizzy manager and stores the feature switch as off. Any
 * other scene value is only logged. register and unregister share a flag, so repeated calls
 * neither register twice nor unregister a receiver that is not registered.
 */
package com.hihonor.assistant.antidizzy.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.hihonor.assistant.antidizzy.business.AntiDizzyManager;
import com.hihonor.assistant.antidizzy.utils.AntiDizzyUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

public class AntiDizzyConfigReceiver extends BroadcastReceiver {
    private static final String TAG = "AntiDizzyConfigReceiver";

    private static final String USE_SCENE_CHANGED_ACTION = "com.hihonor.action.USE_SCENE_CHANGED";

    private static final String ENTER_SCENE_KEY = "scene";
    private static final int ENTER_SCENE_VALUE = 1;

    private static final int DEFAULT_SCENE_VALUE = 0;

    /**
     * Guards against double registration; Context.unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered.
     */
    private boolean isReceiverRegistered = false;

    public void register() {
        if (!isReceiverRegistered) {
            LogUtil.info(TAG, "register called");
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(USE_SCENE_CHANGED_ACTION);
            // From API 33 a receiver for broadcasts from other apps must declare
            // RECEIVER_EXPORTED; older releases use the two-argument overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ContextUtils.getContext().registerReceiver(this, intentFilter,
                        Context.RECEIVER_EXPORTED);
            } else {
                ContextUtils.getContext().registerReceiver(this, intentFilter);
            }
            isReceiverRegistered = true;
        }
    }

    public void unregister() {
        if (isReceiverRegistered) {
            LogUtil.info(TAG, "unRegister called");
            ContextUtils.getContext().unregisterReceiver(this);
            isReceiverRegistered = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or action is ignored before the action comparison runs.
        if (intent == null || intent.getAction() == null) {
            return;
        }
        if (USE_SCENE_CHANGED_ACTION.equals(intent.getAction())) {
            // A broadcast without the extra reads as 0, so it takes the exit branch and changes
            // nothing.
            int useScene = intent.getIntExtra(ENTER_SCENE_KEY, DEFAULT_SCENE_VALUE);
            if (useScene == ENTER_SCENE_VALUE) {
                AntiDizzyManager.getInstance().createOrDestroy(false);
                AntiDizzyUtils.setSwitchEnable(context, false);
                LogUtil.info(TAG, "onReceive enter scene");
            } else {
                LogUtil.info(TAG, "onReceive exit scene");
            }
        } else {
            LogUtil.warn(TAG, "onReceive invalid action");
        }
    }
}
