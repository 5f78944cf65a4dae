/*
 * Watches for one app being installed and calls back only if the install arrives within 30 minutes
 * of registering. registerReceiver stores the target AppInfo and callback in static fields, saves
 * the registration time in shared preferences and registers one package-added receiver on the
 * application context. onReceive matches the added package against the stored app, fires the
 * callback inside the time window, then unregisters.
 */
package com.hihonor.assistant.parking.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.hihonor.assistant.model.AppInfo;
import com.hihonor.assistant.parking.util.LogUtil;
import com.hihonor.assistant.support.AppUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.SharePreferenceUtil;

/**
 * App安装的通知
 */
public class InstallBroadcastReceiver extends BroadcastReceiver {

    public static final String TAG = "InstallBroadcastReceiver";
    /**
     * 1000 ms × 60 × 30 = 1,800,000 ms.
     */
    public static final int TIME_MILLS_30_MINUTES = 1000 * 60 * 30;
    public static AppInfo mAppInfo;
    public static InstallBroadcastReceiver sReceiver;
    public static InstallCallBack installCallBack;

    /**
     * Private, so the only instance is the one that registerReceiver creates.
     */
    private InstallBroadcastReceiver() {

    }

    /**
     * 注册广播
     *
     * @param callBack 安装回调
     */
    public static void registerReceiver(AppInfo appInfo, InstallCallBack callBack) {
        installCallBack = callBack;
        mAppInfo = appInfo;
        // 记录注册时间，只在注册后的30分钟内收到安装广播时回调
        SharePreferenceUtil.putLong(ContextUtils.getContext(), "common_service_sp",
            ParkingConstant.SP_KEY_TIME_REGISTER_INSTALL_BROADCASTRECEIVER, System.currentTimeMillis(),
            "service_process");
        // While a receiver is live, a new call only replaces the target app, the callback and the
        // timestamp.
        if (sReceiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            // Package broadcasts carry a package: data URI, so the filter needs this scheme to
            // match them.
            intentFilter.addDataScheme("package");
            sReceiver = new InstallBroadcastReceiver();
            // The overload that takes an export flag exists only from API 33.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ContextUtils.getContext().getApplicationContext().registerReceiver(sReceiver, intentFilter,
                    Context.RECEIVER_EXPORTED);
            } else {
                ContextUtils.getContext().getApplicationContext().registerReceiver(sReceiver, intentFilter);
            }
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "registerReceiver is ok");
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "InstallBrocasdReceiver in ");
        }
        if (null == intent || !Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            return;
        }
        if (intent.getData() == null) {
            return;
        }
        // For package:com.example.app this yields com.example.app.
        String pkg = intent.getData().getSchemeSpecificPart();
        LogUtil.info(TAG, "onReceive: pkg = [ " + pkg + " ]");
        if (TextUtils.isEmpty(pkg)) {
            return;
        }
        if (mAppInfo != null && pkg.equals(AppUtil.getPackageName(mAppInfo))) {
            long iTime = SharePreferenceUtil.getLong(ContextUtils.getContext(), "common_service_sp",
                ParkingConstant.SP_KEY_TIME_REGISTER_INSTALL_BROADCASTRECEIVER,
                "service_process");
            // Zero means no stored time. If registered at T, an install at T+29 min gives
            // 1,740,000 < 1,800,000 and the callback fires; an install at T+31 min does not fire
            // it.
            if (iTime != 0 && (System.currentTimeMillis() - iTime) < TIME_MILLS_30_MINUTES) {
                if (installCallBack != null) {
                    installCallBack.onInstall(pkg);
                }
            }
            // Runs whether or not the callback fired, so the first matching install ends the
            // watch; installs of other packages leave it registered.
            unRegisterReceiver();
        }
    }

    /**
     * 释放广播
     */
    public void unRegisterReceiver() {
        LogUtil.info(TAG, "unRegisterReceiver " + (sReceiver != null));
        if (sReceiver != null) {
            ContextUtils.getContext().getApplicationContext().unregisterReceiver(sReceiver);
            // Clearing the static reference lets the next registerReceiver call register a new
            // receiver.
            sReceiver = null;
            installCallBack = null;
        }
    }

    public interface InstallCallBack {

        void onInstall(String packageName);
    }

}
