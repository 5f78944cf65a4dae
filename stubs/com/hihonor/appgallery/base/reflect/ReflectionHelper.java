/*
 * Lookups see only members declared by cls itself and make each accessible; loadMethod first turns
 * String parameter types into classes through loadClass.
 */
package com.hihonor.appgallery.base.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Stand-in for the app-store base library's ReflectionHelper: plain java.lang.reflect lookups and calls. */
public final class ReflectionHelper {
    private ReflectionHelper() {
    }

    public static Class<?> loadClass(String className) throws ClassNotFoundException {
        return Class.forName(className);
    }

    public static Field loadField(Class<?> cls, String name) throws NoSuchFieldException {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    public static Object getFieldValue(Field field, Object receiver) throws IllegalAccessException {
        return field.get(receiver);
    }

    /** Each parameter type is a Class or a fully qualified class name. */
    public static Method loadMethod(Class<?> cls, String name, Object... paramTypes)
            throws ClassNotFoundException, NoSuchMethodException {
        Class<?>[] types = new Class<?>[paramTypes.length];
        for (int i = 0; i < paramTypes.length; i++) {
            types[i] = paramTypes[i] instanceof String ? loadClass((String) paramTypes[i]) : (Class<?>) paramTypes[i];
        }
        Method method = cls.getDeclaredMethod(name, types);
        method.setAccessible(true);
        return method;
    }

    public static Object invokeMethod(Method method, Object receiver, Object... args)
            throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        return method.invoke(receiver, args);
    }
}
