/*
 * Stores scene-business resources from compressed pushed content in the
 * SceneBizResourceMmKvManager store and reads them back. handleSceneBizResource decompresses the
 * content and, when isAdd is false, first deletes every "HISPConfig_" key on the calling thread.
 * It then parses and writes on a pool thread, storing each detail field under
 * "HISPConfig_<sceneCode>_<field>". It also writes a "DOWNLOAD_INFO" summary of scene codes,
 * operation types and logos. getSceneBizResource builds the same key format to read a scene's
 * "systemSetting" field.
 */
package com.hihonor.assistant.manager.configmgr;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.pdk.utils.SceneBizResourceMmKvManager;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.FileUtil;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 插件资源配置管理
 */
public class PluginResourceConfig {
    
    private static final String TAG = "PluginResourceConfig";
    
    /**
     * Every stored resource key starts with this prefix. The full clear at the start of
     * handleSceneBizResource selects keys by it.
     */
    private static final String HISP_CONFIG_NAME = "HISPConfig_";

    private static final String STR_DELIMITER = "_";

    private static final String OPERATION_DEL = "del";

    private static final String SCENE_CODE = "sceneCode";

    private static final String OPERATION_TYPE = "operationType";

    private static final String DETAIL = "detail";

    private static final String APP = "app";
    
    /**
     * 处理插件资源
     *
     * @param contentInfo 压缩的文件内容
     * @param isAdd       true:不移除老的 false:移除老的
     */
    public void handleSceneBizResource(@Nullable String contentInfo, boolean isAdd) {
        // Empty content changes nothing, not even when isAdd is false.
        if (TextUtils.isEmpty(contentInfo)) {
            return;
        }
        String fileContent = FileUtil.uncompress(contentInfo);
        if (TextUtils.isEmpty(fileContent)) {
            LogUtil.info(TAG, "handleSceneBizResource contentInfo is null");
            return;
        }
        LogUtil.info(TAG, "isAdd = " + isAdd);
        // The old keys are removed synchronously, before the new ones are written asynchronously.
        // Until the pool task finishes, getSceneBizResource returns "" for every scene.
        if (!isAdd) {
            Arrays.stream(SceneBizResourceMmKvManager.getInstance().allKeys())
                .forEach(key -> {
                    if (key.startsWith(HISP_CONFIG_NAME)) {
                        SceneBizResourceMmKvManager.getInstance().remove(key);
                    }
                });
        }
        // The method returns before parsing starts, so callers cannot assume the store is updated
        // when it returns.
        ThreadPoolUtils.execute(() -> {
            JsonArray array = JsonUtil.getJsonArray(fileContent);
            if (array.isEmpty()) {
                return;
            }
            JsonArray downloadInfoArray = new JsonArray();
            for (int index = 0; index < array.size(); index++) {
                // A summary item is added for every element before validation. Scenes skipped for
                // a missing field still appear in DOWNLOAD_INFO with whatever code and type they
                // had.
                JsonObject downloadInfoArrayItem = new JsonObject();
                downloadInfoArray.add(downloadInfoArrayItem);
                JsonObject sceneObject = array.get(index).getAsJsonObject();
                String sceneCode = JsonUtil.getString(sceneObject, SCENE_CODE);
                String operationType = JsonUtil.getString(sceneObject, OPERATION_TYPE);
                downloadInfoArrayItem.addProperty(SCENE_CODE, sceneCode);
                downloadInfoArrayItem.addProperty(OPERATION_TYPE, operationType);
                String sceneData = JsonUtil.getString(sceneObject, DETAIL);
                if (TextUtils.isEmpty(sceneCode) || TextUtils.isEmpty(operationType) || TextUtils.isEmpty(sceneData)) {
                    continue;
                }
                // "detail" is itself a JSON array text whose objects map field names to values.
                List<JsonObject> sceneBizConfigList = JsonUtil.fromJsonArray(sceneData, JsonObject.class);
                for (JsonObject sceneBizConfig : sceneBizConfigList) {
                    for (Map.Entry<String, JsonElement> tpMap : sceneBizConfig.entrySet()) {
                        // For example, sceneCode "S1" and field "systemSetting" give
                        // "HISPConfig_S1_systemSetting", the key getSceneBizResource reads.
                        String sceneBizKey = HISP_CONFIG_NAME + sceneCode + STR_DELIMITER + tpMap.getKey();
                        // The "app" and "logo" fields are never stored under their own key. The
                        // logo goes into the download summary instead.
                        if (!APP.equals(tpMap.getKey()) && !"logo".equals(tpMap.getKey())) {
                            // 如果是删除配表，需要把这个资源从mmkv中删除
                            if (OPERATION_DEL.equals(operationType)) {
                                SceneBizResourceMmKvManager.getInstance().remove(sceneBizKey);
                            } else {
                                // The value is stored as JSON text, so a string value keeps its
                                // quotes; for example, "on" is stored as "\"on\"".
                                SceneBizResourceMmKvManager.getInstance()
                                    .encode(sceneBizKey, tpMap.getValue().toString());
                            }
                        }

                        if ("logo".equals(tpMap.getKey())) {
                            // JsonObject.add replaces an existing member, so when several detail
                            // objects carry a logo, the last one wins.
                            downloadInfoArrayItem.add("logo", tpMap.getValue());
                        }
                    }
                }
            }
            // The summary overwrites any earlier DOWNLOAD_INFO as a whole and covers only the
            // scenes in this content.
            SceneBizResourceMmKvManager.getInstance().encode("DOWNLOAD_INFO", downloadInfoArray.toString());
        }, TAG);
    }
    
    /**
     * 查询配置信息
     *
     * @param business 业务开关类型
     * @return 返回该业务的systemSetting配置
     */
    public String getSceneBizResource(@Nullable String business) {
        if (TextUtils.isEmpty(business)) {
            return "";
        }
        // The result is "" when the scene has no stored systemSetting or the store was cleared.
        String sceneBizKey = HISP_CONFIG_NAME + business + STR_DELIMITER + "systemSetting";
        return SceneBizResourceMmKvManager.getInstance().decodeString(sceneBizKey, "");
    }
}
