/*
 * Answers reflection questions by fully qualified class name: whether a class, method, field or
 * constructor exists, and returns the matching Class, Method, Field, Constructor or ClassLoader.
 * Every lookup goes through isClassSupport, which resolves the name with Class.forName once and
 * stores the outcome, found or not, in the static mSupportClassMap, so later calls for the same
 * name reuse that record. The is...Support checks try the class's declared members first and then
 * its public ones, while each get... method uses one kind of lookup and returns null when it finds
 * no match. Methods and fields that are found are made accessible before they are used or
 * returned.
 */
package com.hihonor.assistant.globalreach.detect;

import com.hihonor.assistant.utils.LogUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.jetbrains.annotations.Nullable;

/**
 * RefDetect
 *
 * 反射检测实现
 */
public class RefDetect {
    public static final String TAG = "RefDetect";
    /**
     * Shared by all callers and keyed by class name. It also holds negative results, so while a
     * record stays in the map, a name that failed once is not passed to Class.forName again.
     */
    public static HashMap<String, ClassRecord> mSupportClassMap = new HashMap<>();

    /**
     * One cached outcome: isSupport says whether the class loaded, and mClass holds the class only
     * when it did, otherwise it stays null; the private constructor means records are made only
     * inside RefDetect.
     */
    public static class ClassRecord {
        public boolean isSupport = false;
        public Class<?> mClass = null;

        private ClassRecord() {}
    }

    /**
     * Fills the shared map with 100000 records keyed testkey0 to testkey99999, each with isSupport
     * false and mClass null, so isClassSupport returns false for those keys without trying to load
     * anything.
     */
    public final void initHashMap() {
        for (int i = 0; i < 100000; i++) {
            ClassRecord cr = new ClassRecord();
            String key = "testkey" + String.valueOf(i);
            mSupportClassMap.put(key, cr);
        }
    }

    /**
     * Method : isClassSupport
     * Desc: 判断某个全限定名的类是否存在
     * Return: boolean
     *
     * @param classFullName 参数classFullName: 类名全限定名
     * @return 存在返回true，不存在返回false
     */
    public static boolean isClassSupport(String classFullName) {
        // Any cached record answers at once, including a stored false, so a name is resolved at
        // most once.
        if (mSupportClassMap.containsKey(classFullName)) {
            ClassRecord pre = mSupportClassMap.get(classFullName);
            return pre.isSupport;  //直接返回结果
        }
        //不在表中则需要计算然后创建
        ClassRecord cr = new ClassRecord();
        // Starts true and is set to false only when Class.forName throws ClassNotFoundException;
        // any other throwable from loading or initializing the class is not caught here and puts
        // nothing into the map.
        boolean isclassSupport = true;
        try {
            cr.mClass = Class.forName(classFullName);
        } catch (ClassNotFoundException e) {
            LogUtil.error(TAG, "class not found for:" + classFullName);
            isclassSupport = false;
        }
        cr.isSupport = isclassSupport;
        // Stored whatever the outcome. For example, the first call for a missing name logs once
        // and caches false, and a second call returns false from the map with no log.
        mSupportClassMap.put(classFullName, cr);
        return isclassSupport;
    }

    /**
     * Method : getClassByName
     * Desc: 通过类名全称获取对应的Class
     * Return: Class
     */
    public static Class<?> getClassByName(String classFullName) {
        // A true result means the record was stored by a successful Class.forName, so mClass is
        // set.
        if (isClassSupport(classFullName)) {
            ClassRecord cr = mSupportClassMap.get(classFullName);
            return cr.mClass;
        }
        return null;
    }

