package com.dorbebex.updater.upsdk.util;

import android.content.Context;

import com.dorbebex.updater.upsdk.bean.AppInfo2;
import com.dorbebex.updater.upsdk.bean.AppPatchInfo;
import com.dorbebex.updater.upsdk.constant.FlagConstants;
import com.dorbebex.updater.upsdk.constant.PackageTypeConstants;

import java.util.function.Function;

/**
 * Derived facts of an update record: its package type, the download size and whether it is
 * forced.
 */
public final class AppInfoHelper {

    private AppInfoHelper() {
    }

    /**
     * Keeps the patch only when it applies to the installed version, and sets the content type
     * from the package file name (".apex" files are apex, everything else apk).
     */
    public static void processAppInfo(Context context, AppInfo2 appInfo) {
        AppPatchInfo patch = appInfo.getPatchInfo();
        if (patch != null) {
            String installed = PackageUtils.getVersionCode(PackageUtils.getPackageInfo(context, appInfo.getPkgName()));
            if (PackageUtils.parseVersionCode(patch.getSourceVersionCode()) != PackageUtils.parseVersionCode(installed)) {
                appInfo.setPatchInfo(null);
            }
        }
        String apkName = appInfo.getApkName();
        appInfo.setContentType(apkName != null && apkName.endsWith(".apex")
                ? PackageTypeConstants.apexType : PackageTypeConstants.apkType);
    }

    public static long getApkSize(AppInfo2 appInfo) {
        return appInfo.getApkSize();
    }

    /**
     * The bytes to download: the patch size when a patch applies, else the package size.
     */
    public static long getExtraInfo(AppInfo2 appInfo) {
        AppPatchInfo patch = appInfo.getPatchInfo();
        if (patch != null && patch.getPatchSize() > 0) {
            return patch.getPatchSize();
        }
        return appInfo.getApkSize();
    }

    public static boolean isForcedUpdate(AppInfo2 appInfo) {
        return FlagConstants.yesValue.equals(appInfo.getForced());
    }

    /**
     * The download size line of the update dialog, worded by the caller from the formatted size.
     */
    public static CharSequence buildContentText(Context context, AppInfo2 appInfo,
            Function<String, CharSequence> wording) {
        return wording.apply(CommonUtil2.formatSize(context, getExtraInfo(appInfo)));
    }
}
