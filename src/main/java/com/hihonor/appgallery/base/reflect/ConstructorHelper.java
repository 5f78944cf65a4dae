package com.hihonor.appgallery.base.reflect;

import java.lang.reflect.Constructor;

/**
 * Each parameter type is given either as a Class or as a fully qualified class name String.
 */
public class ConstructorHelper {
    public String fullClassName;
    public Object[] paramTypes;

    public ConstructorHelper(String str, Object... objArr) {
        this.fullClassName = str;
        this.paramTypes = objArr;
    }

    public Constructor<?> loadConstructor() throws ClassNotFoundException, NoSuchMethodException {
        Class<?> loadClass = ReflectionHelper.loadClass(this.fullClassName);
        Class[] clsArr = new Class[this.paramTypes.length];
        int i = 0;
        while (true) {
            Object[] objArr = this.paramTypes;
            if (i >= objArr.length) {
                // Class.getConstructor finds only public constructors.
                return loadClass.getConstructor(clsArr);
            }
            if (objArr[i] instanceof Class) {
                clsArr[i] = (Class) this.paramTypes[i];
            } else if (objArr[i] instanceof String) {
                clsArr[i] = ReflectionHelper.loadClass((String) this.paramTypes[i]);
            }
            i++;
        }
    }
}
