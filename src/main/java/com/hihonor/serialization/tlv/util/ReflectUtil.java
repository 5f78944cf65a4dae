/*
 * Reflection helpers for serialization: create an instance through a declared constructor, read
 * and write a field whatever its access modifier, and get the first type argument of a generic
 * superclass or field type. Every reflection failure these methods catch is rethrown as
 * SerializationException, so callers handle one checked exception type.
 */
package com.hihonor.serialization.tlv.util;

import com.hihonor.serialization.bytes.data.SerializationException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Utility methods
 */
public class ReflectUtil {

    public static <T> T newInstance(Class<T> cls) throws SerializationException {
        // Passing null for both the parameter types and the arguments selects the no-argument
        // constructor, so a class without one fails with NoSuchMethodException, rethrown as
        // SerializationException.
        return newInstance(cls, null, null);
    }

    public static <T> T newInstance(Class<T> cls, Class<?>[] parameterTypes, Object[] args)
        throws SerializationException {
        try {
            Constructor<T> declaredConstructor = cls.getDeclaredConstructor(parameterTypes);
            // Needed so that private or package-private constructors can be called too.
            declaredConstructor.setAccessible(true);
            return declaredConstructor.newInstance(args);
        } catch (NoSuchMethodException | InstantiationException | IllegalAccessException | InvocationTargetException e) {
            throw new SerializationException("Create instance fail", e);
        }
    }

    public static Object getValue(Object obj, Field field) throws SerializationException {
        try {
            field.setAccessible(true);
            return field.get(obj);
        } catch (IllegalAccessException e) {
            throw new SerializationException("Get field value fail");
        }
    }

    public static void setValue(Object obj, Field field, Object value) throws SerializationException {
        try {
            // A null meant for a primitive field is ignored and the field keeps its current value,
            // for example 0 for an int, because Field.set would throw when unboxing null.
            if (value == null && field.getType().isPrimitive()) {
                return;
            }
            field.setAccessible(true);
            field.set(obj, value);
        } catch (IllegalAccessException e) {
            throw new SerializationException("Set field value fail");
        }
    }

    public static Class<?> getGenericClass(Class<?> cls) {
        Type superType = cls.getGenericSuperclass();
        return getGenericClass(superType);
    }

    public static Class<?> getGenericClass(Field field) {
        return getGenericClass(field.getGenericType());
    }

    /**
     * Only a plain class in the first type argument is returned: List<String> gives String.class,
     * while List<List<String>>, List<T> or a raw List gives null.
     */
    public static Class<?> getGenericClass(Type type) {
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType)type;
            Type[] types = parameterizedType.getActualTypeArguments();
            if (types[0] instanceof Class) {
                return (Class<?>) types[0];
            }
        }
        return null;
    }
}
