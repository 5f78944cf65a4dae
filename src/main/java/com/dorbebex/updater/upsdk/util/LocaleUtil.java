/*
 * Maps the JVM default locale to a language string: a regional tag for a few languages and the
 * bare language code for the rest. getCurrentLanguage caches its result against the last language
 * tag it saw. When the tag changes, it walks the LocaleEntry table in order and takes the
 * localeTag of the first entry whose language equals the locale's language and whose pattern
 * matches the whole tag.
 */
package com.dorbebex.updater.upsdk.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 显示语言工具类
 *
 */
public class LocaleUtil {
    /**
     * Language tag from the last computation. Together with cachedLanguage, it lets repeated calls
     * skip the table walk while the default locale stays the same.
     */
    private static volatile String lastLanguageTag = "";
    private static volatile String cachedLanguage = "";

    /**
     * 获取当前显示语言
     *
     * @return 显示语言
     */
    public static String getCurrentLanguage() {
        final Locale locale = Locale.getDefault();
        final String languageTag = locale.toLanguageTag();
        // 语言代码
        String language = locale.getLanguage();
        // The cache is used only when the tag is unchanged and a non-empty result is stored, so
        // the first call always computes.
        if (languageTag.equals(lastLanguageTag) && !TextUtils.isEmpty(cachedLanguage)) {
            return cachedLanguage;
        }

        // Order matters, because the first matching entry for a language wins. The negative
        // lookaheads keep entries apart: for example, zh-Hant-TW fails the zh-HK pattern and
        // matches zh-TW, while zh-Hant-HK gives zh-HK.
        List<LocaleEntry> localeList = new ArrayList<>();
        localeList.add(new LocaleEntry("zh", "zh-CN", "zh-Hans-.*"));
        localeList.add(new LocaleEntry("zh", "zh-HK", "zh-Hant-((?!TW).*)"));
        localeList.add(new LocaleEntry("zh", "zh-TW", "zh-Hant-TW"));
        localeList.add(new LocaleEntry("en", "en-GB", "en-GB"));
        localeList.add(new LocaleEntry("en", "en-US", "en-((?!GB).*)"));
        localeList.add(new LocaleEntry("es", "es-ES",
                "es-((?!(AG|AR|AW|BS|BB|BZ|BO|BR|KY|CL|CO|CR|CU|DO|EC|SV|GF|GD|GP|GT|GY|HT|HN|JM|" +
                        "MQ|MX|MS|AN|NI|PA|PY|PE|PR|LC|SR|TT|UY|VE|VG)).*)"));
        localeList.add(new LocaleEntry("es", "es-US",
                "es-(AG|AR|AW|BS|BB|BZ|BO|BR|KY|CL|CO|CR|CU|DO|EC|SV|GF|GD|GP|GT|GY|HT|HN|JM|" +
                        "MQ|MX|MS|AN|NI|PA|PY|PE|PR|LC|SR|TT|UY|VE|VG)"));
        localeList.add(new LocaleEntry("fil", "tl", "fil-.*"));
        localeList.add(new LocaleEntry("fr", "fr-FR", "fr-.*"));
        localeList.add(new LocaleEntry("my", "my-MM", "my-((?!Qaag).*)"));
        localeList.add(new LocaleEntry("my", "my-ZG", "my-Qaag-.*"));
        localeList.add(new LocaleEntry("pt", "pt-BR", "pt-BR"));
        localeList.add(new LocaleEntry("pt", "pt-PT", "pt-((?!BR).*)"));

        // Pattern.matches needs the whole tag to match. A bare tag such as "en" fails "en-..." and
        // stays "en", while "fr-CA" becomes "fr-FR".
        for (LocaleEntry entry : localeList) {
            if (language.equals(entry.language)) {
                if (Pattern.matches(entry.pattern, languageTag)) {
                    language = entry.localeTag;
                    break;
                }
            }
        }

        // A Chinese locale that matches no entry, such as a bare "zh" tag, still maps to zh-CN.
        if ("zh".equals(language)) {
            language = "zh-CN";
        }
        cachedLanguage = language;
        lastLanguageTag = languageTag;
        return cachedLanguage;
    }


    /**
     * One mapping row: language is compared with Locale.getLanguage(), pattern is a regex matched
     * against the full language tag, and localeTag is the value returned on a match.
     */
    public static class LocaleEntry {
        public String language;
        public String localeTag;
        public String pattern;

        public LocaleEntry(String language, String localeTag, String pattern) {
            this.language = language;
            this.localeTag = localeTag;
            this.pattern = pattern;
        }
    }

}
