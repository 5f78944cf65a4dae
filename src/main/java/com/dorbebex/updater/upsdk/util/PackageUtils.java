package com.dorbebex.updater.upsdk.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Installed package information and this app's own components.
 */
public final class PackageUtils {
    private static final String TAG = "PackageUtils";

    private PackageUtils() {
    }

    /**
     * Null when the package is not installed or the context is null.
     */
    public static PackageInfo getPackageInfo(Context context, String packageName) {
        if (context == null || packageName == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The long version code as text; "" for a null package.
     */
    public static String getVersionCode(PackageInfo packageInfo) {
        return packageInfo == null ? "" : String.valueOf(packageInfo.getLongVersionCode());
    }

    /**
     * "" for a null package or a missing version name.
     */
    public static String getVersionName(PackageInfo packageInfo) {
        return packageInfo == null || packageInfo.versionName == null ? "" : packageInfo.versionName;
    }

    /**
     * A version code text as a number; 0 when it is empty or not a number, so "121" > "120" and
     * an unknown version is older than any real one.
     */
    public static long parseVersionCode(String versionCode) {
        if (versionCode == null || versionCode.trim().isEmpty()) {
            return 0L;
        }
        try {
            return Long.parseLong(versionCode.trim());
        } catch (NumberFormatException e) {
            Logger2.warn(TAG, "bad version code " + versionCode);
            return 0L;
        }
    }

    /**
     * The installed package's identifier: the time it was last updated (install time for a first
     * install); 0 when it is not installed.
     */
    public static long getIdentifier(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        return info == null ? 0L : info.lastUpdateTime;
    }

    /**
     * Whether the component of this app is enabled, counting its manifest default.
     */
    public static boolean isComponentEnabled(Context context, Class<?> clazz) {
        PackageManager pm = context.getPackageManager();
        ComponentName component = new ComponentName(context, clazz);
        int state = pm.getComponentEnabledSetting(component);
        if (state == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT) {
            try {
                return pm.getServiceInfo(component, PackageManager.MATCH_DISABLED_COMPONENTS).enabled;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
        return state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
    }

    /**
     * Enables or disables the component of this app without killing it; false when that fails.
     */
    public static boolean setComponentEnabled(Context context, Class<?> clazz, boolean enabled) {
        try {
            context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, clazz),
                    enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                            : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
            return true;
        } catch (RuntimeException e) {
            Logger2.error(TAG, "setComponentEnabled error " + e);
            return false;
        }
    }
}
