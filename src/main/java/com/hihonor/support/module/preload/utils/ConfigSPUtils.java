/*
 * Stores a FunctionConfig as Gson JSON in a SharedPreferences file named "support_sdk_config_"
 * plus appCode. The same file also holds the time of the last server fetch and one knowledge
 * server URL per country. updateConfig decides whether a newly loaded config replaces the cached
 * one and can record the fetch time. shouldUpdateConfig reads that time to allow a refetch once an
 * hour, and getSPConfig reads the cached JSON back. Every method opens the file by appCode, so
 * reads see only what was written with the same appCode.
 */
package com.hihonor.support.module.preload.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.hihonor.support.common.bean.FunctionConfig;
import com.hihonor.support.common.utils.StringUtils;

/**
 * 管理sp
 */
public class ConfigSPUtils {
    /**
     * sp文件名
     */
    public static final String CONFIG_SP_FILE_NAME = "support_sdk_config";
    /**
     * Joins the URL key prefix and the country, giving keys such as
     * "support_sdk_config_knowledge_server_url:DE".
     */
    public static final String CONFIG_SP_DIVIDER = ":";
    public static final String CONFIG_SP_CONFIG_KEY = "config";
    public static final String CONFIG_SP_CONFIG_UPDATE_TIME_KEY = "support_sdk_config_update_time";
    public static final String CONFIG_SP_CONFIG_KNOWLEDGE_SERVER_URL_PREFIX = CONFIG_SP_FILE_NAME
            + "_knowledge_server_url";
    /**
     * 1000 × 3600 = 3,600,000 ms, one hour, the minimum gap shouldUpdateConfig requires between
     * fetches.
     */
    public static final long interval = 1000 * 3600; // 间隔时间, 单位毫秒
    public static final long interval_test = 1; // 间隔时间, 单位毫秒
    public static final String EMPTY_JSON_CONFIG = "";
    /**
     * One shared Gson instance serves both the toJson in updateConfig and the fromJson in
     * getSPConfig.
     */
    public static final Gson gson = new Gson();
    public static final String TAG = "ConfigSPUtils";

    /**
     * 更新，此处防护新的方案中缺少country配置项
     *
     * @param context             上下文
     * @param appCode             app code
     * @param newConfig           config url response
     * @param functionConfigSp    sp functionConfig
     * @param updateSpConfigTime  false:cache from asset; else:cache from config server
     * @return FunctionConfig
     */
    public static FunctionConfig updateConfig(Context context, String appCode,
                                              FunctionConfig newConfig, FunctionConfig functionConfigSp,
                                              boolean updateSpConfigTime) {
        // A new config without a version, or a null context, leaves storage untouched and returns
        // the cached config, which may itself be null.
        if (newConfig == null || newConfig.getVersion() == null || context == null) {
            return functionConfigSp;
        }
        SharedPreferences.Editor configSP = context.getSharedPreferences(CONFIG_SP_FILE_NAME + "_" + appCode,
                Context.MODE_PRIVATE).edit();

        // The fetch time is written before the keep-or-replace decision, so a server fetch
        // restarts the hourly timer even when the old config is kept. Asset loads pass false so
        // they do not count as a fetch.
        if (updateSpConfigTime) {
            configSP.putLong(CONFIG_SP_CONFIG_UPDATE_TIME_KEY, System.currentTimeMillis());
            configSP.apply();
        }
        //此处建议配置&问答配置为国家码防护
        //条件拆解
        //条件1 新功能配置为空 或 新配置版本不高于旧配置版本
        //条件2 新配置国家码为空 或 新配置国家码==旧配置国家码
        //条件3 新配置appCode为空 或 新配置appCode==旧配置appCode
        //条件4 新配置更新时间为空 或 旧配置更新时间 == 新配置更新时间
        //上述条件都满足的情况下不更新，
        if (functionConfigSp != null
                && (newConfig.getFunctions() == null
                || newConfig.getFunctions().isEmpty()
                || (functionConfigSp.getVersion() != null
                && newConfig.getVersion() <= functionConfigSp.getVersion()))
                && (StringUtils.isEmpty(newConfig.getCountryCode())
                || newConfig.getCountryCode().equals(functionConfigSp.getCountryCode()))
                && (StringUtils.isEmpty(newConfig.getAppCode())
                || newConfig.getAppCode().equals(functionConfigSp.getAppCode()))
                && (newConfig.getNewSuggestionConfigUpdateTime() == null
                || newConfig.getNewSuggestionConfigUpdateTime()
                .equals(functionConfigSp.getNewSuggestionConfigUpdateTime()))) {
            // Example: the cache holds version 5 for country DE and the new config has version 5,
            // country DE, the same appCode and the same update time, so the cache is kept. Change
            // the version to 6 with a non-empty function list and the new config is saved instead.
            // A null cache always leads to saving.
            Log.i(TAG, "return and save oldConfig to sp");
            return functionConfigSp;
        }
        // The whole config is serialized and overwrites the previous entry; apply commits
        // asynchronously.
        configSP.putString(CONFIG_SP_CONFIG_KEY, gson.toJson(newConfig));
        configSP.apply();
        Log.i(TAG, "return and save newConfig to sp");

        // The new config is returned directly, so callers need not re-read it from storage.
        return newConfig;
    }

