package com.hihonor.uikit.hwresources.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import java.lang.reflect.Constructor;

/**
 * Stand-in for the device maker's UI-kit class HwWidgetInstantiator: picks the device variant of a widget class
 * (com.hihonor.uikit.X becomes com.hihonor.uikit.phone.X or .tablet.X) and creates it by reflection.
 */
public final class HwWidgetInstantiator {
    public static final int TYPE_PHONE = 1;
    public static final int TYPE_TABLET = 2;
    private static final String TAG = "HwWidgetInstantiator";
    private static final String UIKIT_PREFIX = "com.hihonor.uikit.";

    private HwWidgetInstantiator() {
    }

    /** The device type (phone or tablet by screen width) if it is among the supported types, else the default. */
    public static int getCurrentType(Context context, int supportedTypes, int defaultType) {
        if (context == null) {
            return defaultType;
        }
        Configuration config = context.getResources().getConfiguration();
        int type = config.smallestScreenWidthDp >= 600 ? TYPE_TABLET : TYPE_PHONE;
        return (supportedTypes & type) != 0 ? type : defaultType;
    }

    public static String getDeviceClassName(Context context, Class<?> baseClass, int type) {
        String name = baseClass.getName();
        String device = type == TYPE_TABLET ? "tablet." : type == TYPE_PHONE ? "phone." : null;
        if (device == null || !name.startsWith(UIKIT_PREFIX)) {
            return name;
        }
        String variant = UIKIT_PREFIX + device + name.substring(UIKIT_PREFIX.length());
        try {
            Class.forName(variant, false, baseClass.getClassLoader());
            return variant;
        } catch (ClassNotFoundException | LinkageError e) {
            return name;
        }
    }

    public static Object instantiate(Context context, String className, Class<?> baseClass) {
        try {
            Class<?> clazz = Class.forName(className, true, baseClass.getClassLoader());
            if (!baseClass.isAssignableFrom(clazz)) {
                return null;
            }
            Constructor<?> constructor = clazz.getConstructor(Context.class);
            return constructor.newInstance(context);
        } catch (ReflectiveOperationException | LinkageError e) {
            Log.w(TAG, "instantiate " + className + ": " + e);
            return null;
        }
    }
}
