/*
 * Turns a language string such as "zh-CN" or "en_US" into a Locale. It splits on the first
 * separator kind found and passes up to three parts to the Locale constructor.
 */
package com.hihonor.voicekit.voiceservice.common.utils;

import android.text.TextUtils;

import java.util.Locale;
import java.util.Optional;

/**
 * locale helper
 */
public class LocaleHelper {
    public static final String SPLIT_MIDLINE = "-";
    public static final String SPLIT_UNDERLINE = "_";
    public static final int ARRAY_INDEX_TWO = 2;
    public static final int ARRAY_LENGTH_TWO = 2;

    /**
     * convert locale
     *
     * @param language language
     * @return locale optional
     */
    public static Optional<Locale> convertLanguageTag(String language) {
        Locale locale = null;
        if (!TextUtils.isEmpty(language)) {
            // The hyphen is checked before the underscore, so "zh-Hans_CN" splits only on the
            // hyphen into "zh" and "Hans_CN".
            if (language.contains(SPLIT_MIDLINE)) {
                locale = getLocale(language.split(SPLIT_MIDLINE));
            } else if (language.contains(SPLIT_UNDERLINE)) {
                locale = getLocale(language.split(SPLIT_UNDERLINE));
            } else {
                locale = new Locale(language);
            }
        }
        return Optional.ofNullable(locale);
    }

    public static Locale getLocale(String[] localeTag) {
        Locale locale = null;
        // More than three parts keeps only the first three. A zero-length array yields null, which
        // convertLanguageTag turns into an empty Optional.
        if (localeTag.length > ARRAY_INDEX_TWO) {
            locale = new Locale(localeTag[0], localeTag[1], localeTag[ARRAY_INDEX_TWO]);
        } else if (localeTag.length > ARRAY_LENGTH_TWO - 1) {
            locale = new Locale(localeTag[0], localeTag[1]);
        } else if (localeTag.length == 1) {
            locale = new Locale(localeTag[0]);
        }
        return locale;
    }
}