    /**
     * Method : isMethodSupport
     * Desc: 判断某个类的某个方法是否存在(包含了getDeclaredMethod和getMethod)
     * Return: boolean
     *
     * @param className  参数className: 类名全限定名
     * @param methodName 参数methodName: 方法名
     * @param parameters 参数parameter: 方法参数类型Class
     * @return 存在返回true，不存在返回false
     */
    public static boolean isMethodSupport(String className, String methodName,
        @Nullable Class<?>... parameters) {
        // Returns false at once if the class cannot be loaded; empty parameters match only a
        // method with no arguments.
        Class<?> targetClass = getClassByName(className);
        if (targetClass == null) {
            return false;
        }

        //getDeclaredMethod
        try {
            // The declared lookup sees methods of any visibility, but only those of this class;
            // the public lookup that follows also sees inherited public methods, so a public
            // method of a superclass is found on the second try.
            Method method = targetClass.getDeclaredMethod(methodName, parameters);
            method.setAccessible(true);
            return true;
        } catch (NoSuchMethodException e) {
            LogUtil.error(TAG, "DeclaredMethod not found for:" + methodName + "; parameters:" + parameters);
        }

        //getMethod
        try {
            Method method = targetClass.getMethod(methodName, parameters);
            method.setAccessible(true);
            return true;
        } catch (NoSuchMethodException e) {
            LogUtil.error(TAG, "Method not found for:" + methodName + "; parameters:" + parameters);
        }

        return false;
    }

    /**
     * Method : getDeclaredMethod
     * Desc: 通过类名获取Class对象，然后反射获取该类的getDeclaredMethod函数
     * Return: Method 存在返回该方法，不存在返回null
     *
     * @param className  参数className: 类名全限定名
     * @param methodName 参数methodName: 方法名
     * @param parameters 参数parameters: 方法参数类型Class
     * @return Method 存在返回该方法，不存在返回null
     */
    public static Method getDeclaredMethod(String className, String methodName,
        @Nullable Class<?>... parameters) {
        // Searches only the class's own declared methods, of any visibility; inherited methods are
        // not found here, so public ones need getMethod.
        Class<?> targetClass = getClassByName(className);
        if (targetClass == null) {
            return null;
        }
        try {
            Method method = targetClass.getDeclaredMethod(methodName, parameters);
            method.setAccessible(true);
            return method;
        } catch (NoSuchMethodException e) {
            LogUtil.error(TAG, "DeclaredMethod is not found for:" + methodName + "; parameters:" + parameters);
        }
        return null;
    }

    /**
     * Method : getMethod
     * Desc: 通过类名获取Class对象，然后反射获取该类的getMethod函数
     * Return: Method 存在返回该方法，不存在返回null
     */
    public static Method getMethod(String className, String methodName,
        @Nullable Class<?>... parameters) {
        // Searches public methods, including inherited ones, and makes the result accessible
        // before returning it.
        Class<?> targetClass = getClassByName(className);
        if (targetClass == null) {
            return null;
        }
        try {
            Method method = targetClass.getMethod(methodName, parameters);
            method.setAccessible(true);
            return method;
        } catch (NoSuchMethodException e) {
            LogUtil.error(TAG, "Method is not found for:" + methodName + "; parameters:" + parameters);
        }
        return null;
    }

    /**
     * Method : isFieldSupport
     * Desc: 判断某个类的某个字段是否存在(包含了getDeclaredField和getField)
     * Return: boolean 是否存在该字段
     *
     * @param className 参数className: 类名全限定名
     * @param fieldName 参数fieldName: 变量名
     * @return boolean true:存在该字段，false:不存在该字段
     */
    public static boolean isFieldSupport(String className, String fieldName) {
        // Uses the same two-step order as isMethodSupport: first a field of any visibility
        // declared in this class, then a public field reachable through getField, which includes
        // inherited fields.
        Class<?> targetClass = getClassByName(className);
        if (targetClass == null) {
            return false;
        }

        //getDeclaredField
        try {
            Field field = targetClass.getDeclaredField(fieldName);
            field.setAccessible(true);
            //存在则可访问
            return true;
        } catch (NoSuchFieldException e) {
            LogUtil.error(TAG, "DeclaredField is not found for:" + fieldName);
        }

        //getField
        try {
            Field field = targetClass.getField(fieldName);
            field.setAccessible(true);
            return true;
        } catch (NoSuchFieldException e) {
            LogUtil.error(TAG, "Field is not found for:" + fieldName);
        }
        return false;
    }

