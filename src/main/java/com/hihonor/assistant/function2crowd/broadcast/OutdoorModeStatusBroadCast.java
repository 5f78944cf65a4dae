/*
 * Turns a switch-status string into two ints via OutdoorUtils and broadcasts them as the
 * "modestate" and "servicestates" extras under ACTION to this app's package.
 */
package com.hihonor.assistant.function2crowd.broadcast;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hihonor.assistant.function2crowd.utils.OutdoorUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

/**
 * Description for outdoor mode status broadCast
 */
public class OutdoorModeStatusBroadCast {
    public static final String TAG = "OutdoorModeStatusBroadCast";
    public static final String ACTION = "com.hihonor.assistant.action.MODE_STATE_CHANGE";

    /**
     * 发送广播通知模式状态和服务状态
     */
    public static void sendModeStateBroadCast(String switchStatus) {
        LogUtil.info(TAG, "sendModeStateBroadCast");
        // Index 0 becomes the mode state and index 1 the service states, so an array shorter than
        // two throws here.
        int[] states = OutdoorUtils.changeSwitchStatusToInt(switchStatus);
        Context context = ContextUtils.getContext();
        int modeState = states[0];
        int serviceStates = states[1];
        Bundle bundle = new Bundle();
        bundle.putInt("modestate", modeState);
        bundle.putInt("servicestates", serviceStates);
        Intent intent = new Intent();
        try {
            // If setting the package throws, only an error is logged and the broadcast below still
            // goes out, without a package restriction.
            intent.setPackage("com.hihonor.assistant");
        } catch (IllegalArgumentException ex) {
            LogUtil.error(TAG, "set package error!");
        }
        intent.setAction(ACTION);
        intent.putExtras(bundle);
        context.sendBroadcast(intent);
    }
}
