/*
 * Waits for one app to be installed and calls a callback if that package is added within 30
 * minutes of registration. registerReceiver stores the target and callback in static fields,
 * records the time in shared preferences, and registers one package-added receiver on the
 * application context. onReceive matches the target, checks that time, fires the callback and
 * unregisters. Every caller shares these static fields, so a later registration replaces the
 * earlier target and callback.
 */
package com.hihonor.assistant.function2crowd.utils;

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
 * The type Install broadcast receiver.
 */
public class InstallBroadcastReceiver extends BroadcastReceiver {
    public static final String TAG = "InstallBroadcastReceiver";

    /**
     * 30 * 60 * 1000 = 1,800,000 milliseconds.
     */
    public static final int TIME_MILLS_30_MINUTES = 30 * 60 * 1000;

    public static InstallBroadcastReceiver sReceiver;

    public static InstallCallBack installCallBack;

    public static AppInfo mAppInfo;

    private InstallBroadcastReceiver() {
    }

    /**
     * Register receiver.
     *
     * @param appInfo             the app info
     * @param installPackageBack the install package back
     */
    public static void registerReceiver(AppInfo appInfo, InstallCallBack installPackageBack) {
        // The callback and target are overwritten even when a receiver already exists. The
        // timestamp is also rewritten on each call, which restarts the 30-minute window.
        installCallBack = installPackageBack;
        mAppInfo = appInfo;
        // 记录注册安装广播的时间，只有在30min之内的广播才会被处理
        SharePreferenceUtil.putLong(ContextUtils.getContext(), "common_service_sp",
                "register_install_broadcastreceiver",
                System.currentTimeMillis(), "service_process");
        // sReceiver prevents a second registration, and only unRegisterReceiver resets it to null.
        if (sReceiver == null) {
            //创建广播接收器对象
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            intentFilter.addDataScheme("package");
            sReceiver = new InstallBroadcastReceiver();
            // 注册广播
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ContextUtils.getContext().getApplicationContext().registerReceiver(sReceiver,
                        intentFilter,
                        Context.RECEIVER_EXPORTED);
            } else {
                ContextUtils.getContext().getApplicationContext().registerReceiver(sReceiver,
                        intentFilter);
            }
            LogUtil.info(TAG, "registerReceiver is ok");
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.debug(TAG, "InstallBrocasdReceiver in ");
        if (intent != null && Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            if (intent.getData() == null) {
                return;
            }
            String packageName = intent.getData().getSchemeSpecificPart();
            LogUtil.info(TAG, "onReceive: pkg = [ " + packageName + " ]");
            // If the added package is not the target, the receiver stays registered and keeps
            // waiting.
            if (!TextUtils.isEmpty(packageName) && mAppInfo != null
                    && packageName.equals(AppUtil.getPackageName(mAppInfo))) {
                long mBeforeTime = SharePreferenceUtil.getLong(ContextUtils.getContext(),
                        "common_service_sp",
                        "register_install_broadcastreceiver",
                        "service_process");
                // A stored time of 0 is rejected. For example, if registration was at T and the
                // install comes at T + 10 minutes, 600,000 is below 1,800,000 and the callback
                // fires. At T + 40 minutes it does not fire, but the receiver is still
                // unregistered.
                if (mBeforeTime != 0
                        && (System.currentTimeMillis() - mBeforeTime < TIME_MILLS_30_MINUTES)
                        && installCallBack != null) {
                    installCallBack.onInstall(packageName);
                }
                unRegisterReceiver();
            }
        }
    }

    /**
     * Unregister receiver.
     */
    public void unRegisterReceiver() {
        LogUtil.info(TAG, "unRegisterReceiver " + (sReceiver != null));
        if (sReceiver != null) {
            ContextUtils.getContext().getApplicationContext().unregisterReceiver(sReceiver);
            sReceiver = null;
            installCallBack = null;
        }
    }

    /**
     * The interface Install call back.
     */
    public interface InstallCallBack {

        /**
         * On install.
         *
         * @param packageName the package name
         */
        void onInstall(String packageName);
    }
}
