package com.hihonor.intellianalytics.utils.terminal;

import android.os.Build;

/** Stand-in for the intelligence SDK's DeviceUtil: device facts read from android.os.Build and system properties. */
public final class DeviceUtil {
    private DeviceUtil() {
    }

    /** The device serial the system grants this app; empty when it grants none. */
    public static String getUdid() {
        try {
            String serial = Build.getSerial();
            return serial == null || Build.UNKNOWN.equals(serial) ? "" : serial;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getDeviceType() {
        String characteristics = getSystemProperty("ro.build.characteristics");
        if (characteristics.contains("tablet")) {
            return "tablet";
        }
        return characteristics.isEmpty() ? "phone" : characteristics;
    }

    public static String getSysVersion() {
        return Build.VERSION.RELEASE;
    }

    private static String getSystemProperty(String key) {
        try {
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (ReflectiveOperationException | RuntimeException e) {
            return "";
        }
    }
}
