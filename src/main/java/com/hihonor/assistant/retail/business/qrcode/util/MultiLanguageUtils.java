/*
 * Tells whether a language tag is a mirror language. The list holds only "ug-CN", and matching
 * uses exact, case-sensitive equals, so "ug-cn" or "ug" gives false.
 */
package com.hihonor.assistant.retail.business.qrcode.util;

import java.util.Arrays;
import java.util.List;

/**
 * 多语言相关调用类
 *
 */
public class MultiLanguageUtils {
    public static final String UG_CN = "ug-CN";

    public static List<String> mirrorLanguageList = Arrays.asList(UG_CN);

    /**
     * 【镜像语言判断】
     *
     * @param languageName languageInfo
     * @return 是否为镜像语言
     */
    public static boolean isMirrorLanguage(String languageName) {
        return mirrorLanguageList.contains(languageName);
    }
}
