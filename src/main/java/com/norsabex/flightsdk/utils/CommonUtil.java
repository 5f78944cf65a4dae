/*
 * Reads system properties by calling the static get method of android.os.SystemProperties through
 * reflection, since that class is not part of the public SDK. Any lookup or invocation failure is
 * logged and turns into the caller's default value.
 */
package com.norsabex.flightsdk.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 通用方法工具类
 *
 */
public class CommonUtil {
    /**
     * LogTag
     */
    public static final String TAG = "CommonUtil";

    public static final String CLASS_SYSTEM_PROPERTIES = "android.os.SystemProperties";

    /**
     * 获取String类型的RO属性值
     *
     * @param key String键名称
     * @param defaultValue 默认值
     * @return String值
     */
    public static String getStringOfRoConfig(final String key, final String defaultValue) {
        Object object;
        // A null or non-String result, including the null that invoke returns on failure, falls
        // back to defaultValue.
        object = invoke(CLASS_SYSTEM_PROPERTIES, "get", new Class[] {String.class, String.class},
                key, defaultValue);
        if (object instanceof String) {
            return (String) object;
        }
        return defaultValue;
    }

    public static Object invoke(String classname, String functionname, Class<?>[] type, Object... args) {
        Object invoke = null;
        try {
            Class<?> aclass = Class.forName(classname);
            // getDeclaredMethod finds only methods declared on that class itself, not inherited
            // ones.
            Method method = aclass.getDeclaredMethod(functionname, type);
            // For a static method the receiver argument is ignored, so passing the Class object
            // works.
            invoke = method.invoke(aclass, args);
        } catch (NoSuchMethodException
                | IllegalAccessException
                | IllegalArgumentException
                | InvocationTargetException
                | SecurityException
                | ClassNotFoundException exception) {
            LogUtil.err(TAG, "invoke error, " + exception.getMessage());
        }
        return invoke;
    }
}
