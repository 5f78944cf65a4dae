/*
 * Exposes device facts read from system properties, mostly captured once into static fields when
 * the class initializes. The version checks strip every non-digit from the version property and
 * compare the remaining number with a threshold. The brand and manufacturer getters fall back to
 * android.os.Build when the property is empty.
 */
package com.hihonor.voicekit.voiceservice.common.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 获取属性
 */
public class PropertyUtil {
    public static final String TAG = "PropertyUtil";

    /**
     * 全模机型
     */
    public static final String MODEL_FULL = "Full";

    /**
     * 轻模机型
     */
    public static final String MODEL_LITE = "Lite";

    /**
     * 超轻模机型
     */
    public static final String MODEL_SUPERLITE = "SuperLite";

    /**
     * 定义大于等于 500 版本机型号
     */
    public static final int MAGICUI_VERSION_500 = 500;

    public static final int MAGICUI_VERSION_600 = 600;

    /**
     * Tests only bit 0 of the property: 3 gives true, 2 gives false, and a missing property reads
     * as 0 and gives false.
     */
    public static final boolean IS_SUPPORT_HALL = (SystemPropertiesUtils.getInt("ro.config.hw_hall_prop", 0) & 1) != 0;

    public static final String PRODUCT = SystemPropertiesUtils.getProp("ro.build.product", "");

    public static final String MAGICUI_VERSION = SystemPropertiesUtils.getProp(
            "ro.build.version.magic", "");

    public static final String BRAND_HONOR = "HONOR";

    /**
     * 是否支持上屏引导
     */
    public static final boolean IS_SUPPORT_GUIDE_RECOMMEND = false;

    /**
     * Matches any non-digit character and is used to reduce a version string to its digits.
     */
    public static final Pattern PATTERN = Pattern.compile("[^0-9]");

    public static final String PLATFORM_VERSION = SystemPropertiesUtils.getProp("ro.hardware", "");

    public static final String BRAND = SystemPropertiesUtils.getProp("ro.product.brand", "");

    public static final String MANUFACTURER = SystemPropertiesUtils.getProp("ro.product.manufacturer", "");

    /**
     * Defaults to "Full" when the property is missing or empty.
     */
    public static final String MODEL_NAME = SystemPropertiesUtils.getProp("ro.feature.intelligence.level",
            MODEL_FULL);

    /**
     * 是否支持打断功能
     *
     * @return true表示支持
     */
    public static boolean isDeviceSupportInterrupt() {
        return false;
    }

    /**
     * 是否满足 5.0 版本
     *
     * @return true 表示大于等于 5.0
     */
    public static boolean isMagicFive() {
        if (TextUtils.isEmpty(MAGICUI_VERSION)) {
            IALog.warn(TAG, "MAGICUI_VERSION is empty.");
            return false;
        }

        // Digits are joined without regard to dots, so the result depends on how many there are.
        // For example, "5.0.0" becomes 500 and passes, while "5.0" becomes 50 and does not.
        Matcher matcher = PATTERN.matcher(MAGICUI_VERSION);
        String replace = matcher.replaceAll("").trim();
        IALog.debug(TAG, "MAGICUI_VERSION is " + replace);
        try {
            // A string with no digits, or with more digits than fit in an int, throws
            // NumberFormatException and yields false.
            Integer version = Integer.parseInt(replace);
            if (version >= MAGICUI_VERSION_500) {
                return true;
            }
        } catch (NumberFormatException exception) {
            IALog.error(TAG, "isMagicFive NumberFormatException");
            return false;
        }
        return false;
    }

    /**
     * 判断当前正在用的是否是 600 及以上魔法版本
     */
    public static boolean isGreaterThanMagicSix() {
        // Reads the property again on every call instead of using the cached MAGICUI_VERSION, then
        // parses it the same way and compares it against 600.
        String magicVersion = SystemPropertiesUtils.getProp("ro.build.version.magic", "");
        if (TextUtils.isEmpty(magicVersion)) {
            IALog.warn(TAG, "magicVersion is empty");
            return false;
        }
        Pattern versionPattern = Pattern.compile("[^0-9]");
        Matcher matcher = versionPattern.matcher(magicVersion);
        String replace = matcher.replaceAll("").trim();
        int versionCode = 0;
        try {
            versionCode = Integer.parseInt(replace);
            IALog.info(TAG, "versionCode=" + versionCode);
        } catch (NumberFormatException exception) {
            IALog.error("", "getMagicUiVersionCode NumberFormatException");
            return false;
        }
        return versionCode >= MAGICUI_VERSION_600;
    }

    /**
     * 判断品牌是否是荣耀
     *
     * @return: true 表示是
     */
    public static boolean isHonorTheme() {
        // Compares the raw property, not getBrand's Build fallback, so an empty property yields
        // false. The match is case-sensitive.
        return BRAND_HONOR.equals(BRAND);
    }

    /**
     * 获取品牌
     *
     * @return: String type
     */
    public static String getBrand() {
        // The property takes precedence; Build.BRAND is used only when the property is empty.
        return TextUtils.isEmpty(BRAND) ? android.os.Build.BRAND : BRAND;
    }

    /**
     * 获得制造商名称
     *
     * return String Manufacturer名
     */
    public static String getManufacturer() {
        return TextUtils.isEmpty(MANUFACTURER) ? android.os.Build.MANUFACTURER : MANUFACTURER;
    }

    /**
     * 是否是荣耀品牌
     *
     * @return: true 表示是
     */
    public static boolean isHonorBrand() {
        // Same exact, case-sensitive comparison as isHonorTheme.
        return BRAND.contentEquals(BRAND_HONOR);
    }

    /**
     * 是否支持上屏引导
     *
     * @return: true 表示支持
     */
    public static boolean isSupportGuideRecommend() {
        return IS_SUPPORT_GUIDE_RECOMMEND;
    }
}
