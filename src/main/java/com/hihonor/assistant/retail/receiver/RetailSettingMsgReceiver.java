/*
 * Responds to setting-profile events for the "yoyo_retail" business key. On an open event in
 * retail mode it turns on the retail switches, registers the fence and sends "agree" to the
 * business provider. On a close event it sends "stop_service" first, then clears the switches and
 * removes the fence. sendMsg2Service forwards a method name to that provider through an unstable
 * client.
 */
package com.hihonor.assistant.retail.receiver;

import android.content.ContentProviderClient;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;

import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.pdk.setting.bean.SettingProfileMsgEvent;
import com.hihonor.assistant.retail.fence.manager.RetailFenceManager;
import com.hihonor.assistant.retail.support.SwitchUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;

/**
 * RetailSettingMsgReceiver
 */
public class RetailSettingMsgReceiver extends SettingProfileMsgReceiver {
    public static final String TAG = "RetailSettingMsgReceiver";
    public static final String CONTENT_URL = "content://com.hihonor.assistant"
            + ".business";

    @Override
    public String getBusinessKey() {
        return "yoyo_retail";
    }

    @Override
    public void handleMsg(SettingProfileMsgEvent event) {
        if (event == null) {
            return;
        }
        LogUtil.info(TAG, "handleMsg event:" + event.toString());
        int type = event.getType();
        // Only event types 1 and 2 are acted on; any other type is logged and ignored.
        if (type == 1
                || type == 2) {
            // Open and close both require retail mode; outside it the event changes nothing.
            if (event.isOpen()) {
                if (RomUtil.isRetailMode()) {
                    SwitchUtil.initRetail();
                    RetailFenceManager.getInstance().registerFence();
                    sendMsg2Service("agree");
                }
            } else {
                if (RomUtil.isRetailMode()) {
                    // The provider is told to stop before the switches are cleared and the fence
                    // is removed, the reverse of the open order.
                    sendMsg2Service("stop_service");
                    SwitchUtil.exitRetail();
                    RetailFenceManager.getInstance().unRegisterFence();
                }
            }
        }
    }

    public final void sendMsg2Service(String methodName) {
        LogUtil.info(TAG, "sendMsg2Service");
        // Try-with-resources closes the client after the call. A null client is allowed by the
        // resource statement and handled below.
        try (ContentProviderClient providerClient = ContextUtils.getContext().getContentResolver()
                .acquireUnstableContentProviderClient(
                        Uri.parse(CONTENT_URL))) {
            if (providerClient != null) {
                Bundle bundle = new Bundle();
                bundle.putString("moduleName", "retail");
                bundle.putString("methodName", methodName);
                // The method name goes both as the call method and inside the bundle, next to
                // moduleName "retail".
                providerClient.call(methodName, null, bundle);
            } else {
                LogUtil.error(TAG, "sendMsg2Service ContentProviderClient is null!");
            }
        } catch (RemoteException e) {
            // A failed remote call is only logged; the caller sees no error.
            LogUtil.error(TAG, "sendMsg2Service RemoteException");
        }
    }

    /**
     * Holds a single lazily created receiver, built when HOLDER is first read.
     */
    public static final class InstanceHolder {
        public static final RetailSettingMsgReceiver HOLDER = new RetailSettingMsgReceiver();
    }
}
