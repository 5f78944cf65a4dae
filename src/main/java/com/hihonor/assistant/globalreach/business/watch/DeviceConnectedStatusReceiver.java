/*
 * Reacts to a device connection-state broadcast. For the matching action it reads the device id,
 * product type and state extras and logs them along with the stored "keyKvYOYOTemplateValid"
 * value. State 2 clears that key, starts phone–watch communication through GlobalReachUtil and
 * reports place "2". State 3 releases the MobilePhoneWatchCommunicationManager connection, and any
 * other action or state only logs.
 */
package com.hihonor.assistant.globalreach.business.watch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hihonor.assistant.globalreach.utils.GlobalReachReportUtils;
import com.hihonor.assistant.globalreach.utils.GlobalReachUtil;
import com.hihonor.assistant.globalreach.utils.GlobalReachWatchMMKVManager;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Optional;

public class DeviceConnectedStatusReceiver extends BroadcastReceiver {
    public static final String TAG = "DeviceConnectedStatusReceiver";
    public static final String CONNECTION_STATE_CHANGED_ACTION =
            "com.hihonor.health.device.action.CONNECTION_STATE_CHANGED";
    public static final String PERMISSION_CONNECT_STATE_CHANGED =
            "com.hihonor.health.permission.CONNECT_STATE_CHANGED";

    @Override
    public void onReceive(final Context context, Intent intent) {
        LogUtil.info(TAG, "DeviceConnectedStatusReceiver onReceive");
        String action = intent.getAction();
        if (CONNECTION_STATE_CHANGED_ACTION.equals(action)) {
            String device = intent.getStringExtra("device_id");
            int product = intent.getIntExtra("product_type", 0);
            // Optional.of around a primitive int is never empty, so ifPresent always runs; a
            // missing extra gives state 0, which matches neither branch.
            final Optional<Integer> state = Optional.of(intent.getIntExtra("device_state", 0));
            LogUtil.info(TAG, "action:" + action + "  deviceId:" + device + "  state:" + state.get() + "  productType:" + product + "--"
                    + GlobalReachWatchMMKVManager.getInstance().decodeInt("keyKvYOYOTemplateValid"));
            state.ifPresent(deviceState -> {
                if(deviceState == 2){
                    // The key is cleared before communication starts, and the following log line
                    // reads it back after the removal.
                    GlobalReachWatchMMKVManager.getInstance().removeValueForKey("keyKvYOYOTemplateValid");
                    LogUtil.info(TAG, "onReceive: capability value:"+
                            GlobalReachWatchMMKVManager.getInstance().decodeInt("keyKvYOYOTemplateValid"));
                    // 当手机与手表尝试进行通信时候，建立连接，开始通信
                    GlobalReachUtil.handlePullUpSportsHealthCommunicationProcess(context);
                    GlobalReachReportUtils.reportWatchAbilityReportPlace("2");
                } else if (deviceState == 3) {
                    MobilePhoneWatchCommunicationManager.getInstance(context).releaseConnection();
                }
            });
        }
    }
}
