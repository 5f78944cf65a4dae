/*
 * Singleton that tracks the current language tag and whether it counts as Chinese, meaning its
 * language subtag is zh, bo or ug. The tag comes from the first locale of ContextUtil's context.
 * ContextUtil.setContext must therefore run before the first getInstance, because a field
 * initializer reads that context during construction. checkLanguageChange replaces the stored tag
 * only when the Chinese/non-Chinese classification flips. isChinaLanguage() re-reads the locale on
 * every call.
 */
package com.cr.trainsdk.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * languageUtil
 */
public class LanguageUtil {
    public static final String TAG = "LanguageUtil";

    /**
     * Starts true and is brought in line with currentLanguage by the constructor, and later by
     * setCurrentLanguage or updateLanguage.
     */
    public boolean isChinaLanguage = true;

    /**
     * Only the language subtag is compared against this list, so "zh-Hans-CN" and "ug-CN" match
     * while "en-US" does not.
     */
    public List<String> chinaLanguages = Arrays.asList("zh", "bo", "ug");

    public String currentLanguage = generateLanguageTag();

    private LanguageUtil() {
        // Field initializers run before this body, so currentLanguage already holds the tag read
        // from the context here.
        isChinaLanguage = isChinaLanguage(currentLanguage);
    }

    public static final LanguageUtil getInstance() {
        return InstanceHolder.sInstance;
    }

    /**
     * Refreshes from the context's current locale first, so the answer follows configuration
     * changes made after construction.
     */
    public boolean isChinaLanguage() {
        updateLanguage();
        return isChinaLanguage;
    }

    /**
     * checkLanguageChange
     *
     * @param languageTag 新的语言Tag
     * @return 是否发生了需要处理的语言变更
     */
    public boolean checkLanguageChange(String languageTag) {
        LogUtil.info(TAG, "checkLanguageChange languageTag:" + languageTag);
        if (TextUtils.isEmpty(languageTag)) {
            // An empty tag is ignored and reported as no change.
            return false;
        } else {
            boolean needChangeLanguage = needChangeLanguage(languageTag);
            if (needChangeLanguage) {
                // With the current tag "en-US", a new tag of "fr-FR" returns false and leaves
                // currentLanguage as "en-US".
                setCurrentLanguage(languageTag);
            }
            return needChangeLanguage;
        }
    }

    /**
     * 生成当前语言对应的Tag，locale为空时返回空字符串
     */
    public final String generateLanguageTag() {
        Context context = ContextUtil.getContext();
        // Only the first, highest-priority locale decides the tag.
        LocaleList locales = context.getResources().getConfiguration().getLocales();
        if (!locales.isEmpty()) {
            Locale locale = locales.get(0);
            if (locale != null) {
                return locale.toLanguageTag();
            }
        }
        LogUtil.info(TAG, "locales is empty");
        return "";
    }

    /**
     * 当前语言是否需要变更，中文与非中文之间切换时需要
     *
     * @param newLanguage 新的语言Tag
     * @return 是否需要变更
     */
    public final boolean needChangeLanguage(String newLanguage) {
        Log.i(TAG, "currentLanguage:" + currentLanguage + ",isChina:" + isChinaLanguage);
        // Compares classifications, not tags: "zh-CN" to "zh-TW" gives false, while "zh-CN" to
        // "en-US" gives true.
        return isChinaLanguage != isChinaLanguage(newLanguage);
    }

    /**
     * 是否为中文，根据language部分判定
     *
     * @param languageTag 语言Tag
     * @return 是否为中文
     */
    public final boolean isChinaLanguage(String languageTag) {
        if (TextUtils.isEmpty(languageTag)) {
            // An empty or null tag counts as Chinese, so the "" returned when no locale exists
            // keeps the Chinese default.
            return true;
        }
        // For example, "bo-CN" yields "bo", which is in chinaLanguages.
        String language = Locale.forLanguageTag(languageTag).getLanguage();
        return chinaLanguages.contains(language);
    }

    public final void updateLanguage() {
        setCurrentLanguage(generateLanguageTag());
    }

    public final void setCurrentLanguage(String currentLanguage) {
        this.currentLanguage = currentLanguage;
        isChinaLanguage = isChinaLanguage(currentLanguage);
    }

    /**
     * getResourcesForLocale
     *
     * @param context context
     * @param targetLocale 目标语言，为空时返回context当前资源
     * @return Resources
     */
    public Resources getResourcesForLocale(@NonNull Context context, Locale targetLocale) {
        Resources resources;
        if (targetLocale != null) {
            Configuration configuration = context.getResources().getConfiguration();
            Configuration newConfiguration = new Configuration(configuration);
            newConfiguration.setLocale(targetLocale);
            // createConfigurationContext builds a separate context, so the caller's context keeps
            // its own locale.
            resources = context.createConfigurationContext(newConfiguration).getResources();
        } else {
            resources = context.getResources();
        }
        return resources;
    }

    /**
     * get local language
     *
     * @return 系统语言Tag
     */
    public static String getLocalLanguage() {
        // Reads the system-wide configuration rather than the app context; Locale.getDefault is
        // used only when the first system locale is null.
        Locale locale = Resources.getSystem().getConfiguration().getLocales().get(0);
        String language = Locale.getDefault().toLanguageTag();
        if (locale != null) {
            language = locale.toLanguageTag();
        }
        LogUtil.info(TAG, "getLocalLanguage : " + language);
        return language;
    }

    /**
     * instance holder
     */
    public static final class InstanceHolder {
        /**
         * Created when InstanceHolder is first initialised, which happens on the first getInstance
         * call.
         */
        public static LanguageUtil sInstance = new LanguageUtil();
    }

    public String getCurrentLanguage() {
        return currentLanguage;
    }
}