    /**
     * 获取SP中的配置数据
     *
     * @param context 上下文
     * @param appCode app code
     * @return FunctionConfig
     */
    public static FunctionConfig getSPConfig(Context context, String appCode) {
        Log.i(TAG, "get config from sp");
        String config = context.getSharedPreferences(CONFIG_SP_FILE_NAME + "_" + appCode, Context.MODE_PRIVATE)
                .getString(CONFIG_SP_CONFIG_KEY, EMPTY_JSON_CONFIG);
        // Only the default, returned when the key is absent, leads to null here.
        if (EMPTY_JSON_CONFIG.equals(config)) {
            Log.i(TAG, "Sp config is empty");
            return null;
        }

        // Malformed stored JSON makes Gson throw an unchecked JsonSyntaxException, which is not
        // caught here.
        return gson.fromJson(config, FunctionConfig.class);
    }

    /**
     * 是否需要更新配置
     *
     * @param context 上下文
     * @param appCode app code
     */
    public static boolean shouldUpdateConfig(Context context, String appCode) {

        // The time defaults to 0 when no server fetch has ever been recorded for this appCode.
        long lastQueryTimestamp = context.getSharedPreferences(CONFIG_SP_FILE_NAME + "_" + appCode,
                Context.MODE_PRIVATE).getLong(CONFIG_SP_CONFIG_UPDATE_TIME_KEY, 0);
        long currentTimestamp = System.currentTimeMillis();

        // Example: last fetch at 1,000,000 ms and now 4,700,000 ms gives a difference of
        // 3,700,000, above the interval, so true. A never-recorded time is also true.
        return currentTimestamp - lastQueryTimestamp > interval || lastQueryTimestamp == 0;
    }

    public static void setKnowledgeServerUrl(Context context, String appCode, String country, String url) {
        SharedPreferences.Editor spEditor = context
                .getSharedPreferences(CONFIG_SP_FILE_NAME + "_" + appCode, Context.MODE_PRIVATE)
                .edit();

        // A null country still yields a key, ending in ":null", through string concatenation.
        spEditor.putString(CONFIG_SP_CONFIG_KNOWLEDGE_SERVER_URL_PREFIX + CONFIG_SP_DIVIDER + country, url);
        spEditor.apply();
    }

    public static String getKnowledgeServerUrl(Context context, String appCode, String country) {
        // The result is null when nothing is stored for this appCode and country.
        return context
                .getSharedPreferences(CONFIG_SP_FILE_NAME + "_" + appCode, Context.MODE_PRIVATE)
                .getString(CONFIG_SP_CONFIG_KNOWLEDGE_SERVER_URL_PREFIX + CONFIG_SP_DIVIDER + country, null);
    }

}
