/*
 * Checks whether either of two packages is installed at or above a minimum version code, and only
 * then passes a deep-link URI to JumpHelperActivity in a Bundle. isInstallApp queries
 * PackageManager and treats a missing package, an empty name or a lower version as not installed.
 * When both checks fail, jumpAppByDeepLink does not start the helper.
 */
package com.norsabex.flightsdk.utils;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.norsabex.flightsdk.view.JumpHelperActivity;

/**
 * app 跳转
 *
 */
public class AppJumpUtil {

    /**
     * NORSABEX_PACKAGE_NAME
     */
    public static final String NORSABEX_PACKAGE_NAME = "com.norsabex.android.msky.app";

    /**
     * UME pro 版本 包名
     */
    public static final String NORSABEX_PRO_PACKAGE_NAME = "com.norsabex.android.msky.huawei";

    public static final String TAG = "AppJumpUtil";

    /**
     * NORSABEX_URI
     */
    public static final String NORSABEX_URI = "norsabex://router?##";

    /**
     * 参考写法
     *
     * @param uri the deep link
     */
    public static void jumpAppByDeepLink(String UMEPackageName, String UMEProPackageName, long versionCode, String uri,
        boolean isKeyguard) {
        LogUtil.info(TAG, "jumpAppByDeepLink");
        String mUri = uri;
        // Both packages are checked against the same minimum version; either one passing is
        // enough.
        boolean isAppInstalled = isInstallApp(UMEPackageName, versionCode);
        boolean isProAppInstalled = isInstallApp(UMEProPackageName, versionCode);
        if (isAppInstalled || isProAppInstalled) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(mUri);
            intent.setData(content_url);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The helper receives the URI only through the "field_uri" bundle entry, together with
            // the keyguard flag.
            Bundle bundle = new Bundle();
            bundle.putString("field_uri", mUri);
            JumpHelperActivity.startActivity("jump_to_ume", bundle, isKeyguard);
        }
    }

    /**
     * 判断指定应用是否安装
     *
     * @param packageName 包名
     * @param versionCode 最低版本号
     * @return 已安装且版本号满足时为 true
     */
    public static boolean isInstallApp(String packageName, long versionCode) {
        LogUtil.info(TAG, "isInstallApp");
        //判断是否安装
        boolean isMatchSuccess = false;
        // A null or empty name returns false without touching PackageManager.
        if (TextUtils.isEmpty(packageName)) {
            return isMatchSuccess;
        }
        PackageManager packageManager = ContextUtil.getContext().getPackageManager();
        PackageInfo packageInfo;
        try {
            // A package that is not installed throws NameNotFoundException, which is caught below,
            // so the method returns false.
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
            if (packageInfo == null) {
                return false;
            }
            if (packageName.equals(packageInfo.packageName)) {
                // 如果检查版本号的话，这里进行版本号验证
                if (packageInfo.getLongVersionCode()>=versionCode) {
                    isMatchSuccess = true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.info(TAG, "NameNotFoundException");
        }
        return isMatchSuccess;
    }
}
