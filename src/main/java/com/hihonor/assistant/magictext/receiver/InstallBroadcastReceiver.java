/*
 * Watches for one package to be installed and reports it through a callback. registerReceiver
 * stores the target package and callback in static fields, saves the registration time in shared
 * preferences and registers a single PACKAGE_ADDED receiver on the application context. When the
 * matching package arrives, onReceive calls the callback only if the saved time is under thirty
 * minutes old, then unregisters and clears the package, so each registration yields at most one
 * callback.
 */
package com.hihonor.assistant.magictext.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.SharePreferenceUtil;

/**
 * 应用安装广播监听
 *
 */
public class InstallBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "InstallBroadcastReceiver";
    /**
     * 30 * 60 * 1000 = 1,800,000 milliseconds.
     */
    private static final int TIME_MILLS_30_MINUTES = 30 * 60 * 1000;
    private static InstallBroadcastReceiver sReceiver;
    private static String sPackageName;
    private static InstallCallBack installCallBack;

    private InstallBroadcastReceiver() {
    }

    /**
     * 注册广播监听
     *
     * @param packageName 应用包名
     * @param installBack 安装结果回调
     */
    public static void registerReceiver(String packageName, InstallCallBack installBack) {
        LogUtil.debug(TAG, "registerReceiver in");
        // Repeated calls overwrite the target package and callback and refresh the timestamp, but
        // the null check below keeps only one receiver registered.
        sPackageName = packageName;
        installCallBack = installBack;
        // 记录广播注册时间，用于广播延迟接收的校验
        SharePreferenceUtil.putLong(ContextUtils.getContext(), "common_service_sp",
                "location_register_install_broadcastreceiver", System.currentTimeMillis(),
                "service_process");
        if (sReceiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            // Package broadcasts carry a package: URI, so without this scheme the filter would
            // match none of them.
            intentFilter.addDataScheme("package");
            sReceiver = new InstallBroadcastReceiver();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ContextUtils.getContext().getApplicationContext()
                        .registerReceiver(sReceiver, intentFilter, Context.RECEIVER_EXPORTED);
            } else {
                ContextUtils.getContext().getApplicationContext().registerReceiver(sReceiver, intentFilter);
            }
            LogUtil.debug(TAG, "registerReceiver is ok");
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.debug(TAG, "InstallBrocasdReceiver in ");
        if (intent == null || intent.getData() == null) {
            return;
        }
        if (!Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            return;
        }
        String pkg = intent.getData().getSchemeSpecificPart();
        LogUtil.info(TAG, "onReceive: pkg = [ " + pkg + " ]");
        // Broadcasts for any other package are ignored and leave the receiver registered.
        if (!TextUtils.isEmpty(pkg) && !TextUtils.isEmpty(sPackageName) && pkg.equals(sPackageName)) {
            long registerTime = SharePreferenceUtil.getLong(ContextUtils.getContext(), "common_service_sp",
                    "location_register_install_broadcastreceiver", "service_process");
            // A stored time of 0 counts as no record. Example: registered at T and received at T
            // plus 40 minutes gives 2,400,000 ms, not below 1,800,000, so the callback is skipped.
            if (registerTime != 0 && (System.currentTimeMillis() - registerTime) < TIME_MILLS_30_MINUTES) {
                // 如果是30分钟之内广播接收，校验通过
                if (installCallBack != null) {
                    installCallBack.onInstall(pkg);
                }
            }
            // Runs for a matching package whether or not the time check passed.
            unRegisterReceiver();
        }
    }

    public void unRegisterReceiver() {
        if (sReceiver != null) {
            ContextUtils.getContext().getApplicationContext().unregisterReceiver(sReceiver);
            sReceiver = null;
            sPackageName = null;
            LogUtil.debug(TAG, "unRegisterReceiver in");
        }
    }

    public interface InstallCallBack {
        /**
         * 应用安装成功回调
         *
         * @param pkgName 包名
         */
        void onInstall(String pkgName);
    }
}
