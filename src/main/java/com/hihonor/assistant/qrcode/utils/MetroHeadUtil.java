/*
 * Builds the common HTTP headers sent with metro requests: the default locale's country, an empty
 * city, a fixed subway business code and a plugin version string made from the app's long version
 * code. getCommonHeads calls the other two methods each time, so nothing is cached.
 */
package com.hihonor.assistant.qrcode.utils;

import android.content.Context;

import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.PackageUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 *Http头工具类
 *
 */
public class MetroHeadUtil {
    public static final String PLUGIN_NAME = "qrcodemetro";

    public static final String TAG = "MetroHeadUtil";

    /**
     * getCommonHeads
     *
     * @return Map
     */
    public static Map<String, String> getCommonHeads() {
        LogUtil.info(TAG, "prepare get common head");
        Map<String, String> headMap = new HashMap<>();
        headMap.put("x-nation-name", getNationName());
        headMap.put("x-city-name", "");
        headMap.put("x-biz-code", "Subway");
        headMap.put("x-plugin-version", getPluginVersion());
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "common head:" + headMap);
        }
        return headMap;
    }

    /**
     * getNationName
     *
     * @return String
     */
    public static String getNationName() {
        // Only the country part of the default locale is used, so a zh_CN locale gives "CN" and a
        // locale without a country gives an empty string.
        String nationName = Locale.getDefault().getCountry();
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "nationName:" + nationName);
        }
        return nationName;
    }

    /**
     * getPluginVersion
     *
     * @return String
     */
    public static String getPluginVersion() {
        Context context = ContextUtils.getContext();
        // Without a context or package manager, the fixed prefix is still returned with its
        // trailing space but no version number.
        if (context == null || context.getPackageManager() == null) {
            LogUtil.warn(TAG, "context null");
            return "com.hihonor.assistant QrcodePlugin ";
        }
        return "com.hihonor.assistant QrcodePlugin "
                + PackageUtil.getAppLongVersionCode(ContextUtils.getContext(), "com.hihonor.assistant");
    }
}
