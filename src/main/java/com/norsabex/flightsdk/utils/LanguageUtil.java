/*
 * Tracks the language tag used to choose airport names, as a holder-based singleton. The tag comes
 * from a cached preference under CACHE_TAG; on first use it comes from the first system locale and
 * is then cached. setCurrentLanguage keeps currentLanguage, that cache and isChinaLanguage in
 * step. getLocalName reads an airport from AirportCodeDatabase and picks a Chinese or English name
 * from the flag. The static helpers read the system locale directly, bypassing the cache, to pick
 * watch resources and layout direction.
 */
package com.norsabex.flightsdk.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.norsabex.flightsdk.database.AirportCodeDatabase;
import com.norsabex.flightsdk.database.dao.AirportCodeDao;
import com.norsabex.flightsdk.database.entity.AirportEntity;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class LanguageUtil {

    public static final String TAG = "LanguageUtil";
    public final String CACHE_TAG = "currLanguageTag";

    public String currentLanguage;

    /**
     * The constructor sets only currentLanguage, so this stays true until setCurrentLanguage first
     * runs.
     */
    public boolean isChinaLanguage = true;
    // 中文地区
    public List<String> chinaLanguages = Arrays.asList("zh", "bo", "ug");

    /**
     * Runs on the first getInstance; when no tag is cached it needs ContextUtil's context, because
     * generateLanguageTag then reads the system configuration.
     */
    private LanguageUtil() {
        currentLanguage = generateLanguageTag();
    }

    public static final LanguageUtil getInstance() {
        return InstanceHolder.sInstance;
    }

    /**
     * Refreshes from generateLanguageTag before answering. Once a tag is cached, that call returns
     * the cached value, so the answer reflects the last stored tag rather than a later system
     * locale change.
     */
    public boolean isChinaLanguage() {
        updateLanguage();
        return isChinaLanguage;
    }

    /**
     *
     * 判断语言是否发生变化
     *
     * @param languageTag 新语言标签
     * @return  true: 已发生变化
     */
    public boolean checkLanguageChange(String languageTag) {
        LogUtil.info(TAG, "checkLanguageChange languageTag:" + languageTag);
        // An empty tag counts as no change and leaves all state as is. A tag that differs from
        // currentLanguage by exact string comparison is stored, cached and classified, so "zh-CN"
        // and "zh-Hans-CN" count as different.
        if (TextUtils.isEmpty(languageTag)) {
            return false;
        }
        boolean needChange = needChangeLanguage(languageTag);
        if (needChange) {
            setCurrentLanguage(languageTag);
        }
        return needChange;
    }

    public String getLocalName(String airportCode) {
        String language = "";
        // Returns an empty string when the code is empty, the context is unset, the DAO is null,
        // no airport row matches, or the query throws IllegalStateException.
        if (TextUtils.isEmpty(airportCode) || ContextUtil.getContext() == null) {
            return language;
        }

        try {
            AirportCodeDatabase database = AirportCodeDatabase
                    .getInstance(ContextUtil.getContext().getApplicationContext());
            AirportCodeDao airportDao = database.getAirporCodetDao();
            if (airportDao != null) {
                AirportEntity airportEntity = airportDao.queryAirportByCode(airportCode);
                if (airportEntity != null) {
                    // The no-argument isChinaLanguage refreshes and re-caches the tag on every
                    // lookup.
                    if (isChinaLanguage()) {
                        language = getChineseName(airportEntity);
                    } else {
                        language = getEnName(airportEntity);
                    }
                }
            }
        } catch (IllegalStateException e) {
            LogUtil.err(TAG, "query name error code:" + airportCode +
                    ",msg:" + e.getMessage());
        }
        return language;
    }

    /**
     * 获取缓存的语言信息，如果没有返回系统语言环境
     *
     * @return languageTag
     */
    public final String generateLanguageTag() {
        // A cached tag wins even if the system locale has since changed. With no cache, the first
        // system locale's tag, such as "en-US", is cached and returned. An empty LocaleList
        // returns "" without caching, so the next call tries again.
        String languageTag = PrefDataManager.getInstance().decodeString(CACHE_TAG);
        if (TextUtils.isEmpty(languageTag)) {
            LocaleList locales = ContextUtil.getContext().getResources().getConfiguration()
                    .getLocales();
            if (locales.isEmpty()) {
                LogUtil.info(TAG, "locales is empty");
                return "";
            }
            Locale locale = locales.get(0);
            languageTag = locale.toLanguageTag();
            PrefDataManager.getInstance().encode(CACHE_TAG, languageTag);
        }
        return languageTag;
    }

    /**
     * 判断语言是否需要切换
     *
     * @param languageTag 新的语言标签
     * @return true 需要切换 false 不需要切换
     */
    public final boolean needChangeLanguage(String languageTag) {
        Log.i(TAG, "currentLanguage:" + currentLanguage + ",isChina:" + isChinaLanguage);
        // The comparison is exact and case-sensitive, and TextUtils.equals tolerates null, so a
        // null currentLanguage against a non-empty tag reports a change.
        return !TextUtils.equals(languageTag, currentLanguage);
    }

    /**
     * An empty tag is treated as Chinese. Otherwise only the language subtag is checked:
     * "zh-Hant-TW" gives "zh" and true, "bo-CN" gives true, and "en-GB" gives "en" and false.
     */
    public final boolean isChinaLanguage(String languageTag) {
        if (TextUtils.isEmpty(languageTag)) {
            return true;
        }
        String curLocalTag = Locale.forLanguageTag(languageTag).getLanguage();
        return chinaLanguages.contains(curLocalTag);
    }

    /**
     * 更新语言标签
     */
    public final void updateLanguage() {
        String languageTag = generateLanguageTag();
        setCurrentLanguage(languageTag);
    }

    /**
     * 设置语言信息
     *
     * @param languageTag 当前语言标签
     */
    public final void setCurrentLanguage(String languageTag) {
        // All three are updated together; the cache write is what generateLanguageTag returns on
        // later calls.
        currentLanguage = languageTag;
        PrefDataManager.getInstance().encode(CACHE_TAG, currentLanguage);
        isChinaLanguage = isChinaLanguage(languageTag);
    }

    /**
     * 查询已中文显示的名称
     *
     * @param airportEntity 机场名称对象
     * @return 机场名称
     */
    public final String getChineseName(AirportEntity airportEntity) {
        // Prefers the full name, then the short name, and returns "" when both are empty.
        String name = airportEntity.getFullName();
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        LogUtil.info(TAG, "entity fullName is empty");
        name = airportEntity.getName();
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        LogUtil.info(TAG, "entity name is empty");
        return "";
    }

    /**
     * 查询已英文显示的名称
     * @param airportEntity 机场名称对象
     * @return 机场名称
     */
    public final String getEnName(AirportEntity airportEntity) {
        // There is no fallback to the Chinese names, so an empty English name gives "".
        String name = airportEntity.getEnName();
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        LogUtil.info(TAG, "entity enName is empty");
        return "";
    }

    /**
     * sInstance is created when getInstance first touches this class, and class initialisation
     * guarantees that happens once.
     */
    public static final class InstanceHolder {
        public static LanguageUtil sInstance = new LanguageUtil();
    }

    /**
     * A null locale returns the context's own resources. Otherwise the current configuration is
     * copied so the context's own is left unchanged, the copy gets the locale, and resources come
     * from a configuration context built from that copy.
     */
    public Resources getResourcesForLocale(@NonNull Context context, Locale locale) {
        Resources res = null;
        if (locale != null) {
            final Resources resources = context.getResources();
            final Configuration conf = resources.getConfiguration();
            final Configuration newConf = new Configuration(conf);
            newConf.setLocale(locale);
            res = context.createConfigurationContext(newConf).getResources();
        } else {
            res = context.getResources();
        }
        return res;
    }

    /** 
     * 获取当前系统语言 
     **/
    public static String getLocalLanguage() {
        // Reads the system-wide configuration rather than the app's; Locale.getDefault is used
        // only when the first entry is null.
        Locale curlocale = Resources.getSystem().getConfiguration().getLocales().get(0);
        String locale = Locale.getDefault().toLanguageTag();
        if (curlocale != null) {
            locale = curlocale.toLanguageTag();
        }
        LogUtil.info(TAG, "getLocalLanguage : " + locale);
        return locale;
    }

    /**
     * 智能手表不支持的语言
     * @return true/false
     */
    public static boolean isWatchUnSupportLanguage() {
        // Any tag not starting with "zh" counts as unsupported, for example "en-US" or "bo-CN",
        // while "zh-Hant-HK" is supported. This differs from chinaLanguages, which also accepts bo
        // and ug.
        return !getLocalLanguage().startsWith("zh");
    }

    /**
     * 获取适合智能手表的resource
     * @param context 上下文
     * @return Resources
     */
    public static Resources getWatchResources(@NonNull Context context) {
        //智能手表不支持的语言，默认切换成英文
        if (isWatchUnSupportLanguage()) {
            // Unsupported languages get English resources; supported ones keep the context's
            // resources unchanged.
            return LanguageUtil.getInstance().getResourcesForLocale(context, Locale.ENGLISH);
        }

        return context.getResources();
    }

    /**
     * 是否镜像语言
     * @return true 是 false 不是
     */
    public static boolean isMirrorLanguage() {
        // Uses the JVM default locale, so a right-to-left locale such as Arabic or Hebrew returns
        // true.
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
                == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * May be "" if no locale was available when the instance was built and nothing has set it
     * since.
     */
    public String getCurrentLanguage() {
        return currentLanguage;
    }
}
