package com.hihonor.appgallery.base.simopt;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * These helpers log failures instead of throwing and return null or a given default. A missing
 * class or method therefore never stops class initialization.
 */
public final class ReflectUtil {
    public static final String TAG = "ReflectUtil";

    /**
     * Returns null for a null name or when the class cannot be loaded or initialized.
     */
    public static Class<?> getClass(String str) {
        Class<?> cls = null;
        if (str == null) {
            return null;
        }
        try {
            return Class.forName(str);
        } catch (ClassNotFoundException unused) {
            Log.e(TAG, "ClassNotFoundException: " + str);
        } catch (ExceptionInInitializerError unused2) {
            Log.e(TAG, "ExceptionInInitializerError: " + str);
        } catch (LinkageError unused3) {
            Log.e(TAG, "LinkageError: " + str);
        }
        return cls;
    }

    /**
     * Returns null for a null class or a missing method. Class.getMethod sees only public methods,
     * including inherited ones.
     */
    public static Method getMethod(Class<?> cls, String str, Class<?>... clsArr) {
        Method method = null;
        if (cls == null) {
            return null;
        }
        try {
            return cls.getMethod(str, clsArr);
        } catch (SecurityException e) {
            Log.w(TAG, "SecurityException: " + e.getCause());
        } catch (NoSuchMethodException unused) {
            Log.w(TAG, "NoSuchMethodException: " + str);
        }
        return method;
    }

    /**
     * Returns null for a null method or a failed call. A null target invokes a static method.
     */
    public static Object invoke(Object obj, Method method, Object... objArr) {
        if (method == null) {
            return null;
        }
        try {
            // The attempt is recorded before the call, so failing calls are recorded too.
            ReflectRecorder.record(obj, method);
            return method.invoke(obj, objArr);
        } catch (IllegalAccessException e) {
            Log.e(TAG, "IllegalAccessException: " + e.getCause() + ", method: " + method.getName());
            return null;
        } catch (IllegalArgumentException e2) {
            Log.e(TAG, "IllegalArgumentException: " + e2.getCause() + ", method: " + method.getName());
            return null;
        } catch (InvocationTargetException e3) {
            Log.e(TAG, "InvocationTargetException: " + e3.getCause() + ", method: " + method.getName());
            return null;
        }
    }

    /**
     * Returns obj2 in place of a missing method, a failed call or a null result. Callers can unbox
     * it safely when obj2 is non-null.
     */
    public static Object invoke(Object obj, Object obj2, Method method, Object... objArr) {
        if (method == null) {
            return obj2;
        }
        try {
            ReflectRecorder.record(obj, method);
            Object invoke = method.invoke(obj, objArr);
            if (invoke == null) {
                invoke = obj2;
            }
            return invoke;
        } catch (IllegalAccessException e) {
            Log.e(TAG, "IllegalAccessException in invoke: " + e.getCause() + ", method: " + method.getName());
            return obj2;
        } catch (IllegalArgumentException e2) {
            Log.e(TAG, "IllegalArgumentException in invoke: " + e2.getCause() + ", method: " + method.getName());
            return obj2;
        } catch (InvocationTargetException e3) {
            Log.e(TAG, "InvocationTargetException in invoke: " + e3.getCause() + ", method: " + method.getName());
            return obj2;
        }
    }
}
