/*
 * Resolves a public constructor by class name. Each parameter entry becomes a Class, either taken
 * directly or loaded by name through ReflectionHelper, and the loaded class is then asked for the
 * matching constructor.
 */
package com.hihonor.appgallery.base.reflect;

import java.lang.reflect.Constructor;

public class ConstructorHelper {
    public String fullClassName;
    /**
     * Entries may be Class objects or fully qualified class-name Strings, in constructor parameter
     * order.
     */
    public Object[] paramTypes;

    public ConstructorHelper(String fullClassName, Object... paramTypes) {
        this.fullClassName = fullClassName;
        this.paramTypes = paramTypes;
    }

    public Constructor<?> loadConstructor() throws ClassNotFoundException, NoSuchMethodException {
        Class<?> cls = ReflectionHelper.loadClass(this.fullClassName);
        Class[] parameterClasses = new Class[this.paramTypes.length];
        int i = 0;
        while (true) {
            if (i >= this.paramTypes.length) {
                // Reached once every entry is resolved; getConstructor throws
                // NoSuchMethodException when no public constructor has exactly these types.
                return cls.getConstructor(parameterClasses);
            }
            if (this.paramTypes[i] instanceof Class) {
                parameterClasses[i] = (Class) this.paramTypes[i];
            } else if (this.paramTypes[i] instanceof String) {
                parameterClasses[i] = ReflectionHelper.loadClass((String) this.paramTypes[i]);
            }
            i++;
        }
    }
}
