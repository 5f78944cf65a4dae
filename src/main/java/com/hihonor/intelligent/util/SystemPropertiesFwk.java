/*
 * Static pass-through to SystemPropertiesEx for reading a system property as a string, int or
 * boolean, forwarding the key and caller-supplied default unchanged, so all property access
 * funnels through one class.
 */
package com.hihonor.intelligent.util;

import com.hihonor.android.os.SystemPropertiesEx;

public class SystemPropertiesFwk {

    private SystemPropertiesFwk() {
    }

    /**
     * 系统属性 SystemProperties
     */
    public static String get(String key, String defaultValue) {
        return SystemPropertiesEx.get(key, defaultValue);
    }

    /**
     * 从兼容隔离中获取系统属性
     */
    public static int getInt(String key, int defaultValue) {
        return SystemPropertiesEx.getInt(key, defaultValue);
    }

    /**
     * 从兼容隔离中获取系统属性
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        return SystemPropertiesEx.getBoolean(key, defaultValue);
    }
}
