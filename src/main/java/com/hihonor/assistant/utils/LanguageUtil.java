/*
 * Answers three locale questions: whether the first locale in the app configuration uses one of a
 * fixed set of language codes, what the system's primary language tag is, and which Resources
 * object matches a chosen locale. The first and third methods read configuration through
 * ContextUtils.getContext(), while getLocalLanguage reads the system-wide Resources. The only
 * shared state is the code list, which is filled once in the static block.
 */
package com.hihonor.assistant.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class LanguageUtil {
    private static final String TAG = "LanguageUtil";
    /**
     * Set once in the static block below and wrapped as unmodifiable, so later code can only read
     * it.
     */
    private static List<String> chinaLanguages;

    static {
        final String[] langs = new String[]{"zh", "bo", "ug"};
        final List<String> mlangs = Arrays.asList(langs);
        chinaLanguages = Collections.unmodifiableList(mlangs);
    }

    /**
     * in ChinaLanguage
     *
     * @return in ChinaLanguage
     */
    public static boolean isChinaLanguage() {
        Context context = ContextUtils.getContext();
        if (context == null) {
            LogUtil.info(TAG, "context is null");
            // With no context the method answers true, so callers fall back to the same branch as
            // a matching language.
            return true;
        }

        Configuration config = context.getResources().getConfiguration();
        LocaleList list = config.getLocales();
        if (list == null || list.isEmpty() || list.get(0) == null) {
            LogUtil.info(TAG, "locale is empty");
            return true;
        }

        String lang = list.get(0).getLanguage();
        LogUtil.info(TAG, "lang is :" + lang);

        // The match is on the bare language code with exact case, so a first locale of zh-CN gives
        // "zh" and true, while en-US gives "en" and false.
        return chinaLanguages.contains(lang);
    }

    /**
     * Get local system language
     *
     * @return String
     */
    public static String getLocalLanguage() {
        // The default locale's tag is kept as a fallback in case the system list has no first
        // entry.
        String localLanguage = Locale.getDefault().toLanguageTag();
        LocaleList localeList = Resources.getSystem().getConfiguration().getLocales();

        Locale local = localeList.get(0);
        if (local != null) {
            localLanguage = local.toLanguageTag();
        }
        LogUtil.info(TAG, "getLocalLanguage : " + localLanguage);
        return localLanguage;
    }

    /**
     * get Resources For Locale
     *
     * @param locale target locale
     * @return Resources
     */
    public static Resources getResourcesForLocale(Locale locale) {
        Context context = ContextUtils.getContext();
        Resources resources;
        // The current configuration is copied so the shared context's own configuration is not
        // changed by setLocale.
        if (locale != null) {
            Configuration configure = context.getResources().getConfiguration();
            Configuration configuration = new Configuration(configure);
            configuration.setLocale(locale);
            Context defaultContext = context.createConfigurationContext(configuration);
            resources = defaultContext.getResources();
            // If the derived context gives no Resources, the method falls back to the unlocalized
            // context's Resources.
            if (resources == null) {
                resources = context.getResources();
            }
        } else {
            resources = context.getResources();
        }
        return resources;
    }
}
