/*
 * Reads system properties by reflection, preferring a vendor class and falling back to
 * android.os.SystemProperties. Each getter supplies a default, which is used when the lookup
 * throws or returns an empty string.
 */
package com.hihonor.hm.remoteconfig.utils

import android.os.Build
import android.util.Log
import kotlin.stackTraceToString

internal object SystemPropertyUtil {

    /**
     * 获取神奇版本号
     */
    fun getMagicVersion(): String {
        return getProperties("ro.build.version.magic", "unknown")
    }

    /**
     * 获取 Android 版本
     */
    fun getAndroidVersion(): String {
        return getProperties("ro.build.version.release", Build.VERSION.RELEASE)
    }

    /**
     * 获取设备型号
     */
    fun getDeviceModel(): String {
        return getProperties("ro.product.model", Build.MODEL)
    }

    fun getProperties(property: String, defaultValue: String): String {
        var key = "com.hihonor.android.os.SystemPropertiesEx"
        try {
            // Only checks whether the class loads; if it does not, key switches to the platform
            // class.
            Class.forName(key)
        } catch (e: ClassNotFoundException) {
            key = "android.os.SystemProperties"
        }

        val prop = try {
            val clazz: Class<*> = Class.forName(key)
            val methodName = "get"
            val method = clazz.getMethod(methodName, String::class.java)
            // Calls the static get(String) method, so the receiver passed to invoke is ignored.
            method.invoke(clazz, property) as String
        } catch (e: Exception) {
            Log.e("RemoteConfigManager", "Failed to getProperties: ${e.stackTraceToString()}")
            ""
        }

        return prop.ifEmpty { defaultValue }
    }
}