    /**
     * Method : getDeclaredField
     * Desc: 通过类名获取Class对象，然后反射获取该类的getDeclaredField函数
     * Return: Field 存在返回该字段，不存在返回null
     */
    public static Field getDeclaredField(String className, String fieldName) {
        Class<?> targetClass = getClassByName(className);
        if (targetClass == null) {
            return null;
        }
        try {
            Field field = targetClass.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            LogUtil.error(TAG, "DeclaredField is not found for:" + fieldName);
        }
        return null;
    }

    /**
     * Method : getField
     * Desc: 通过类名获取Class对象，然后反射获取该类的getField函数
     * Return: Field 存在返回该字段，不存在返回null
     */
    public static Field getField(String className, String fieldName) {
        Class<?> targetClass = getClassByName(className);
        if (targetClass == null) {
            return null;
        }
        try {
            Field field = targetClass.getField(fieldName);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            LogUtil.error(TAG, "Field is not found for:" + fieldName);
        }
        return null;
    }

    /**
     * Method : getClassLoader
     * Desc: 获取该类的classloader
     * Return: ClassLoader 存在返回该ClassLoader，不存在返回null
     */
    public static ClassLoader getClassLoader(String className) {
        // Returns null both when the class cannot be loaded and, under Java's rules for
        // getClassLoader, when the class came from the bootstrap loader, so null on its own does
        // not say which case happened.
        Class<?> targetClass = getClassByName(className);
        if (targetClass == null) {
            return null;
        }
        return targetClass.getClassLoader();
    }

    /**
     * Method : isConstructorSupport
     * Desc: 判断该类的构造方法是否存在(包含了getDeclaredConstructor和getConstructor)
     * Return: boolean 存在返回true，不存在返回false
     */
    public static boolean isConstructorSupport(String className,
        @Nullable Class<?>... parameters) {
        // Unlike the method and field checks, this one never calls setAccessible on the
        // constructor it finds.
        Class<?> targetClass = getClassByName(className);
        if (targetClass == null) {
            return false;
        }
        try {
            targetClass.getDeclaredConstructor(parameters);
            return true;
        } catch (NoSuchMethodException e) {
            LogUtil.error(TAG, "DeclaredConstructor not found for parameters:" + parameters);
        }

        try {
            targetClass.getConstructor(parameters);
            return true;
        } catch (NoSuchMethodException e) {
            LogUtil.error(TAG, "Constructor not found for parameters:" + parameters);
        }
        return false;
    }

    /**
     * Method: getDeclaredConstructor
     * Description:
     * 通过类名获取Class对象，然后反射获取该类的getDeclaredConstructor函数
     *
     * @return Constructor 存在返回该Constructor，不存在返回null
     */
    public static Constructor getDeclaredConstructor(String className,
        @Nullable Class<?>... parameters) {
        Class<?> targetClass = getClassByName(className);
        if (targetClass == null) {
            return null;
        }

        //getDeclaredConstructor()
        try {
            // Returned without setAccessible, so a caller that invokes a non-public constructor
            // has to make it accessible first.
            return targetClass.getDeclaredConstructor(parameters);
        } catch (NoSuchMethodException e) {
            LogUtil.error(TAG, "Constructor is not found for:" + className);
        }
        return null;
    }

    /**
     * Method: getConstructor
     * Description:
     * 通过类名获取Class对象，然后反射获取该类的getConstructor函数
     *
     * @return Constructor 存在返回该Constructor，不存在返回null
     */
    public static Constructor getConstructor(String className, @Nullable Class<?>... parameters) {
        Class<?> targetClass = getClassByName(className);
        if (targetClass == null) {
            return null;
        }
        try {
            return targetClass.getConstructor(parameters);
        } catch (NoSuchMethodException e) {
            LogUtil.error(TAG, "Constructor is not found for:" + className);
        }
        return null;
    }
}
