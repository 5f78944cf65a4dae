package com.dorbebex.updater.upsdk.util;

import android.os.SystemProperties;

/**
 * System facts of the device maker's build, read from system properties.
 */
public final class SystemInfoUtils {

    private SystemInfoUtils() {
    }

    /**
     * The maker's system API level (ro.build.magic_api_level); 0 when absent.
     */
    public static long getMagicSysVersion() {
        return SystemProperties.getLong("ro.build.magic_api_level", 0L);
    }

    /**
     * The numeric country of the build (ro.config.hw_optb); "" when absent.
     */
    public static String getCountryNum() {
        return SystemProperties.get("ro.config.hw_optb", "");
    }

    /**
     * The kind of device (ro.build.characteristics, e.g. "default", "tablet").
     */
    public static String getDeviceType() {
        return SystemProperties.get("ro.build.characteristics", "default");
    }

    /**
     * 0 for a normal user build, 1 for a beta user (ro.logsystem.usertype).
     */
    public static int getUserType() {
        return SystemProperties.getInt("ro.logsystem.usertype", 0);
    }
}
