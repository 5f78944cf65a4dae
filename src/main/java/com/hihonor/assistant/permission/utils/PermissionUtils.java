/*
 * Static helpers that look up an app's label and read display state. They report right-to-left
 * layout and night mode from the current configuration, and whether the locale string is the one
 * mirrored language checked here. For the cases they handle, each falls back to an empty string or
 * false instead of throwing.
 */
package com.hihonor.assistant.permission.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LanguageUtil;
import com.hihonor.assistant.utils.LogUtil;

/**
 * PermissionUtils
 *
 */
public class PermissionUtils {
    private static final String TAG = "PermissionUtils";

    private PermissionUtils() {

    }

    /**
     * 获取应用程序名称
     *
     * @param packageName 包名
     * @return 应用程序名称
     */
    public static String getAppNameByPackageName(String packageName) {
        PackageManager packageManager = ContextUtils.getContext().getPackageManager();
        String name = "";
        // An unknown package throws NameNotFoundException, which is logged, and the method then
        // returns the empty name set above.
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName,
                    PackageManager.GET_META_DATA);
            name = packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.info(TAG, " getAppNameByPackageName exception = " + e.getMessage());
        }
        return name;
    }

    /**
     * 当前语言是否是rtl语言
     */
    public static boolean isRtl(Context context) {
        if (context == null) {
            LogUtil.warn(TAG, "rtl get error, context null");
            return false;
        }

        Resources resources = context.getResources();
        if (resources == null) {
            LogUtil.warn(TAG, "rtl get error, resource null");
            return false;
        }
        Configuration config = resources.getConfiguration();
        // The configuration's layout direction comes from its locale, so this follows the current
        // language rather than any single view's direction.
        return config.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * 是否黑暗模式
     *
     * @return true:黑暗模式 false:普通模式
     */
    public static boolean isDarkMode(Context context) {
        if (context == null) {
            LogUtil.warn(TAG, "dark mode get error, context null");
            return false;
        }

        Resources resources = context.getResources();
        if (resources == null) {
            LogUtil.warn(TAG, "dark mode get error, resource null");
            return false;
        }
        Configuration config = resources.getConfiguration();
        if (config == null) {
            LogUtil.warn(TAG, "dark mode get error, config null");
            return false;
        }

        // UI_MODE_NIGHT_MASK keeps only the night bits. For example, uiMode 0x21 (night yes 0x20
        // plus normal type 0x01) masks to 0x20 and returns true, while 0x11 masks to 0x10 (night
        // no) and returns false.
        return (config.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * 判断当前语言是否为镜像语言
     *
     * @return true： 当前语言为镜像语言  false： 当前语言非镜像语言
     */
    public static boolean isMirrorLanguage() {
        String localLanguage = LanguageUtil.getLocalLanguage();
        // Only the exact string ug-CN matches; a language with no region or another region returns
        // false.
        if (!TextUtils.isEmpty(localLanguage) && "ug-CN".equals(localLanguage)) {
            return true;
        }

        return false;
    }
}
