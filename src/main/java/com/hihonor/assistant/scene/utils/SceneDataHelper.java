/*
 * Null-tolerant helpers that turn stored card entity fields into usable values, using Optional so
 * that missing data gives an empty result instead of an exception.
 */
package com.hihonor.assistant.scene.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.utils.JsonUtil;

import java.util.Optional;

/**
 * 保存卡片的数据实体转换管理
 */
public class SceneDataHelper {
    /**
     * 获取展示的渠道数组
     *
     * @param displaySurface 展示渠道
     * @return 渠道列表
     */
    public static Optional<String[]> getDisplayMode(String displaySurface) {
        // Null gives an empty Optional; split drops trailing empty parts, so "a,b," gives [a, b]
        // while "a,,b" keeps the empty middle entry.
        return Optional.ofNullable(displaySurface).map(surface -> surface.split(","));
    }

    /**
     * 获取数据实体中extra的通用配置数据
     *
     * @param entity 数据实体
     * @return 通用配置数据
     */
    public static JsonObject parseSceneCardInfo(BrainDataEntity entity) {
        // Null extras, or a missing "sceneCardInfo" key, give a fresh empty JsonObject; a value
        // under that key that is not a JSON object makes Gson throw ClassCastException.
        return Optional.ofNullable(entity.getExtras1())
                .map(JsonUtil::parseJson)
                .map(extra -> extra.getAsJsonObject("sceneCardInfo"))
                .map(JsonElement::getAsJsonObject)
                .orElse(new JsonObject());
    }
}
