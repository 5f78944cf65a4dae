/*
 * Wraps reflection so that lookups and calls report failure by logging and returning null, or a
 * supplied default, rather than throwing checked exceptions. A null from getClass feeds getMethod,
 * whose null in turn makes both invoke variants return early. A missing class or method therefore
 * ends as a null or default result along the whole chain.
 */
package com.hihonor.appgallery.base.simopt;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectUtil {
    public static final String TAG = "ReflectUtil";

    /**
     * Class.forName also initializes the class, which is why ExceptionInInitializerError is
     * caught; it is listed before LinkageError, its superclass, as Java requires for the narrower
     * catch to be reachable.
     */
    public static Class<?> getClass(String className) {
        if (className == null) {
            return null;
        }
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "ClassNotFoundException: " + className);
        } catch (ExceptionInInitializerError e) {
            Log.e(TAG, "ExceptionInInitializerError: " + className);
        } catch (LinkageError e) {
            Log.e(TAG, "LinkageError: " + className);
        }
        return null;
    }

    /**
     * Class.getMethod finds only public methods, including inherited ones, with exactly these
     * parameter types.
     */
    public static Method getMethod(Class<?> cls, String methodName, Class<?>... parameterTypes) {
        if (cls == null) {
            return null;
        }
        try {
            return cls.getMethod(methodName, parameterTypes);
        } catch (SecurityException e) {
            Log.w(TAG, "SecurityException: " + e.getCause());
        } catch (NoSuchMethodException e) {
            Log.w(TAG, "NoSuchMethodException: " + methodName);
        }
        return null;
    }

    /**
     * target is null for static methods such as getDefault. Exceptions other than the three caught
     * propagate to the caller, such as a NullPointerException for a null target on an instance
     * method.
     */
    public static Object invoke(Object target, Method method, Object... args) {
        if (method == null) {
            return null;
        }
        try {
            // Recording happens before the call, so calls that then fail are recorded as well.
            ReflectRecorder.record(target, method);
            return method.invoke(target, args);
        } catch (IllegalAccessException e) {
            Log.e(TAG, "IllegalAccessException: " + e.getCause() + ", method: " + method.getName());
            return null;
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "IllegalArgumentException: " + e.getCause() + ", method: " + method.getName());
            return null;
        } catch (InvocationTargetException e) {
            // The target's own exception arrives wrapped here; getCause gives the one it threw.
            Log.e(TAG, "InvocationTargetException: " + e.getCause() + ", method: " + method.getName());
            return null;
        }
    }

    /**
     * Returns defaultValue in place of a missing method, a failed call or a null result. Callers can
     * unbox it safely when defaultValue is non-null.
     */
    public static Object invoke(Object target, Object defaultValue, Method method, Object... args) {
        if (method == null) {
            return defaultValue;
        }
        try {
            // Recorded before the call, as in the other variant.
            ReflectRecorder.record(target, method);
            Object result = method.invoke(target, args);
            if (result == null) {
                result = defaultValue;
            }
            return result;
        } catch (IllegalAccessException e) {
            Log.e(TAG, "IllegalAccessException in invoke: " + e.getCause() + ", method: " + method.getName());
            return defaultValue;
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "IllegalArgumentException in invoke: " + e.getCause() + ", method: " + method.getName());
            return defaultValue;
        } catch (InvocationTargetException e) {
            Log.e(TAG, "InvocationTargetException in invoke: " + e.getCause() + ", method: " + method.getName());
            return defaultValue;
        }
    }
}
