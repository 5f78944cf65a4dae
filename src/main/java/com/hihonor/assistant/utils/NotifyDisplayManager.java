/*
 * Sends a string map to a card-stack service in another package by binding to it, calling onNotify
 * over the binder once, and unbinding straight after. notifyMessage builds a delete request and
 * passes it through notifyResultToLauncher, which fixes the target to the launcher package.
 * notifyResult is the only place that binds. It picks the action and component from the package
 * string and returns without binding for any package it does not know. The current connection is
 * kept in mConnection, which each call overwrites. unBindService clears that field only while it
 * still points at the connection being released.
 */
package com.hihonor.assistant.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.hihonor.assistant.cardsortmgr.ICallback;
import com.hihonor.assistant.cardsortmgr.INotify;

import java.util.HashMap;
import java.util.Map;

public class NotifyDisplayManager {
    private static final String TAG = "NotifyDisplayManager";

    private static final String LAUNCHER_ACTION_NAME =
            "com.hihonor.android.launcher.action.BIND_CARD_STACK_SERVICE";
    private static final String HIBOARD_ACTION_NAME =
            "com.hihonor.hiboard.action.BIND_CARD_STACK_SERVICE";
    private static final String CLASS_NAME =
            "com.hihonor.android.launcher.cardstack.service.LauncherNotifyService";
    private static final String HIBOARD_CLASS_NAME =
            "com.hihonor.hiboard.cardstack.service.HiBoardNotifyService";

    private static final String OPERATE_TYPE = "operation_type";
    private static final String OPERATE_TYPE_DELETE = "delete";

    private ServiceConnection mConnection;

    /**
     * Builds a four-entry request with operation_type "delete" and removeReason "forceDisappear".
     * For example, business "express" with id "42" sends {business=express, businessId=42,
     * operation_type=delete, removeReason=forceDisappear} to the launcher service.
     */
    public void notifyMessage(String business, String businessId) {
        LogUtil.info(TAG, "notifyMessage :" + business + businessId);
        final Map<String, String> resultMap = new HashMap<String, String>();
        resultMap.put("business", business);
        resultMap.put("businessId", businessId);
        resultMap.put(OPERATE_TYPE, OPERATE_TYPE_DELETE);
        resultMap.put("removeReason", "forceDisappear");
        notifyResultToLauncher(resultMap);
    }

    public void notifyResultToLauncher(final Map<String, String> resultMap) {
        notifyResult(resultMap, "com.hihonor.android.launcher");
    }


    public void notifyResult(final Map<String, String> resultMap, String launcher) {
        // A new connection is created on every call and replaces mConnection. With two calls in
        // flight, the field holds only the later one. Each callback unbinds itself through `this`,
        // so it never relies on the field.
        mConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                LogUtil.info(TAG, "Success to bind launcher service");
                try {
                    INotify notify = INotify.Stub.asInterface(service);
                    // The map goes across the binder as-is. The callback stub only logs, so the
                    // keys in the result map are never read here.
                    notify.onNotify(resultMap, new ICallback.Stub() {
                        @Override
                        public void onResult(Map result) throws RemoteException {
                            LogUtil.info(TAG, "launcher notify result");
                        }
                    });
                    // Unbinds as soon as onNotify returns or fails. The ICallback result is only
                    // logged, so nothing here waits for it.
                } catch (RemoteException e) {
                    LogUtil.error(TAG, "remote exception");
                } finally {
                    unBindService(this);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                // Runs when the bound process goes away after a connection was made. It only logs;
                // nothing rebinds and nothing is cleared here.
                LogUtil.info(TAG, "Failed to bind launcher service");
            }
        };

        Intent intent = new Intent();
        // Only the launcher and hiboard package strings are recognised. Any other value, including
        // null, returns before bindService, so no callback ever fires for that call.
        if (TextUtils.equals(launcher, "com.hihonor.android.launcher")) {
            intent.setAction(LAUNCHER_ACTION_NAME);
            intent.setComponent(new ComponentName("com.hihonor.android.launcher", CLASS_NAME));
        } else if (TextUtils.equals(launcher, "com.hihonor.hiboard")) {
            intent.setAction(HIBOARD_ACTION_NAME);
            intent.setComponent(new ComponentName("com.hihonor.hiboard", HIBOARD_CLASS_NAME));
        } else {
            return;
        }
        try {
            // BIND_AUTO_CREATE starts the target service if it is not running. A SecurityException
            // from the bind is logged, and the call then ends with no onNotify.
            ContextUtils.getContext().bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        } catch (java.lang.SecurityException e) {
            LogUtil.error(TAG, "SecurityException in bindService");
        }
    }

    private void unBindService(ServiceConnection connection) {
        ContextUtils.getContext().unbindService(connection);
        // The check is by reference, so a connection stored by a later notifyResult call is not
        // cleared when an earlier one finishes.
        if (mConnection == connection) {
            mConnection = null;
        }
    }

}
