package com.hihonor.uikit.hwcommon.utils;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Stand-in for the device maker's UI-kit class HwReflectUtil: plain Java reflection helpers that return null when a class or member is absent. */
public final class HwReflectUtil {
    private static final String TAG = "HwReflectUtil";

    private HwReflectUtil() {
    }

    public static Method getMethod(String methodName, Class<?>[] paramTypes, String className) {
        try {
            return getMethod(methodName, paramTypes, Class.forName(className));
        } catch (ClassNotFoundException | LinkageError e) {
            Log.w(TAG, "getMethod: no class " + className);
            return null;
        }
    }

    private static Method getMethod(String methodName, Class<?>[] paramTypes, Class<?> clazz) {
        if (clazz == null || methodName == null) {
            return null;
        }
        Class<?>[] types = paramTypes == null ? new Class<?>[0] : paramTypes;
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(methodName, types);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException | SecurityException e) {
                // look in the superclass
            }
        }
        Log.w(TAG, "getMethod: no method " + methodName + " in " + clazz.getName());
        return null;
    }

    public static Object invokeMethod(Object receiver, Method method, Object[] args) {
        if (method == null) {
            return null;
        }
        try {
            return method.invoke(receiver, args == null ? new Object[0] : args);
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            Log.w(TAG, "invokeMethod " + method.getName() + ": " + e);
            return null;
        }
    }

    public static Object callMethod(Object receiver, String methodName, Class<?>[] paramTypes, Object[] args,
            String className) {
        return invokeMethod(receiver, getMethod(methodName, paramTypes, className), args);
    }

    public static Object callMethod(Object receiver, String methodName, Class<?>[] paramTypes, Object[] args,
            Class<?> clazz) {
        return invokeMethod(receiver, getMethod(methodName, paramTypes, clazz), args);
    }

    public static Object getConstructedInstance(String className, Class<?>[] paramTypes, Object[] args) {
        try {
            Constructor<?> constructor = Class.forName(className)
                    .getDeclaredConstructor(paramTypes == null ? new Class<?>[0] : paramTypes);
            constructor.setAccessible(true);
            return constructor.newInstance(args == null ? new Object[0] : args);
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            Log.w(TAG, "getConstructedInstance " + className + ": " + e);
            return null;
        }
    }

    public static Object getObject(Object receiver, String fieldName, String className) {
        try {
            Field field = Class.forName(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(receiver);
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            Log.w(TAG, "getObject " + className + "." + fieldName + ": " + e);
            return null;
        }
    }
}
