/*
 * Wraps Java reflection so platform classes that may be absent can be used without a compile-time
 * dependency. Each helper looks a class up by name, calls a declared method or constructor after
 * forcing it accessible, and turns each caught reflection failure into a logged error and a null
 * result. getProperty and newInterpolator build on these, so callers must treat null as
 * unavailable.
 */
package com.dorbebex.vieweffect.hnlighteffect.utils;

import android.animation.TimeInterpolator;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class HnReflectUtils {

    private static final String TAG = HnReflectUtils.class.getSimpleName();

    private static final String CLASS_SYS_PROP_EX = "com.hihonor.android.os.SystemPropertiesEx";

    private static final String METHOD_GET = "get";

    private static final String CUBIC_INTERPOLATOR_CLASS_NAME = "com.hihonor.hwanimation.CubicBezierInterpolator";

    private HnReflectUtils() {
    }

    /**
     * Only methods declared by cls itself are found, so an inherited method yields null; pass thiz
     * as null for a static method. A method that legitimately returns null looks the same as a
     * failure here.
     */
    public static Object callMethod(Object thiz, String methodName, Class[] argCls, Object[] agrObj, Class<?> cls) {
        try {
            Method method = cls.getDeclaredMethod(methodName, argCls);
            method.setAccessible(true);
            return method.invoke(thiz, agrObj);
        } catch (NoSuchMethodException noSuchMethod) {
            Log.e(TAG, "there is no " + methodName + " method");
        } catch (IllegalArgumentException illegalArgument) {
            Log.e(TAG, "IllegalArgumentException in reflect call " + methodName);
        } catch (IllegalAccessException illegalAccess) {
            Log.e(TAG, "IllegalAccessException in reflect call " + methodName);
        } catch (InvocationTargetException invocationTarget) {
            Log.e(TAG, "InvocationTargetException in reflect call " + methodName);
        }
        return null;
    }

    public static Object callMethod(Object thiz, String methodName, Class[] argCls, Object[] agrObj, String clsName) {
        try {
            // A missing class returns null here, before the other overload is reached.
            Class<?> cls = Class.forName(clsName);
            return callMethod(thiz, methodName, argCls, agrObj, cls);
        } catch (ClassNotFoundException notFound) {
            Log.e(TAG, "callMethod: class not fount " + clsName);
        }
        return null;
    }

    public static Object getProperty(String key, String defaultValue) {
        // The two String types select a static get(String, String). The result is the property
        // value, or null when the class or method is missing, so check with instanceof before
        // casting.
        Class[] argCls = new Class[] { String.class, String.class };
        Object[] argObj = new Object[] { key, defaultValue };
        return callMethod(null, METHOD_GET, argCls, argObj, CLASS_SYS_PROP_EX);
    }

    public static Object newInstance(String name, Class[] argTypes, Object[] args) {
        try {
            Class cls = Class.forName(name);
            Constructor constructor = cls.getDeclaredConstructor(argTypes);
            constructor.setAccessible(true);
            return constructor.newInstance(args);
        } catch (ClassNotFoundException ex) {
            Logger.error(TAG, "newInstance: class not found " + name);
        } catch (NoSuchMethodException ex) {
            Logger.error(TAG, "newInstance: no such constructor in " + name);
        } catch (IllegalAccessException ex) {
            Logger.error(TAG, "newInstance: IllegalAccessException in " + name);
        } catch (InstantiationException ex) {
            Logger.error(TAG, "newInstance: InstantiationException in " + name);
        } catch (InvocationTargetException ex) {
            Logger.error(TAG, "newInstance: InvocationTargetException in " + name);
        }
        return null;
    }

    public static TimeInterpolator newInterpolator(float x1, float y1, float x2, float y2) {
        Class[] types = new Class[] { float.class, float.class, float.class, float.class };
        // The floats are boxed to Float here, and Constructor.newInstance unboxes them to match
        // the four float parameter types.
        Object[] values = new Object[] { x1, y1, x2, y2 };
        Object interpolator = newInstance(CUBIC_INTERPOLATOR_CLASS_NAME, types, values);
        // instanceof also rejects null, so a missing class or a failed construction ends in a null
        // interpolator.
        if (interpolator instanceof TimeInterpolator) {
            return (TimeInterpolator) interpolator;
        }
        return null;
    }
}
