/*
 * Checks the device's primary locale and caches its language tag in PreferenceDataManager under
 * CACHE_TAG. isChinaLanguage looks only at the language part of the first locale,
 * updateLocalLanguage stores the full tag, and isLocalLanguageChanged compares a caller's tag
 * against that cache.
 */
package com.hihonor.assistant.flight.util;

import android.content.Context;
import android.os.LocaleList;
import android.text.TextUtils;

import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.norsabex.flightsdk.utils.ContextUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 语言 工具类
 *
 */
public class LanguageUtil {
    /** 当前系统语言是国内的语言集 */
    public static List<String> chinaLanguages =
            Collections.unmodifiableList(Arrays.asList("zh", "bo", "ug"));

    public static final String CACHE_TAG = "currLanguageTag";

    public static final String TAG = "LanguageUtil";

    /**
     * 当前系统的语言 是否是 中国的语言
     *
     */
    public static boolean isChinaLanguage() {
        String lang;
        Context context = ContextUtils.getContext();
        if (context == null) {
            LogUtil.info(TAG, "context is null");
            // With no context the device is treated as using a Chinese language, and the same
            // holds when the locale list is empty.
            return true;
        } else {
            LocaleList locales = context.getResources().getConfiguration().getLocales();
            if (locales == null || locales.isEmpty() || (locales.get(0) == null)) {
                LogUtil.info(TAG, "locale is empty");
                return true;
            }
            lang = locales.get(0).getLanguage();
            LogUtil.info(TAG, "lang is :" + lang);
        }
        // Only the language subtag counts, so a first locale of zh-TW matches just as zh-CN does.
        return chinaLanguages.contains(lang);
    }

    /**
     * 更新本地缓存
     *
     */
    public static void updateLocalLanguage() {
        // Reads through ContextUtil rather than ContextUtils; with an empty locale list nothing is
        // written and the old cached value stays.
        LocaleList locales = ContextUtil.getContext().getResources().getConfiguration().getLocales();
        if (locales == null || locales.isEmpty() || (locales.get(0) == null)) {
            LogUtil.info(TAG, "locale is empty");
            return;
        }
        // Stores the full BCP 47 tag, e.g. "zh-CN", so a change of region or script also counts as
        // a language change.
        String languageTag = locales.get(0).toLanguageTag();
        LogUtil.info(TAG, "updateLocalLanguage, languageTag: " + languageTag);
        PreferenceDataManager.getInstance().encode(CACHE_TAG, languageTag);
    }

    /**
     * 判断本地语言 与 mmkv 是否有差异
     *
     */
    public static boolean isLocalLanguageChanged(String tag) {
        String cacheLanguageTag = PreferenceDataManager.getInstance().decodeString(CACHE_TAG);

        LogUtil.info(TAG, "tag : " + tag + ", cacheLanguageTag: " + cacheLanguageTag);

        // An empty cache is filled from the current locale, but the comparison below still uses
        // the value read before filling, so the first call reports a change for any non-empty tag.
        if (TextUtils.isEmpty(cacheLanguageTag)) {
            updateLocalLanguage();
        }
        return !TextUtils.equals(tag, cacheLanguageTag);
    }
}
