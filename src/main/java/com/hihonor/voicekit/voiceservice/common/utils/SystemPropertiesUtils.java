/*
 * Reads system properties through a vendor class loaded by name, doing one reflective lookup and
 * creating a fresh instance on each call. Every getter starts from the caller's default. It
 * returns that default when the class or method is missing or the call fails, logging only the
 * exception type.
 */
package com.hihonor.voicekit.voiceservice.common.utils;

import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * System properties utils
 */
public final class SystemPropertiesUtils {
    public static final String TAG = "SystemPropertiesUtils";
    public static final String CLASS_NAME = "com.hihonor.android.os.SystemPropertiesEx";

    /**
     * 根据key制定值
     *
     * @param propName        key
     * @param defaultPropName 默认值
     * @return 根据key制定值
     */
    public static String getProp(String propName, String defaultPropName) {
        String result = defaultPropName;
        try {
            Class<?> clazz = Class.forName(CLASS_NAME);
            Method get = clazz.getDeclaredMethod("get", String.class, String.class);
            result = (String) get.invoke(clazz.newInstance(), propName, defaultPropName);
            // Only the string getter replaces a null or empty reply with the default, so
            // getProp("x", "none") returns "none" when the call gives back an empty string.
            if (TextUtils.isEmpty(result)) {
                result = defaultPropName;
            }
        } catch (ClassNotFoundException | InstantiationException
                | NoSuchMethodException | IllegalAccessException
                | InvocationTargetException e) {
            Log.e(TAG, "getProp exception: " + e.getClass().getSimpleName());
        }
        return result;
    }

    /**
     * 根据key制定值
     *
     * @param propName        key
     * @param defaultPropName 默认值
     * @return 根据key制定值
     */
    public static int getInt(String propName, int defaultPropName) {
        int result = defaultPropName;
        try {
            Class<?> clazz = Class.forName(CLASS_NAME);
            // The signature is looked up with a boxed Integer, and the int default is autoboxed to
            // match when invoked. No empty-value substitution happens here, so whatever the call
            // returns is passed through.
            Method getInt = clazz.getDeclaredMethod("getInt", String.class, Integer.class);
            result = (Integer) getInt.invoke(clazz.newInstance(), propName, defaultPropName);
        } catch (ClassNotFoundException | InstantiationException
                | NoSuchMethodException | IllegalAccessException
                | InvocationTargetException e) {
            Log.e(TAG, "getInt exception: " + e.getClass().getSimpleName());
        }
        return result;
    }

    /**
     * 根据key制定值
     *
     * @param propName        key
     * @param defaultPropName 默认值
     * @return 根据key制定值
     */
    public static boolean getBoolean(String propName, boolean defaultPropName) {
        boolean result = defaultPropName;
        try {
            Class<?> clazz = Class.forName(CLASS_NAME);
            Method getInt = clazz.getDeclaredMethod("getBoolean", String.class, Boolean.class);
            // Same pattern as getInt, using a boxed Boolean parameter type.
            result = (Boolean) getInt.invoke(clazz.newInstance(), propName, defaultPropName);
        } catch (ClassNotFoundException | InstantiationException
                | NoSuchMethodException | IllegalAccessException
                | InvocationTargetException e) {
            Log.e(TAG, "getInt exception: " + e.getClass().getSimpleName());
        }
        return result;
    }
}
