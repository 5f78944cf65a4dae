/*
 * Compares the device's magic version system property with a caller-given version. The property is
 * first cut to its first two dot-separated parts, then both sides are parsed as BigDecimal. Any
 * empty value or parse failure gives false.
 */
package com.hihonor.assistant.utils;

import android.text.TextUtils;

import com.hihonor.android.os.SystemPropertiesEx;

import java.math.BigDecimal;

/**
 * 系统工具类
 *
 */
public class SystemUtil {

    private static final String TAG = "SystemUtil";

    private static final String STR_EMPTY = "";

    /**
     * 比较系统当前magic版本和预期版本。当前版本大于等于预期版本则返回true；否则，返回false。
     *
     * @param compareVersion 预期版本
     * @return 比较结果
     */
    @Deprecated
    public static boolean compareMagicVersion(String compareVersion) {
        if (TextUtils.isEmpty(compareVersion)) {
            LogUtil.error(TAG, "compareVersion is empty");
            return false;
        }
        // An unset property reads as the empty string, which makes the comparison return false.
        String currentMagicVersion = dealVersionStr(SystemPropertiesEx.get("msc.config.magic.version", STR_EMPTY));
        if (TextUtils.isEmpty(currentMagicVersion)) {
            LogUtil.error(TAG, "currentMagicVersion is empty");
            return false;
        }
        try {
            // The comparison is numeric and ignores scale. For example, current "6.1" against
            // "6.0" gives true, "6.0" equals "6", and a non-numeric string throws
            // NumberFormatException, caught below as false.
            BigDecimal compareMagicVersion = new BigDecimal(compareVersion);
            BigDecimal currentMagicVersionDecimal = new BigDecimal(currentMagicVersion);
            if (currentMagicVersionDecimal.compareTo(compareMagicVersion) < 0) {
                LogUtil.warn(TAG, "magicVersion less compareVersion");
                return false;
            }
            return true;
        } catch (Exception e) {
            LogUtil.error(TAG, "compareVersion magicVersion error");
        }
        return false;
    }

    private static String dealVersionStr(String version) {
        if (TextUtils.isEmpty(version)) {
            LogUtil.error(TAG, "dealVersionStr version is empty");
            return STR_EMPTY;
        }
        int firstIndex = version.indexOf(".");
        if (firstIndex == -1) {
            LogUtil.error(TAG, "dealVersionStr firstIndex is -1");
            return version;
        }
        int secondIndex = version.indexOf(".", firstIndex + 1);
        if (secondIndex != -1) {
            return version.substring(0, secondIndex);
        } else {
            return version;
        }
    }
}
