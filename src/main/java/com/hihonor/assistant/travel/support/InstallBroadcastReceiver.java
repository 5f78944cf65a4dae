/*
 * Watches, process-wide and once, for the install of one target package. registerReceiver stores
 * the target AppInfo and callback in static fields and records the registration time in shared
 * preferences. It registers a single PACKAGE_ADDED receiver on the application context only if
 * none is active. onReceive compares the added package with the stored app and runs the callback
 * only within 30 minutes of the last registration. On a match it unregisters whether or not the
 * callback ran, which clears the receiver and the app info.
 */
package com.hihonor.assistant.travel.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.hihonor.assistant.model.AppInfo;
import com.hihonor.assistant.support.AppUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

/**
 * InstallBroadcastReceiver.
 */
public class InstallBroadcastReceiver extends BroadcastReceiver {

    public static final String TAG = "InstallBroadcastReceiver";

    /**
     * 30 * 60 * 1000 = 1,800,000 ms.
     */
    public static final int TIME_MILLS_30_MINUTES = 30 * 60 * 1000;

    /**
     * Non-null exactly while a receiver is registered; unRegisterReceiver resets it.
     */
    public static InstallBroadcastReceiver sReceiver;

    public static AppInfo sAppInfo;

    public static InstallCallBack installCallBack;

    private InstallBroadcastReceiver() {}

    /**
     * register receiver.
     *
     * @param appInfo app info
     * @param onInstallCallBack callback
     */
    public static void registerReceiver(AppInfo appInfo, InstallCallBack onInstallCallBack) {
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG,"registerReceiver in");
        }
        // Registering again while active replaces the target and the callback and restarts the
        // 30-minute window, but keeps the existing receiver.
        sAppInfo = appInfo;
        installCallBack = onInstallCallBack;
        SharePreferenceUtil.putLong(ContextUtils.getContext(), "common_service_sp", "travel_register_install_broadcastreceiver",
            System.currentTimeMillis(), "service_process");
        if (sReceiver != null) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry "package:" URI data, and the filter matches them only if it
        // declares this scheme.
        intentFilter.addDataScheme("package");
        sReceiver = new InstallBroadcastReceiver();
        // On API 33 and above, the overload taking an export flag is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextUtils.getContext().getApplicationContext().registerReceiver(sReceiver, intentFilter,
                 Context.RECEIVER_EXPORTED);
        } else {
            ContextUtils.getContext().getApplicationContext().registerReceiver(sReceiver, intentFilter);
        }
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG,"registerReceiver is ok");
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG,"InstallBrocasdReceiver in ");
        }
        if ((intent == null) || !Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            return;
        }
        if (intent.getData() == null) {
            return;
        }
        // For a "package:" URI the scheme-specific part is the package name.
        String pkg = intent.getData().getSchemeSpecificPart();
        LogUtil.info(TAG,"onReceive: pkg = [ " + pkg + " ]");
        // A null sAppInfo means the receiver has already been unregistered or was never given a
        // target.
        if (TextUtils.isEmpty(pkg) || sAppInfo == null) {
            return;
        }
        if (pkg.equals(AppUtil.getPackageName(sAppInfo))) {
            long beginTime = SharePreferenceUtil.getLong(ContextUtils.getContext(), "common_service_sp",
                "travel_register_install_broadcastreceiver", "service_process");
            // A zero time means no timestamp was stored. If registration was at T and the
            // broadcast arrives at T + 1,800,000 ms or later, the receiver is removed without
            // running the callback.
            if (beginTime == 0 || System.currentTimeMillis() - beginTime >= TIME_MILLS_30_MINUTES) { // registered 30 mins ago or more
                unRegisterReceiver();
                return;
            }
            if (null != installCallBack) {
                installCallBack.onInstall(pkg);
            }
            // Unregistering clears sReceiver and sAppInfo but not installCallBack, which is kept
            // until the next registration replaces it.
            unRegisterReceiver();
        }
    }

    /**
     * unregister receiver.
     */
    public void unRegisterReceiver() {
        // Works on the static receiver whatever the instance. A second call does nothing because
        // sReceiver is already null.
        if (null != sReceiver) {
            ContextUtils.getContext().getApplicationContext().unregisterReceiver(sReceiver);
            sReceiver = null;
            sAppInfo = null;
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG,"unRegisterReceiver in");
            }
        }
    }

    /**
     * install call back.
     */
    public interface InstallCallBack {
        /**
         * on Install.
         *
         * @param packageName pkg name
         */
        void onInstall(String packageName);
    }
}
