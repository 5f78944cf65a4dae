/*
 * Decides whether the installed health app is new enough for a feature by comparing its long
 * version code with a target. The app counts as installed only if HEALTH_PKG exposes a service for
 * HEALTH_ACTION. If it does not, or the package lookup fails, WearKitException(2) is thrown, and a
 * missing PackageManager at lookup time throws WearKitException(24).
 */
package com.hihonor.mcs.fitness.wear.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.hihonor.mcs.fitness.wear.service.WearKitException;

import java.util.ArrayList;
import java.util.List;

public class PkgUtil {
    public static final String TAG = PkgUtil.class.getSimpleName();

    private static final String HEALTH_PKG = "com.hihonor.health";

    private static final String HEALTH_ACTION = "com.hihonor.healthservice.action.MAIN";

    /**
     * Check whether the installed health app version code reaches the target version code
     *
     * @param context application context
     * @param targetVersionCode target version code
     * @return whether the health app supports the target version
     */
    public static boolean isHealthAppVersionSupported(Context context, String targetVersionCode) throws WearKitException {
        LogUtil.info(TAG, "getHealthAppVersionCode");
        Intent intent = new Intent(HEALTH_ACTION);
        PackageManager packageManager = context.getPackageManager();
        // Collects the package of every service answering HEALTH_ACTION; a null PackageManager
        // leaves the list empty, which ends in the not-installed error below.
        List<String> pkgNames = new ArrayList<>();
        if (packageManager != null) {
            List<ResolveInfo> resolveInfos = packageManager.queryIntentServices(intent, 0);
            if (resolveInfos != null && !resolveInfos.isEmpty()) {
                for (ResolveInfo resolveInfo : resolveInfos) {
                    pkgNames.add(resolveInfo.serviceInfo.packageName);
                }
            }
        }
        // The health package itself must answer the action; another app declaring the same action
        // does not count.
        if (pkgNames.isEmpty() || !pkgNames.contains(HEALTH_PKG)) {
            LogUtil.error(TAG, "health app uninstall");
            throw new WearKitException(2);
        }

        String healthAppVersionCode;
        try {
            PackageManager pm = context.getPackageManager();
            if (pm == null) {
                LogUtil.error(TAG, "PackageManager is null");
                throw new WearKitException(24);
            } else {
                PackageInfo packageInfo = pm.getPackageInfo(HEALTH_PKG, 0);
                // getLongVersionCode needs API 28 or later.
                healthAppVersionCode = String.valueOf(packageInfo.getLongVersionCode());
            }
            if (StringUtil.isEmpty(healthAppVersionCode)) {
                LogUtil.error(TAG, "health app versionCode is empty");
                throw new WearKitException(24);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // NameNotFoundException maps to the same code 2 as the service check, for example when
            // the app is removed between the two queries.
            LogUtil.error(TAG, "not found package" + e);
            throw new WearKitException(2);
        }

        // Both values are compared as longs, so targetVersionCode must be a decimal number or
        // Long.parseLong throws NumberFormatException. For example, an installed 1100 against
        // target "1000" gives true, and equal codes also pass.
        boolean isSupportApi = Long.parseLong(healthAppVersionCode) >= Long.parseLong(targetVersionCode);
        LogUtil.info(TAG, "health app versionCode:" + healthAppVersionCode + " targetVersionCode:" + targetVersionCode
                + " isSupportApi:" + isSupportApi);
        return isSupportApi;
    }
}
