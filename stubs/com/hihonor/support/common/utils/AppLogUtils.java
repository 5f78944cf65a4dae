package com.hihonor.support.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the help SDK's AppLogUtils: device and app facts for a log upload (model, versions),
 * the archive name, and a reflective static call.
 */
public class AppLogUtils {
    private static final String TAG = "AppLogUtils";

    public static String generatorLogFileName(Context context) {
        String pkg = context == null ? "app" : context.getPackageName();
        return pkg + "_" + new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.ROOT).format(new Date());
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String appVersionWithPkgName(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return context.getPackageName() + "_" + info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return context.getPackageName();
        }
    }

    public static String getMagicUIVer() {
        return getProperty("ro.build.version.magic");
    }

    public static String getSystemRomVer() {
        return Build.DISPLAY;
    }

    public static String getSystemVer() {
        return Build.VERSION.RELEASE;
    }

    public static Object invokeStaticFun(String className, String methodName, Class<?>[] paramTypes, Object[] args)
            throws ReflectiveOperationException {
        Method method = Class.forName(className).getMethod(methodName, paramTypes);
        return method.invoke(null, args);
    }

    private static String getProperty(String key) {
        try {
            Object value = invokeStaticFun("android.os.SystemProperties", "get",
                    new Class<?>[] {String.class, String.class}, new Object[] {key, ""});
            return value instanceof String ? (String) value : "";
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.e(TAG, "read property fail " + key);
            return "";
        }
    }
}
