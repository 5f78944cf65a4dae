/*
 * Reads scene business settings from a multi-process MMKV store rather than from the cloud. Its
 * IConfigHandler fetch methods do nothing, and shouldRequest returns false. getTimeout builds the
 * key "HISPConfig_" + sceneCode + "_" + sceneKey and reads a JSON string through decodeShared. It
 * returns dynamicConfig.value as a long, and falls back to DEFAULT_TIMEOUT (10000 ms) whenever an
 * input is empty, the value is missing, or parsing fails.
 */
package com.hihonor.assistant.cardsortmgr.configurations;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hihonor.assistant.cardmgrsdk.config.model.UpdateRemindConfig;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.tencent.mmkv.MMKV;

/**
 * 从MMKV读取场景业务配置的处理类
 *
 */
public class CloudConfigurationHandler implements IConfigHandler<UpdateRemindConfig> {
    public static final String TAG = "CloudConfigurationHandler";
    public static final String HISP_CONFIG_NAME = "HISPConfig_";
    public static final String MMKV_ID = "SCENE_BIZ_MMKV_NAME";
    /**
     * Timeout in milliseconds, used for every fallback in getTimeout.
     */
    public static final long DEFAULT_TIMEOUT = 10000L;
    public Context mContext;

    /**
     * @param context context
     */
    public CloudConfigurationHandler(Context context) {
        mContext = context;
    }

    @Override
    public boolean shouldRequest() {
        // 不进行云端更新
        return false;
    }

    @Override
    public void refreshUpdateTime(long time) {
        // 不进行云端更新
    }

    @Override
    public void recordFailedTime(long time) {
        // 不进行云端更新
    }

    @Override
    public String getRequestBody() {
        return "";
    }

    @Override
    public void updateConfig(JsonObject jsonObject) {
        // 不进行云端更新
    }

    @Override
    public String getUrl() {
        return "";
    }

    /**
     * get timeoutInterval config
     *
     * @param sceneCode    sceneCode
     * @param sceneKey     sceneKey
     * @param defaultValue defaultValue
     * @return Long timeout ms
     */
    public Long getTimeout(String sceneCode, String sceneKey, String defaultValue) {
        // Empty scene identifiers skip the store lookup entirely.
        if (TextUtils.isEmpty(sceneCode) || TextUtils.isEmpty(sceneKey)) {
            LogUtil.error(TAG, "decodeSharedSceneBizConfig failed, sceneCode or sceneKey is null");
            return this.DEFAULT_TIMEOUT;
        }

        // For sceneCode "yoyoAgentConfig" and sceneKey "listeningTimeout", the key is
        // "HISPConfig_yoyoAgentConfig_listeningTimeout".
        String cfgs1 = decodeShared(MMKV_ID, HISP_CONFIG_NAME + sceneCode + "_" + sceneKey
                , defaultValue);

        LogUtils.info(TAG, "listeningTimeout: " + cfgs1);
        if (TextUtils.isEmpty(cfgs1)) {
            LogUtils.info(TAG, "getTimeout failed, using DEFAULT_TIMEOUT=" + this.DEFAULT_TIMEOUT);
            return this.DEFAULT_TIMEOUT;
        }
        // The expected shape is {"dynamicConfig":{"value":N}}; malformed JSON, a non-object root
        // or a non-numeric value throws, and that exception is caught here.
        try {
            final JsonObject cfgsJson = JsonParser.parseString(cfgs1).getAsJsonObject();
            if (cfgsJson.has("dynamicConfig")) {
                JsonObject dynamicConfig = cfgsJson.get("dynamicConfig").getAsJsonObject();
                if (dynamicConfig.has("value")) {
                    return dynamicConfig.get("value").getAsLong();
                }
            }
        } catch (Exception e) {
            LogUtils.error(TAG, "Failed to parse timeout config: " + e.getMessage());
        }
        // Reached when the JSON parses but lacks dynamicConfig or value, or after a caught
        // exception.
        LogUtils.info(TAG, "getTimeout failed, using DEFAULT_TIMEOUT=" + this.DEFAULT_TIMEOUT);
        return this.DEFAULT_TIMEOUT;
    }

    public final String decodeShared(String mmkvId, String key, String defaultValue) {
        // A null default returns null at once; an empty id or key returns the default without
        // opening the store.
        if (defaultValue == null || TextUtils.isEmpty(mmkvId) || TextUtils.isEmpty(key)) {
            LogUtil.warn(TAG, "input maybe null while decodeShared");
            return defaultValue;
        }
        // MULTI_PROCESS_MODE makes values written by other processes into the same MMKV id visible
        // here.
        MMKV shared = MMKV.mmkvWithID(mmkvId, MMKV.MULTI_PROCESS_MODE);
        return shared.decodeString(key, defaultValue);
    }
}
