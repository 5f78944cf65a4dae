/*
 * Answers device and language checks for the express feature: device support is decided by
 * CommonLibTools.isSimDevice, and the two language checks test substrings of LanguageUtil's locale
 * tag.
 */
package com.hihonor.assistant.retail.business.express.util;

import com.hihonor.assistant.express.support.ExpressCardContentGetper;
import android.text.TextUtils;

import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.LanguageUtil;

/**
 * ExpressHelper 帮助类
 */
public class ExpressHelper {
    public static final String TAG = "ExpressHelper";

    // 判断当前设备是否支持快递能力
    public static boolean isDeviceSupport() {
        return CommonLibTools.isSimDevice();
    }

    /**
     * 判断当前是否为简体中文语言环境
     *
     * @return boolean
     */
    public static boolean isSimpleChinesLanguage() {
        if (TextUtils.isEmpty(LanguageUtil.getLocalLanguage())) {
            return false;
        }
        // Any tag without ug, bo or en counts as simplified Chinese here, so "zh-CN" is true and
        // "en-CN" is false; an empty tag is false.
        return !(LanguageUtil.getLocalLanguage().contains("ug")
                || LanguageUtil.getLocalLanguage().contains("bo")
                || LanguageUtil.getLocalLanguage().contains("en"));
    }

    /**
     * 判断是否为维吾尔语言
     *
     * @return boolean
     */
    public static boolean isChinesUgLanguage() {
        if (TextUtils.isEmpty(LanguageUtil.getLocalLanguage())) {
            return false;
        }
        return LanguageUtil.getLocalLanguage().contains("ug");
    }
}
