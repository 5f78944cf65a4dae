/*
 * Decides which of two service packages backs the device-UUID feature, and reads platform system
 * properties through reflection. getCommonProviderUri and getCommonPackageName check for each
 * service with isServiceExist. They try the id package first when isApiLevel38 reports level 38 or
 * higher, and the service-center package first otherwise. isSupportDeviceUuid then reads a boolean
 * flag from the chosen package's metadata. isApiLevel38 gets its level through getSystemProperty,
 * which picks a properties class with getPropertyName and calls its static get through
 * invokeStaticFun. Failures are logged and fall back to false, null, an empty string or the
 * default value.
 */
package com.hihonor.servicecore.uuid.utils

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.util.Log
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Name of the static method that getSystemProperty looks up on the properties class.
 */
const val METHOD_NAME_GET = "get"
const val API_LEVEL_38 = 38


/**
 * True only when the context is non-null, a backing package is found, and that package's
 * application metadata has support_device_uuid set to true; a missing key, missing metadata or an
 * exception from the package lookup gives false.
 */
fun Context?.isSupportDeviceUuid(): Boolean {
    val context = this
    if (context == null) {
        return false
    } else {
        val packageName = getCommonPackageName(context)
        if (packageName.isBlank()) {
            Log.e("isSupportDeviceUuid", "packageName isBlank")
            return false
        }
        var result: Boolean
        try {
            val packageInfo = context.packageManager.getPackageInfo(packageName, 128)
            val data = packageInfo?.applicationInfo?.metaData
            result = data?.getBoolean("support_device_uuid") ?: false
            Log.d("isSupportDeviceUuid", "meta_data: support_device_uuid= $result")
        } catch (e: Exception) {
            Log.e("isSupportDeviceUuid", "Not find app: " + e.message)
            result = false
        }
        return result
    }
}

/**
 * Reads ro.build.magic_api_level with a fallback of "0" and compares it as an integer, so "40"
 * gives true and "37" gives false; a non-numeric value throws NumberFormatException, which is
 * caught and leaves the result false.
 */
fun isApiLevel38() : Boolean {
    var isApi38 = false
    try {
        val serviceManager = getSystemProperty("ro.build.magic_api_level", "0")
        val sdkLevelDefault = serviceManager?.toInt() ?: 0
        Log.i("HosUUID","isApiLevel38 = $sdkLevelDefault")
        if (sdkLevelDefault >= API_LEVEL_38) {
            isApi38 = true
        }
    } catch (e: RuntimeException) {
        Log.e("HosUUID","isApiLevel38 $e")
    } catch (e: Exception) {
        Log.e("HosUUID","isApiLevel38 $e")
    }
    return isApi38
}


/**
 * Builds an intent for the action, limited to packageName, and reports whether the package manager
 * resolves it to a service; a null context gives false.
 */
fun isServiceExist(
    context: Context?,
    action: String,
    packageName: String
): Boolean {
    if(null == context) {
        Log.e("HosUUID", "context is null")
        return false
    }

    val intent = Intent(action)
    intent.`package` = packageName
    val pm = context.packageManager
    val service: ResolveInfo? = pm.resolveService(intent, 0)
    if (null == service) {
        Log.i("HosUUID", "service is not exist")
        return false
    }

    return true
}

fun Context.getCommonProviderUri(): String {
    val context = this
    // The check order swaps by level: at 38 or above the id package's provider wins when both
    // services exist, and below 38 the service-center provider wins; if neither exists the result
    // is an empty string.
    return if (isApiLevel38()) {
        if (isServiceExist(context, "com.hihonor.mms.MMSHosManagerService", "com.hihonor.id")) {
            "content://com.hihonor.mms.provider.MMSHosCommonProvider/"
        } else if (isServiceExist(
                context,
                "com.hihonor.servicecenter.HosManagerService",
                "com.hihonor.servicecenter"
            )
        ) {
            "content://com.hihonor.hosmananger.provider.HosCommonProvider/"
        } else {
            ""
        }
    } else {
        if (isServiceExist(
                context,
                "com.hihonor.servicecenter.HosManagerService",
                "com.hihonor.servicecenter"
            )
        ) {
            "content://com.hihonor.hosmananger.provider.HosCommonProvider/"
        } else if (isServiceExist(context, "com.hihonor.mms.MMSHosManagerService", "com.hihonor.id")) {
            "content://com.hihonor.mms.provider.MMSHosCommonProvider/"
        } else {
            ""
        }
    }
}


