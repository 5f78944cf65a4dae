/*
 * Asks a vendor AudioManagerEx class, loaded by reflection, whether an audio source is active. It
 * answers false when that class or its isSourceActive(Integer) method cannot be found, created or
 * invoked.
 */
package com.hihonor.voicekit.voiceservice.common.utils;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class AudioManagerUtils {
    public static boolean isSourceActive(int source) {
        try {
            Class<?> audioManagerExClass = Class.forName("com.hihonor.android.media.AudioManagerEx");
            Method isSourceActive = audioManagerExClass.getDeclaredMethod("isSourceActive", Integer.class);
            Object audioManagerExObj = audioManagerExClass.newInstance();
            // The int is boxed to Integer to match the parameter type looked up above.
            return (boolean)isSourceActive.invoke(audioManagerExObj, source);
        } catch (ClassNotFoundException | InstantiationException | NoSuchMethodException | IllegalAccessException
                | InvocationTargetException e) {
            Log.e(AudioManagerUtils.class.getSimpleName(), "isSourceActive exception: " + e.getClass().getSimpleName(),
                    e);
        }
        return false;
    }
}
