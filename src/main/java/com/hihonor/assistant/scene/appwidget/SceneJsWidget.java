/*
 * Card widget that takes its scene card data from the extras1 JSON of a BrainDataEntity.
 * parseSceneCardInfo pulls the sceneCardInfo object out of that JSON, keeps its text in
 * mBrainSceneCardInfo and returns it as a SceneCardInfo. getSceneCardInfo hands out that text
 * ahead of the parent's value, so it only takes effect after parsing has run. getRemoveReasons
 * walks the same JSON path down to the removeReasons value.
 */
package com.hihonor.assistant.scene.appwidget;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.hihonor.assistant.cardmgrsdk.model.SceneCardInfo;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.view.appwidget.AssistantJsWidget;

import java.util.Optional;

/**
 * 带有JS的小部件
 */
@Deprecated
public class SceneJsWidget extends AssistantJsWidget {
    /**
     * Written only by parseSceneCardInfo, before the bean conversion, so it keeps its text even
     * when that conversion throws; null or empty sends getSceneCardInfo to the parent.
     */
    public String mBrainSceneCardInfo;

    /**
     * 构造函数
     *
     * @param info 卡片信息
     * @param sceneId sceneId
     */
    public SceneJsWidget(String info, String sceneId) {
        super(info, sceneId);
    }

    @Override
    public SceneCardInfo parseSceneCardInfo(BrainDataEntity entity) {
        // A null extras1, or a sceneCardInfo that is missing or not an object, gives null. A
        // JsonSyntaxException also gives null. A conversion that yields no bean gives an empty
        // SceneCardInfo.
        return Optional.ofNullable(entity.getExtras1())
                .map(JsonUtil::parseJson)
                .map(jsonObject -> jsonObject.get("sceneCardInfo"))
                .filter(JsonElement::isJsonObject)
                .map(JsonElement::getAsJsonObject)
                .map(jsonObject -> {
                    try {
                        mBrainSceneCardInfo = JsonUtil.beanToJson(jsonObject);
                        return JsonUtil.jsonToBean(jsonObject, SceneCardInfo.class)
                                .orElse(new SceneCardInfo());
                    } catch (JsonSyntaxException ignored) {
                        return null;
                    }
                })
                .orElse(null);
    }

    @Override
    public String getSceneCardInfo() {
        if (!TextUtils.isEmpty(mBrainSceneCardInfo)) {
            return mBrainSceneCardInfo;
        }
        return super.getSceneCardInfo();
    }

    @Override
    public String getRemoveReasons(BrainDataEntity entity) {
        // A removeReasons that is absent, JSON null, an array or an object gives an empty string
        // rather than null.
        return Optional.ofNullable(entity.getExtras1())
                .map(JsonUtil::parseJson)
                .map(jsonObject -> jsonObject.get("sceneCardInfo"))
                .filter(JsonElement::isJsonObject)
                .map(JsonElement::getAsJsonObject)
                .map(jsonObject -> jsonObject.get("removeReasons"))
                .filter(JsonElement::isJsonPrimitive)
                .map(JsonElement::getAsString)
                .orElse("");
    }

    @Nullable
    @Override
    public String getTitle() {
        return sceneCardInfo == null ? null : sceneCardInfo.getTitle();
    }
}
