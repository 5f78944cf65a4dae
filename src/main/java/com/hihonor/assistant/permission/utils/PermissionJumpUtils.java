/*
 * Reads and writes the device location mode through Settings.Secure, and opens other screens with
 * intents or a deep link. setLocationEnabled relies on isLocationEnabled to skip a redundant
 * write, and both return early when no context is available. The three jump methods build their
 * intent or URI and pass it to ActivityUtil.safeStartActivity or AppJumpUtil.
 */
package com.hihonor.assistant.permission.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.support.AppJumpUtil;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.ContextUtils;

/**
 * aw跳转工具类
 *
 */
public class PermissionJumpUtils {

    private static final String TAG = "PermissionJumpUtils";

    private PermissionJumpUtils() {

    }

    /**
     * 设置定位开关状态
     *
     * @param enabled 是否打开定位
     */
    public static void setLocationEnabled(boolean enabled) {
        // Enabling is skipped when the mode is already high accuracy. Disabling always writes.
        if (enabled && isLocationEnabled()) {
            return;
        }
        if (ContextUtils.getContext() == null) {
            return;
        }
        // A true argument writes LOCATION_MODE_HIGH_ACCURACY and false writes LOCATION_MODE_OFF.
        // Writing to Settings.Secure needs the WRITE_SECURE_SETTINGS permission.
        int mode = Settings.Secure.LOCATION_MODE_OFF;
        if (enabled) {
            mode = Settings.Secure.LOCATION_MODE_HIGH_ACCURACY;
        }
        Settings.Secure.putInt(ContextUtils.getContext().getContentResolver(),
                Settings.Secure.LOCATION_MODE, mode);
    }

    /**
     * 获取定位开关状态
     *
     * @return 定位模式为高精度时返回true
     */
    public static boolean isLocationEnabled() {
        Context context = ContextUtils.getContext();
        if (context == null) {
            return false;
        }
        boolean locationEnabled = false;
        try {
            // Only high accuracy counts as enabled, so sensors-only or battery-saving mode returns
            // false. A missing setting is logged and also returns false.
            if (Settings.Secure.getInt(ContextUtils.getContext().getContentResolver(), Settings.Secure.LOCATION_MODE)
                    == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY) {
                locationEnabled = true;
            }
        } catch (Settings.SettingNotFoundException e) {
            LogUtils.info(TAG, " isLocationEnabled exception = " + e.getMessage());
        }
        return locationEnabled;
    }

    /**
     * 跳到权限页
     */
    public static void jumpToAwarenessPermission() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI names the app whose details page opens. FLAG_ACTIVITY_NEW_TASK lets the
        // start succeed from a context that is not an activity.
        intent.setData(Uri.parse("package:com.hihonor.awareness"));
        // 以新任务启动
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityUtil.safeStartActivity(ContextUtils.getContext(), intent);
    }

    /**
     * 跳转到通知权限引导页面
     */
    public static void jumpToNotificationPermission() {
        // The scheme, authority and path are joined into one URI string before AppJumpUtil opens
        // it. Changing any of the three parts changes which deep link is followed.
        Uri uriBuilder = new Uri.Builder().scheme("redenvelop")
                .authority("com.hihonor.redenvelop").path("/guide").build();
        String uri = uriBuilder.toString();
        AppJumpUtil.jumpAppByDeepLink(uri);
    }

    /**
     * 跳转到位置信息页面
     */
    public static void jumpToAllGpsSwitch() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Setting the class name pins the intent to the Settings app's location screen instead of
        // letting the action resolve to any handler. The showGps extra is passed through as 1.
        intent.setClassName("com.android.settings", "com.android.settings.Settings$LocationSettingsActivity");
        // 以新任务启动并清空原有任务栈
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("showGps",1);
        ActivityUtil.safeStartActivity(ContextUtils.getContext(), intent);
    }
}
