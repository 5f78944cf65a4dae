/*
 * Detects the device brand and platform levels for the privacy web code. When the class loads, a
 * static block picks which system-properties class to reflect on: the HIHONOR extension class if
 * it loads, otherwise the vendor-built extension class if it loads, otherwise
 * android.os.SystemProperties. getMagicApiLevel reads ro.build.magic_api_level through
 * RomUtil.invoke on that class. isMagicUI6AndAbove combines the brand check, the SDK level and
 * that API level.
 */
package com.hihonor.assistant.setting.web;

import android.os.Build;

import com.hihonor.android.app.GtaPkgNameConstant;
import com.hihonor.assistant.utils.RomUtil;

import java.text.Normalizer;

/**
 * Privacy js util. Only provides static methods.
 *
 */
public final class PrivacyJsUtil {

    public static final String ANDROID_OS_SYSTEMPROPERTIES = "android.os.SystemProperties";

    public static final String HIHONOR_ANDROID_OS_SYSTEMPROPERTIESEX =
            "com.hihonor.android.os.SystemPropertiesEx";

    public static final String RO_BUILD_MAGIC_API_LEVEL = "ro.build.magic_api_level";

    public static final String HONOR = "HONOR";

    public static final String METHOD_NAME_GETINT = "getInt";

    public static final String H_W_ANDROID_OS_SYSTEMPROPERTIESEX =
            "com." + GtaPkgNameConstant.GTA_PRODUCT_VENDOR_LOWER + ".android.os.SystemPropertiesEx";

    /**
     * Set exactly once in the static block below and then read by getMagicApiLevel.
     */
    public static final String CLASS_NAME_SYSTEMPROPERTIES;

    static {
        // Starts from the vendor-built name, so it stays chosen when the HIHONOR class is missing
        // but this one loads; the plain class is the last resort.
        String className = H_W_ANDROID_OS_SYSTEMPROPERTIESEX;
        if (isExsitOfClass(HIHONOR_ANDROID_OS_SYSTEMPROPERTIESEX)) {
            className = HIHONOR_ANDROID_OS_SYSTEMPROPERTIESEX;
        } else if (!isExsitOfClass(H_W_ANDROID_OS_SYSTEMPROPERTIESEX)) {
            className = ANDROID_OS_SYSTEMPROPERTIES;
        }
        CLASS_NAME_SYSTEMPROPERTIES = className;
    }

    /**
     * isExsitOfClass
     *
     * @param className 需要判断的class
     * @return class是否存在
     */
    public static boolean isExsitOfClass(String className) {
        // Class.forName also initializes the class it finds; only ClassNotFoundException turns
        // into false.
        try {
            Class.forName(className);
        } catch (ClassNotFoundException exception) {
            return false;
        }
        return true;
    }

    /**
     * 是否是新的honor手机品牌
     *
     * @return true是新的
     */
    public static boolean isNewHonorPhone() {
        // Both brand and manufacturer must equal "HONOR" exactly, with the same case; calling
        // equals on the constant makes a null value give false instead of throwing.
        if (HONOR.equals(RomUtil.getDevBrand()) && HONOR.equals(RomUtil.getDevManufacturer())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否是magicUi6以上的版本
     *
     * @return true是
     */
    public static boolean isMagicUI6AndAbove() {
        // All three must hold: SDK at least S (31) and magic API level at least TIRAMISU (33). For
        // example, SDK 32 with level 33 gives true, but level 0 (property unset or read failed)
        // gives false.
        if (isHonorPhone()
                && getAndoridSdkInt() >= Build.VERSION_CODES.S
                && getMagicApiLevel() >= Build.VERSION_CODES.TIRAMISU) {
            return true;
        }
        return false;
    }

    /**
     * 是否是荣耀手机
     *
     * @return true是荣耀手机
     */
    public static boolean isHonorPhone() {
        if (HONOR.equals(RomUtil.getDevBrand())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * ro.build.magic_api_level
     *
     * @return int
     */
    public static int getMagicApiLevel() {
        // Calls getInt(key, 0), so an unset property reads as 0; the class name is NFC-normalized
        // before the lookup.
        Object magicApiLevelObj = RomUtil.invoke(Normalizer.normalize(CLASS_NAME_SYSTEMPROPERTIES, Normalizer.Form.NFC), METHOD_NAME_GETINT,
              new Class[]{String.class, int.class}, RO_BUILD_MAGIC_API_LEVEL, 0);
        int magicApiLevel = 0;
        // Any result that is not an Integer, null included, leaves the default 0.
        if (magicApiLevelObj instanceof Integer) {
            magicApiLevel = (int) magicApiLevelObj;
        }
        return magicApiLevel;
    }

    /**
     * int
     *
     * @return int
     */
    public static int getAndoridSdkInt() {
        return android.os.Build.VERSION.SDK_INT;
    }
}
