/*
 * Supplies voice-language defaults and country codes: a fixed zh_CN default, conversion of a
 * language tag to a Locale with the UK as fallback, and an uppercase roaming country code.
 */
package com.hihonor.voicekit.voiceservice.common.utils;

import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

public class CountryUtil {
    public static final String LANG_CHINESE = "zh_CN";
    public static final String TAG = "CountryUtil";

    /**
     * Holds "GB", the country part of Locale.UK, which is the last fallback below.
     */
    public static final String UK = Locale.UK.getCountry();

    /**
     * 返回默认的语音语言标签，如zh_CN.
     *
     * @return 语音语言标签
     */
    public static String getDefaultVoiceLang() {
        String defaultLang = LANG_CHINESE;
        IALog.debug(TAG, "getDefaultVoiceLang: " + defaultLang);
        return defaultLang;
    }

    /**
     * 将语音语言标签转成Locale
     *
     * @param voiceLang 语音语言标签
     * @return 语音语言标签对应的Locale.
     */
    public static Locale getVoiceLocale(String voiceLang) {
        Locale locale = LocaleHelper.convertLanguageTag(voiceLang).orElse(Locale.UK);
        IALog.debug(TAG, "getVoiceLocale=" + locale.toLanguageTag());
        return locale;
    }

    /**
     * 漫游国家码(大写字符)
     *
     * @return 漫游国家码
     */
    public static String getRoamingCountryCode() {
        // Falls back in order: the network country ISO, then the default locale's country, then
        // GB. For example, a network code of "fr" returns "FR". A missing TelephonyManager goes
        // straight to GB.
        TelephonyManager tm =
                IAssistantConfig.getInstance().getAppContext().getSystemService(TelephonyManager.class);
        if (tm == null) {
            return UK;
        }

        // 尝试从网络获取值
        String countryIsoCode = tm.getNetworkCountryIso();
        if (!TextUtils.isEmpty(countryIsoCode)) {
            IALog.debug(TAG, "getNetworkCountryCode: " + countryIsoCode);
            // Locale.ENGLISH keeps the upper-casing independent of the device locale, where rules
            // such as the Turkish dotted i could change letters.
            return countryIsoCode.toUpperCase(Locale.ENGLISH);
        }

        // 尝试从locale获取值
        String lang = Locale.getDefault().getCountry();
        if (!TextUtils.isEmpty(lang)) {
            IALog.debug(TAG, "getLocaleCountryCode: " + lang);
            return lang.toUpperCase(Locale.ENGLISH);
        }
        return UK;
    }
}
