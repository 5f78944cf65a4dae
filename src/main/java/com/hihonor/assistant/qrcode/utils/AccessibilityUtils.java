/*
 * Checks and changes the system accessibility state for one fixed accessibility service component,
 * and checks the overlay permission. isAccessibilitySwitchOpen first reads the global
 * ACCESSIBILITY_ENABLED flag and then looks for the component in the colon-separated
 * ENABLED_ACCESSIBILITY_SERVICES list. setAccessibilityServiceOn reuses the same lookup so it does
 * not add an entry twice, then prepends the service and turns the global flag on. All reads and
 * writes go through Settings.Secure with no cached state.
 */
package com.hihonor.assistant.qrcode.utils;

import android.content.Context;
import android.os.Binder;
import android.provider.Settings;
import android.text.TextUtils;

import com.hihonor.assistant.utils.LogUtil;

/**
 * 无障碍及悬浮窗权限工具类
 */
public class AccessibilityUtils {
    public static final String TAG = "AccessibilityUtils";


    /**
     * Component string in "package/class" form, matched case-insensitively against each entry of
     * the enabled-services setting.
     */
    public static final String ACCESSIBILITY_SERVICE_NAME =
            "com.hihonor.awareness/" +
                    "com.hihonor.awareness.server.pageanalysis.AccessibleInfoStuck";

    public static final int PERMISSION_ACCESSIBILITY = 2;

    /**
     * Value of ACCESSIBILITY_ENABLED that means accessibility is off; any other value counts as
     * on.
     */
    public static final int IS_ACCESSIBILITY_DISABLED = 0;

    /**
     * 判断是否打开悬浮窗权限
     *
     * @param context 上下文
     * @return true：表示打开了悬浮框权限
     */
    public static boolean isOverlaysPermissionOn(Context context) {
        // Clears the calling identity on this thread before the check, so the overlay permission
        // is checked for this process. The old identity is restored afterwards.
        long token = Binder.clearCallingIdentity();
        try {
            boolean overlaysPermissionState = Settings.canDrawOverlays(context);
            LogUtil.info(TAG, "isOverlaysPermissionOn = " + overlaysPermissionState);
            return overlaysPermissionState;
        } finally {
            Binder.restoreCallingIdentity(token);
        }
    }

    /**
     * 判断打开无障碍权限
     *
     * @param context 上下文
     * @return true：表示用户打开了无障碍权限
     */
    public static boolean isAccessibilitySwitchOpen(Context context) {
        // Checks the global switch before the service list, so a service that is still listed
        // while accessibility is globally off is reported as closed.
        if (isAccessibilityDisabled(context)) {
            LogUtil.info(TAG, "isAccessibilitySwitchOpen accessibility disabled");
            return false;
        }
        if (isAccessibilityServiceOn(context, ACCESSIBILITY_SERVICE_NAME)) {
            LogUtil.info(TAG, "isAccessibilitySwitchOpen service on");
            return true;
        }
        return false;
    }

    /**
     * Returns true when the global accessibility flag is 0 or cannot be read at all.
     */
    public static boolean isAccessibilityDisabled(Context context) {
        // Starts at the disabled value, so only a successful read can make the result false.
        int accessibilityEnabled = IS_ACCESSIBILITY_DISABLED;
        try {
            accessibilityEnabled = Settings.Secure.getInt(
                    context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
            LogUtil.info(TAG, "isAccessibilityDisabled setting read failed");
            // A missing setting is treated the same as accessibility being turned off.
            return true;
        }
        return accessibilityEnabled == IS_ACCESSIBILITY_DISABLED;
    }

    public static boolean isAccessibilityServiceOn(Context context, String serviceId) {

        // Entries in the setting are separated by ':', e.g. "a/b:c/d" splits into "a/b" and "c/d".
        TextUtils.SimpleStringSplitter colonSplitter = new TextUtils.SimpleStringSplitter(':');

        String settingValue = Settings.Secure.getString(
                context.getApplicationContext().getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        // Covers both a null setting and an empty one, when no service is enabled.
        if (TextUtils.isEmpty(settingValue)) {
            LogUtil.info(TAG, "service not exist");
            return false;
        }
        colonSplitter.setString(settingValue);
        while (colonSplitter.hasNext()) {
            String componentNameString = colonSplitter.next();
            // Stops at the first match; later entries are not read.
            if (componentNameString.equalsIgnoreCase(serviceId)) {
                LogUtil.info(TAG, "service already open");
                return true;
            }
        }
        return false;
    }

    /**
     * 打开无障碍开关
     *
     * @param context   上下文
     * @param serviceId serviceId
     */
    public static void setAccessibilityServiceOn(Context context, String serviceId) {
        LogUtil.info(TAG, "setAccessibilityServiceOn enter");
        // Prevents a duplicate entry when the service is already in the list.
        if (isAccessibilityServiceOn(context, serviceId)) {
            return;
        }
        String accessibilityServices = Settings.Secure.getString(
                context.getApplicationContext().getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        // Puts the new id in front of the existing list, joined with ':', or uses it alone when
        // the list is empty. Writing Settings.Secure needs the WRITE_SECURE_SETTINGS permission,
        // otherwise a SecurityException is thrown.
        Settings.Secure.putString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                TextUtils.isEmpty(accessibilityServices) ? serviceId : serviceId + ":" + accessibilityServices);
        // Sets the global flag to 1, because an enabled service has no effect while the flag is 0.
        Settings.Secure.putInt(context.getApplicationContext().getContentResolver(),
                Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        LogUtil.info(TAG, "setAccessibilityServiceOn end");
    }


}
