/*
 * Receives awareness fence events for the retail demo and turns them into card display or download
 * actions. getHandleFenceTypes lists the fence types routed to this handler. handleFenceReceiver
 * reads the action from the event parameters: launcher entry and exit go to MainDialogManager, and
 * a network event with a connected flag starts a resource configuration check through
 * RetailDownloadUtil. Each event that passes the null check ends by storing the focused activity
 * name in the shared static RetailFenceManager.lastActivity, which the next enter event consults.
 */
package com.hihonor.assistant.retail.fence.handler;

import android.os.BaseBundle;
import android.text.TextUtils;

import com.hihonor.assistant.fence.callback.AwarenessFenceEvent;
import com.hihonor.assistant.fence.callback.FenceTrigHandler;
import com.hihonor.assistant.retail.download.RetailDownloadUtil;
import com.hihonor.assistant.retail.fence.manager.RetailFenceManager;
import com.hihonor.assistant.retail.show.MainDialogManager;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * RetailFenceHandler
 */
public class RetailFenceHandler implements FenceTrigHandler {
    public static final String TAG = "RetailFenceHandler";

    public static final String OPEN = "open";

    public static final String ENTER = "enter";

    public static final String EXIT = "exit";

    public static final String NETWORK_ACTION = "available";

    public String TYPE_HEALTH_C0DE = "HealthCodePageFence";

    public static final String RETAIL_PKG_NAME = "com.hihonor.retaildemo";

    public static final String DELETE_DIALOG_ACTIVITY = "com.hihonor.intelligent.feedback.ui.FeedbackActivity";

    public static final String TYPE_NETWORK_AVAILABLE = "NetworkAvailableFence";

    public String APP_LIFECYCLE_FENCE = "AppLifeCycleFence";

    @Override
    public List<String> getHandleFenceTypes() {
        // Returns a new list on each call, built with an anonymous ArrayList subclass and an
        // instance initializer. The two non-final instance fields are read at call time, so
        // changing them changes later results.
        return new ArrayList<String>() {
            {
                add("ApkInstallOrUninstallFence");
                add(TYPE_HEALTH_C0DE);
                add(APP_LIFECYCLE_FENCE);
                add(TYPE_NETWORK_AVAILABLE);
            }
        };
    }

    @Override
    public void handleFenceReceiver(AwarenessFenceEvent event) {
        LogUtil.info(TAG, "handleFenceReceiver");
        BaseBundle bundle = event.getExtras();
        BaseBundle parameters = event.getParameters();

        // Without extras or parameters, the event is dropped and lastActivity keeps its old value.
        if (bundle == null || parameters == null) {
            LogUtil.error(TAG, "parameters bundle is null, return");
            return;
        }
        LogUtil.info(TAG, "action = " + bundle.getString("action"));
        // The action that drives the branches comes from the parameters, not the extras; the
        // extras action is only logged.
        String action = parameters.getString("action");
        LogUtil.info(TAG, "parameters action = " + action);
        if (TextUtils.equals(action, ENTER)) {
            // An enter event that follows the feedback screen does not start the launcher flow:
            // lastActivity is refreshed and the method returns.
            if (TextUtils.equals(RetailFenceManager.lastActivity, DELETE_DIALOG_ACTIVITY)) {
                RetailFenceManager.lastActivity = ActivityUtil.getFocusActivityName();
                return;
            }
            MainDialogManager.getInstance().enterLauncher();
        } else if (TextUtils.equals(action, EXIT)) {
            MainDialogManager.getInstance().exitLauncher();
        } else if (TextUtils.equals(action, NETWORK_ACTION)) {
            // getBoolean returns false for a missing key, so a network event without isConnected
            // only updates lastActivity.
            if (bundle.getBoolean("isConnected")) {
                LogUtil.info(TAG, "network status: true, start download res");
                RetailDownloadUtil.checkCouldConfig();
            }
        }
        //但凡围栏上报都需要将最新的界面名保存
        RetailFenceManager.lastActivity = ActivityUtil.getFocusActivityName();
    }
}
