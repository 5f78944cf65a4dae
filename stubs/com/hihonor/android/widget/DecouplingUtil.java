package com.hihonor.android.widget;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Stand-in for the device maker's class DecouplingUtil: helpers that reach platform members by reflection. */
public class DecouplingUtil {
    /** Calls a method by reflection. */
    public static class ReflectUtil {
        /** Calls the named method of the given class on target; null when it is missing or fails. */
        public static Object callMethod(Object target, String methodName, Class<?>[] paramTypes, Object[] params,
                Class<?> clazz) {
            if (clazz == null || methodName == null) {
                return null;
            }
            try {
                Method method = clazz.getDeclaredMethod(methodName, paramTypes);
                method.setAccessible(true);
                return method.invoke(target, params);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException
                    | RuntimeException e) {
                android.util.Log.w("DecouplingUtil", "callMethod " + methodName + " failed: " + e);
                return null;
            }
        }
    }
}
