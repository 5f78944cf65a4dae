/*
 * Reads settings through reflection and turns screen brightness into a percentage number. The two
 * percent getters read SCREEN_BRIGHTNESS through the app context stored in IAssistantConfig. They
 * pass it to convertBrightnessToSeekBarPercentage, which calls the power service through hidden
 * APIs, and scale the returned value by 100. setAppContext must have run first, because both
 * getters dereference that context directly.
 */
package com.hihonor.voicekit.voiceservice.common.utils;

import android.content.ContentResolver;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Settings utils
 */
public final class SettingsUtils {
    public static final String TAG = "SettingsUtils";

    /**
     * 获取设置值
     *
     * @param cr            contentResolver
     * @param name          name
     * @param def           默认值
     * @param userHandle    userHandle
     * @return 设置值
     */
    public static int getIntForUser(ContentResolver cr, String name, int def,
                                    int userHandle) {
        // Starts at the caller's default, which is returned unchanged when the vendor class or
        // method cannot be reached or invoked.
        int result = def;
        try {
            Class<?> clazz = Class.forName("com.hihonor.android.provider.SettingsEx$Secure");
            Method function = clazz.getDeclaredMethod("getIntForUser", ContentResolver.class,
                    String.class, Integer.class, Integer.class);
            // The int arguments are autoboxed to Integer to match the signature looked up above.
            result = (Integer) function.invoke(clazz.newInstance(), cr, name, def, userHandle);
        } catch (ClassNotFoundException | InstantiationException
                 | NoSuchMethodException | IllegalAccessException
                 | InvocationTargetException e) {
            Log.e(TAG, "getIntForUser exception: " + e.getClass().getSimpleName(), e);
        }
        return result;
    }

    /**
     * 对外调用接口,获取百分比分子
     *
     * @return 当前屏幕亮度百分比的分子
     */
    public static int getCurrentVolumePercentNum() {
        //取当前屏幕亮度（value 值 0~255）
        float currentBrightnessPercentage;
        // This getter and getCurrentBrightnessPercentNum read the same setting and follow
        // identical steps.
        ContentResolver resolver = IAssistantConfig.getInstance().getAppContext().getContentResolver();
        try {
            int mCurrentBrightness = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS);
            //将当前亮度值 value 转化成百分比
            currentBrightnessPercentage = convertBrightnessToSeekBarPercentage(mCurrentBrightness);

            IALog.info(TAG, "current percentage is: " + String.valueOf(currentBrightnessPercentage));
        } catch (Settings.SettingNotFoundException brightExp) {
            // A missing setting becomes -1, which the scaling below turns into -100. That differs
            // from the 0 returned when the conversion call fails.
            currentBrightnessPercentage = -1f;
            IALog.error(TAG, "Luminance get error" + brightExp.getMessage());
        }

        // Scales and rounds half up: a converted value of 0.456 gives 45.6 and returns 46.
        int floatToIntNum = Math.round(currentBrightnessPercentage * 100);
        IALog.info(TAG, "currentBrightnessInt : " + floatToIntNum);
        return floatToIntNum;
    }

    /**
     * 对外调用接口,获取百分比分子
     *
     * @return: 返回当前屏幕亮度百分比的分子
     */
    public static int getCurrentBrightnessPercentNum() {
        //取当前屏幕亮度（value 值 0~255）
        float currentBrightnessPercentage;
        ContentResolver resolver = IAssistantConfig.getInstance().getAppContext().getContentResolver();
        try {
            int mCurrentBrightness = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS);
            //将当前亮度值 value 转化成百分比
            currentBrightnessPercentage = convertBrightnessToSeekBarPercentage(mCurrentBrightness);
            IALog.info(TAG, "current percentage is: " + String.valueOf(currentBrightnessPercentage));
        } catch (Settings.SettingNotFoundException brightExp) {
            currentBrightnessPercentage = -1f;
            IALog.error(TAG, "Luminance get error" + brightExp.getMessage());
        }

        int floatToIntNum = Math.round(currentBrightnessPercentage * 100);
        IALog.info(TAG, "currentBrightnessInt : " + floatToIntNum);
        return floatToIntNum;
    }

    /**
     * 将屏幕亮度转成百分比数
     *
     * @param brightness brightness
     * @return 当前亮度百分比的分子
     */
    public static float convertBrightnessToSeekBarPercentage(float brightness) {
        // Returned unchanged when any reflective step fails, so the callers then report 0.
        float aBrightness = 0.0F;
        try {
            Class<?> innerClass1 = Class.forName("android.os.ServiceManager");
            Method method1 = innerClass1.getMethod("getService", String.class);
            // Gets the binder for the "power" system service through the hidden ServiceManager
            // class. It then wraps that binder with IPowerManager.Stub.asInterface to obtain a
            // callable interface.
            IBinder binder = (IBinder) method1.invoke(null, "power");

            Class<?> innerClass2 = Class.forName("android.os.IPowerManager$Stub");
            Method method2 = innerClass2.getMethod("asInterface", IBinder.class);
            Object power = method2.invoke(null, binder);

            Class<?> innerClass3 = power.getClass();
            // The method is looked up on the runtime class of the returned object with a primitive
            // float parameter, and its result is unboxed back to float.
            Method method3 = innerClass3.getMethod("convertBrightnessToSeekbarPercentage", float.class);
            aBrightness = (float) method3.invoke(power, brightness);
            IALog.info(TAG, "brightness=" + brightness + ", ConvertToPercentage=" + aBrightness);
        } catch (ClassNotFoundException | NoSuchMethodException ftnfexp) {
            IALog.info(TAG, "ClassNotFoundException|NoSuchMethodException");
        } catch (IllegalAccessException afe) {
            IALog.info(TAG, "IllegalAccessException");
        } catch (InvocationTargetException afe) {
            IALog.info(TAG, "InvocationTargetException");
        }
        return aBrightness;
    }
}
