/*
 * Device helpers that read system properties through reflection and parse a major version number
 * from a property string. The vendor properties class is preferred when it can be loaded, with
 * android.os.SystemProperties as the fallback. Every lookup and parse falls back to a default
 * value on failure.
 */
package com.hihonor.support.common.utils

import android.os.Build
import android.util.Log

/**
 * 判断是否是honor手机
 *
 * @return true 是荣耀手机 false 不是荣耀手机
 */
fun isHonorDevice(): Boolean {
    return "HONOR".equals(Build.MANUFACTURER, ignoreCase = true)
}

/**
 * 获取版本号
 *
 * 解析失败时返回 0
 *
 * @return 版本号
 */
fun getMagicVersionNum(): Int {
    return try {
        val version = getSystemProperty("ro.build.version.magic", "")
        val versionUI = version.replace("MAGICUI".toRegex(), "")
            .replace("MAGICOS".toRegex(), "")
            .replace("MagicOS".toRegex(), "")
            .replace("_", "")
        // Takes the text before the first dot. For example, "MagicOS_7.1" becomes "7.1" and then
        // 7. An empty or non-numeric value throws, and the catch returns 0.
        versionUI.trim { it <= ' ' }.split("\\.".toRegex()).toTypedArray()[0].toInt()
    } catch (e: Throwable) {
        0
    }
}

/**
 * 获取属性
 *
 * @param propertyName 属性名
 * @param defValue     默认值
 */
fun getSystemProperty(propertyName: String?, defValue: String): String {
    var value: String = defValue
    try {
        val className = if (isExsitOfClass("com.hihonor.android.os.SystemPropertiesEx"))
            "com.hihonor.android.os.SystemPropertiesEx"
        else
            "android.os.SystemProperties"
        val value1 = AppLogUtils.invokeStaticFun(
            className,
            "get",
            arrayOf(String::class.java, String::class.java),
            arrayOf(propertyName,defValue)
        )
        // Any failure leaves defValue as the result and is logged. This covers a missing class, a
        // failed reflective call, or a null or non-String return that breaks the cast.
        value = value1 as String
    } catch (throwable: Throwable) {
        Log.e("getSystemProperty", throwable.toString())
    }
    return value
}

/**
 * 判断类是否存在
 *
 * @param className 类名
 * @return true 存在, false 不存在
 */
fun isExsitOfClass(className: String?): Boolean {
    return try {
        // Class.forName also initializes the class. Any throwable, not only a missing class, is
        // reported as false.
        Class.forName(className)
        true
    } catch (throwable: Throwable) {
        false
    }
}
