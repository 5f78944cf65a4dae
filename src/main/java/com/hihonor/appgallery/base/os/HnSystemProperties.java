/*
 * Reads Android system properties by calling the hidden android.os.SystemProperties getters
 * through reflection. If that class or a method cannot be reached, the caller's default is
 * returned. The class is looked up once in the static block. Each typed wrapper passes a getter
 * name and parameter type to the generic get.
 */
package com.hihonor.appgallery.base.os;

import com.hihonor.appgallery.base.reflect.ReflectionHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * HnSystemProperties.
 */
public class HnSystemProperties {

    /**
     * Null when the class could not be loaded; every read then returns its default.
     */
    public static Class<?> classSystemProperties;

    static {
        try {
            classSystemProperties = ReflectionHelper.loadClass("android.os.SystemProperties");
        } catch (ClassNotFoundException e) {
            classSystemProperties = null;
        }
    }

    /**
     * method and clsType select the getter signature (String, clsType). The reflection failures
     * listed in the catch return defValue unchanged.
     */
    public static <T> T get(String key, T defValue, String method, Class<?> clsType) {
        if (classSystemProperties == null) {
            return defValue;
        }

        T value = defValue;
        try {
            Method getMethod = ReflectionHelper.loadMethod(classSystemProperties, method, String.class, clsType);
            // Static call, hence the null target. A boxed defValue is unboxed to match primitive
            // parameters such as int.
            value = (T) ReflectionHelper.invokeMethod(getMethod, null, key, defValue);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException
            | IllegalArgumentException | InvocationTargetException e) {
            // return defValue
        }
        return value;
    }

    /**
     * get.
     *
     * @param key          key
     * @param defaultValue defaultValue
     * @return value
     */
    public static String get(String key, String defaultValue) {
        return get(key, defaultValue, "get", String.class);
    }

    /**
     * getInt.
     *
     * @param key          key
     * @param defaultValue defaultValue
     * @return value
     */
    public static int getInt(String key, int defaultValue) {
        // getInt("ro.build.magic_api_level", 0) calls SystemProperties.getInt(key, 0) and returns
        // 0 if reflection fails.
        return get(key, Integer.valueOf(defaultValue), "getInt", int.class);
    }

    /**
     * getLong.
     *
     * @param key          key
     * @param defaultValue defaultValue
     * @return value
     */
    public static long getLong(String key, long defaultValue) {
        return get(key, Long.valueOf(defaultValue), "getLong", long.class);
    }

    /**
     * getBoolean.
     *
     * @param key          key
     * @param defaultValue defaultValue
     * @return value
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        return get(key, Boolean.valueOf(defaultValue), "getBoolean", boolean.class);
    }
}
