package com.hihonor.cloudservice.framework.netdiag.util;

import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.PowerManager;

/** Stand-in for the network-diagnosis SDK's NetDiagUtil: reads the system controls on the app's network from the platform managers. */
public final class NetDiagUtil {
    private NetDiagUtil() {
    }

    public static boolean isDozeIdleMode(Context context) {
        PowerManager pm = context == null ? null : context.getSystemService(PowerManager.class);
        return pm != null && pm.isDeviceIdleMode();
    }

    public static boolean isAppIdleMode(Context context) {
        UsageStatsManager usm = context == null ? null : context.getSystemService(UsageStatsManager.class);
        return usm != null && usm.isAppInactive(context.getPackageName());
    }

    public static boolean isWhilteList(Context context) {
        PowerManager pm = context == null ? null : context.getSystemService(PowerManager.class);
        return pm != null && pm.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    public static boolean readPowerSaverMode(Context context) {
        PowerManager pm = context == null ? null : context.getSystemService(PowerManager.class);
        return pm != null && pm.isPowerSaveMode();
    }

    public static boolean readDataSaverMode(Context context) {
        ConnectivityManager cm = context == null ? null : context.getSystemService(ConnectivityManager.class);
        return cm != null && cm.getRestrictBackgroundStatus() == ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
    }
}
