/*
 * Asks a vendor PC manager class, loaded by name through reflection, whether the device is in
 * Windows cast mode.
 */
package com.hihonor.voicekit.voiceservice.common.utils;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * PcManager utils
 */
public final class PcManagerUtils {
    /**
     * 是否处于Pc的windows模式：光翼模式
     *
     * @return true/false true表示当前是处于Pc的window模式
     */
    public static boolean isInWindowsCastMode() {
        boolean result = false;
        try {
            Class<?> clazz = Class.forName("com.hihonor.android.pc.HwPCManagerEx");
            Method function = clazz.getDeclaredMethod("isInWindowsCastMode");
            // Creates a new instance with the no-argument constructor on every call. Any caught
            // reflective failure leaves the result false, so devices without the class report not
            // casting.
            result = (Boolean) function.invoke(clazz.newInstance());
        } catch (ClassNotFoundException | InstantiationException
                 | NoSuchMethodException | IllegalAccessException |
                 InvocationTargetException e) {
            Log.e("PcManagerUtils", "isInWindowsCastMode exception: " + e.getClass().getSimpleName(), e);
        }
        return result;
    }
}