/**
 * Uses the same order as getCommonProviderUri, so the returned package matches the provider URI
 * chosen for the same device state; isSupportDeviceUuid treats the empty result as unsupported.
 */
fun getCommonPackageName(context: Context): String {
    return if (isApiLevel38()) {
        if (isServiceExist(context, "com.hihonor.mms.MMSHosManagerService", "com.hihonor.id")) {
            "com.hihonor.id"
        } else if (isServiceExist(
                context,
                "com.hihonor.servicecenter.HosManagerService",
                "com.hihonor.servicecenter"
            )
        ) {
            "com.hihonor.servicecenter"
        } else {
            ""
        }
    } else {
        if (isServiceExist(
                context,
                "com.hihonor.servicecenter.HosManagerService",
                "com.hihonor.servicecenter"
            )
        ) {
            "com.hihonor.servicecenter"
        } else if (isServiceExist(context, "com.hihonor.mms.MMSHosManagerService", "com.hihonor.id")) {
            "com.hihonor.id"
        } else {
            ""
        }
    }
}


/**
 * Created once, on first access, and shared; every caller of getDataFormat gets this same
 * instance.
 */
private val dataFormatLazy: SimpleDateFormat by lazy { SimpleDateFormat("yyyyMMdd", Locale.getDefault()) }

fun getDataFormat(): SimpleDateFormat = dataFormatLazy

/**
 * Returns defValue if the reflective call throws, but null if invokeStaticFun returns null because
 * the class or method could not be found.
 */
fun getSystemProperty(propertyName: String, defValue: String? = null): String? {
    var value: String? = defValue
    var startTime = System.currentTimeMillis()
    try {
        value = invokeStaticFun(
            getPropertyName(),
            METHOD_NAME_GET,
            arrayOf<Class<*>?>(String::class.java, String::class.java),
            arrayOf<Any?>(propertyName, defValue)
        ) as String?
    } catch (e: Throwable) {
        Log.e("HosUUID", "getSystemProperty propertyName:$propertyName")
        return defValue
    }

    // Timing is logged in its own try block, so a logging failure cannot discard the value already
    // read.
    try {
        val endTime = System.currentTimeMillis()
        Log.d("HosUUID", "getSystemProperty propertyName:$propertyName, $value, time:${endTime - startTime}")
    } catch (e: Throwable) {
        Log.e("HosUUID",  "getSystemProperty propertyName:$propertyName")
    }
    return value
}


/**
 * Prefers the vendor properties class and falls back to android.os.SystemProperties when it cannot
 * be loaded; getSystemProperty then calls get(String, String) on whichever name is returned.
 */
fun getPropertyName(): String{
    var propertyName = "com.hihonor.android.os.SystemPropertiesEx"
    try {
        Class.forName(propertyName)
    } catch (e:ClassNotFoundException) {
        Log.e("HosUUID", "getPropertyName $e")
        propertyName = "android.os.SystemProperties"
    }
    return propertyName
}

/**
 * Returns null without throwing when the type and argument arrays are null or differ in length,
 * when the class cannot load, or when the class itself declares no method with that name and those
 * exact parameter types (inherited methods are not searched); exceptions from the invoked method
 * arrive as InvocationTargetException and also give null.
 */
fun invokeStaticFun(className: String, funName: String, paramsType: Array<Class<*>?>?, params: Array<Any?>?): Any? {
    if (paramsType == null || params == null || paramsType.size != params.size) {
        return null
    }

    var classz: Class<*>? = null
    try {
        classz = Class.forName(className)
    } catch (e: ClassNotFoundException) {
        Log.e("HosUUID", "invokeStaticFun $e")
    }

    if (classz == null) {
        return null
    }

    var fun_: Method? = null
    try {
        fun_ = classz.getDeclaredMethod(funName, *paramsType)
    } catch (e: NoSuchMethodException) {
        Log.e("HosUUID", "invokeStaticFun $e")
    }

    if (fun_ == null) {
        return null
    }

    return try {
        // Reflection ignores the receiver for a static method, so passing the Class object here
        // has no effect on the call.
        fun_.invoke(classz, *params)
    } catch (e: IllegalAccessException) {
        Log.e("HosUUID", "invokeStaticFun $e")
        null
    } catch (e: IllegalArgumentException) {
        Log.e("HosUUID", "invokeStaticFun $e")
        null
    } catch (e: InvocationTargetException) {
        Log.e("HosUUID", "invokeStaticFun $e")
        null
    }
}
