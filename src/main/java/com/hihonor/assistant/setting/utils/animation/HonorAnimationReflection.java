/*
 * Loads an animation helper class from JAR_PATH at runtime and forwards transition requests to it
 * by reflection. The constructor runs the setup once, in this order: load the class, look up its
 * overrideTransition(int) method, find its public Context constructor, then build an instance. Any
 * failing step only logs and ends the chain. mAnimUtilObject and mOverrideTransitionMethod may
 * then stay null, and overrideTransition quietly does nothing.
 */
package com.hihonor.assistant.setting.utils.animation;

import android.content.Context;

import com.hihonor.assistant.utils.LogUtil;

import dalvik.system.PathClassLoader;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class HonorAnimationReflection {
    public static final String TAG = "HwAnimationReflection";

    public static final String JAR_PATH = "/system/framework/";

    public static final String CLASS_NAME = "com.hihonor.hwanimation.AnimUtil";

    public static final int TRANSIT_ACTIVITY_OPEN = 0x0001;

    public static final int TRANSIT_ACTIVITY_CLOSE = 0x0002;

    public static final int TRANSIT_TASK_OPEN = 0x0003;

    public static final int TRANSIT_TASK_CLOSE = 0x0004;

    public Object mAnimUtilObject = null;

    /**
     * Found only among methods declared directly on the loaded class, because getDeclaredMethod
     * ignores inherited ones.
     */
    public Method mOverrideTransitionMethod = null;

    public HonorAnimationReflection(Context context) {
        initAnimUtilObjectAndMethods(context);
    }

    public void overrideTransition(int type) {
        // Both must be set; if the helper is missing, every call becomes a no-op instead of an
        // error.
        if (mOverrideTransitionMethod == null || mAnimUtilObject == null) {
            return;
        }
        try {
            mOverrideTransitionMethod.invoke(mAnimUtilObject, type);
        } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
            // Exceptions thrown inside the helper arrive wrapped as InvocationTargetException and
            // are only logged, so they never reach the caller.
            LogUtil.error(TAG, "overrideTransition error");
        }
    }

    public final void initAnimUtilObjectAndMethods(Context context) {
        // The app's class loader is the parent, so parent-first delegation asks it for CLASS_NAME
        // before the JAR_PATH location is searched.
        PathClassLoader dexClassLoader = new PathClassLoader(JAR_PATH, context.getClassLoader());
        Class<?> clsInstance = null;
        try {
            clsInstance = dexClassLoader.loadClass(CLASS_NAME);
        } catch (ClassNotFoundException e) {
            LogUtil.error(TAG, "initAnimUtilObjectAndMethods error");
        }
        if (clsInstance == null) {
            return;
        }

        Class<?>[] typeOverride = {int.class};
        try {
            mOverrideTransitionMethod = clsInstance.getDeclaredMethod("overrideTransition", typeOverride);
        } catch (NoSuchMethodException e) {
            LogUtil.error(TAG, "initAnimUtilObjectAndMethods noMethod error");
        }
        // Without the method there is nothing to invoke, so the constructor is not looked up and
        // no instance is built.
        if (mOverrideTransitionMethod == null) {
            return;
        }

        Class<?>[] typeConstructor = {Context.class};
        Constructor<?> constructor = null;
        try {
            constructor = clsInstance.getConstructor(typeConstructor);
        } catch (NoSuchMethodException e) {
            LogUtil.error(TAG, "initAnimUtilObjectAndMethods noMethod error");
        }
        getObjectAnimUtil(context, constructor);
    }

    public final void getObjectAnimUtil(Context mContext, Constructor<?> constructor) {
        if (constructor == null) {
            LogUtil.debug(TAG, "initAnimUtilObjectAndMethods : cann't get constructor method of AnimUtil");
            return;
        }
        Object[] parameters3 = {mContext};
        try {
            mAnimUtilObject = constructor.newInstance(parameters3);
        } catch (IllegalArgumentException | InstantiationException | IllegalAccessException | InvocationTargetException e) {
            LogUtil.error(TAG, "getObjectAnimUtil error");
        }
    }
}
