/*
 * Reads server settings from JSON files in assets and caches the raw file text per path.
 * getServerConfigFromAssets loads the file through FileUtil on first use. It then copies the
 * hostname and base_url fields of the object named by mark into an AssetsServerConfigBean.
 * getBaseUrlFromAssetsConfig returns only the base URL. Bad input, an unreadable file, a missing
 * entry or malformed JSON each leave the returned bean without fields set.
 */
package com.hihonor.assistant.setting.web;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * server config loaded from assets
 *
 */
public class HttpConfig {
    public static final String TAG = "HttpConfig";

    public static final int INIT_CAPACITY = 10;

    public static final String HOSTNAME = "hostname";

    public static final String BASE_URL = "base_url";

    public static final String UTF_8_ENCODE = "UTF-8";

    /**
     * A shared static cache from asset path to file text; the same text serves every mark in that
     * file.
     */
    public static Map<String, String> serverConfigCaches = new HashMap<>(INIT_CAPACITY);

    /**
     * get server config from assets
     *
     * @param context    : context
     * @param configFile : config file path
     * @param mark       : data separates
     * @return server bean
     */
    public static AssetsServerConfigBean getServerConfigFromAssets(Context context, String configFile, String mark) {
        LogUtil.debug(TAG, "getServerConfigFromAssets");
        // Created first so that every failure path can return it unfilled.
        AssetsServerConfigBean configBean = new AssetsServerConfigBean();
        if (context == null || TextUtils.isEmpty(configFile) || TextUtils.isEmpty(mark)) {
            LogUtil.warn(TAG, "input param invalid.");
            return configBean;
        }

        String resultJson = serverConfigCaches.get(configFile);
        // An empty cached value counts as a miss, so a file that failed to load is read again on
        // the next call.
        if (TextUtils.isEmpty(resultJson)) {
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "load from dist first time.");
            }
            resultJson = FileUtil.getContentsFromAssets(context, configFile, UTF_8_ENCODE);
            serverConfigCaches.put(configFile, resultJson);
        }

        if (TextUtils.isEmpty(resultJson)) {
            LogUtil.warn(TAG, "load server config fail.");
            return configBean;
        }

        try {
            JSONObject jsonObject = new JSONObject(resultJson);
            // A missing mark leaves the bean untouched, and optString gives "" for a missing
            // field. A value under mark that is not an object makes getJSONObject throw, and the
            // catch returns the unfilled bean.
            if (jsonObject.has(mark)) {
                JSONObject configJson = jsonObject.getJSONObject(mark);
                configBean.setHostName(configJson.optString(HOSTNAME));
                configBean.setBaseUrl(configJson.optString(BASE_URL));
            }
        } catch (JSONException e) {
            LogUtil.warn(TAG, "json handle fail.");
        }

        return configBean;
    }

    /**
     * get assets config
     *
     * @param context    : context
     * @param configFile : config file path
     * @param mark       : data separates
     * @return base url
     */
    public static String getBaseUrlFromAssetsConfig(Context context, String configFile, String mark) {
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "getBaseUrlFromAssetsConfig");
        }

        if (context == null || TextUtils.isEmpty(configFile) || TextUtils.isEmpty(mark)) {
            LogUtil.warn(TAG, "invalid input param.");
            return "";
        }
        return getServerConfigFromAssets(context, configFile, mark).getBaseUrl();
    }
}
