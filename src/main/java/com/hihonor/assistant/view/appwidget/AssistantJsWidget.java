/*
 * Base for widgets described by scene card info instead of a ready-made RemoteViews. The
 * RemoteViews, click and image hooks return null or do nothing, so the inherited generate() yields
 * empty unless a subclass overrides constructRemoteViewsList. fillSceneCardInfo asks the
 * subclass's parseSceneCardInfo for the info, stores it, and derives cardId and widgetClass from
 * it. Call fillSceneCardInfo or refreshSceneCardInfo before the getters; until then getCardId
 * returns "" and getWidgetClass returns null.
 */
package com.hihonor.assistant.view.appwidget;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.hihonor.assistant.cardmgrsdk.model.ClickPendingIntent;
import com.hihonor.assistant.cardmgrsdk.model.ImageEntity;
import com.hihonor.assistant.cardmgrsdk.model.SceneCardInfo;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.pdk.AvailablePdkVersion;
import com.hihonor.assistant.utils.JsonUtil;

import java.util.List;
import java.util.Optional;

/**
 * AssistantJsWidget
 *
 */

@AvailablePdkVersion("6.0.4.019")
public abstract class AssistantJsWidget extends AssistantAppWidget {
    public AssistantJsWidget(String businessId, String type) {
        super(businessId, type);
    }

    /**
     * card id
     */
    protected String cardId;

    /**
     * widget package name/class name
     */
    protected String widgetClass;
    // Additional Information of Cards
    protected SceneCardInfo sceneCardInfo;

    @Nullable
    @Override
    public RemoteViews constructRemoteViews(JsonObject data, JsonObject extrasData) {
        // With null here, the inherited generate() depends only on the descriptor list.
        return null;
    }

    @Nullable
    @Override
    public List<ClickPendingIntent> setClickEvent(JsonObject data, JsonObject extrasData) {
        return null;
    }

    @Override
    public void handleClickEvent(Optional<BrainDataEntity> brainDataEntity, Bundle extras) {
    }

    @Nullable
    @Override
    public List<ImageEntity> genaraImageEntities(JsonObject data, JsonObject extrasData) {
        return null;
    }

    public void fillSceneCardInfo(BrainDataEntity brainDataEntity) {
        // The field is assigned even when parsing returns null, which clears the old info, but
        // cardId and widgetClass keep their previous values. A null getWidgetInfo likewise leaves
        // widgetClass unchanged. For example, package "com.a" and class "B" give "com.a/B".
        Optional.ofNullable(sceneCardInfo = parseSceneCardInfo(brainDataEntity))
                .map(sceneCardInfo -> {
                    cardId = sceneCardInfo.getCardId();
                    return sceneCardInfo.getWidgetInfo();
                })
                .ifPresent(widgetInfo -> widgetClass =
                        widgetInfo.getShowPackageName() + "/" + widgetInfo.getShowClassName());
    }

    public void refreshSceneCardInfo(BrainDataEntity brainDataEntity) {
        fillSceneCardInfo(brainDataEntity);
    }

    public abstract SceneCardInfo parseSceneCardInfo(BrainDataEntity brainDataEntity);

    /**
     * get cardId
     *
     * @return String
     */
    public String getCardId() {
        // Maps both null and empty to "".
        return TextUtils.isEmpty(cardId) ? "" : cardId;
    }

    /**
     * get widgetClass
     *
     * @return String widget package name/full class name
     */
    public String getWidgetClass() {
        return widgetClass;
    }

    /**
     * get scene card info
     *
     * @return SceneCardInfo json string, empty if not set
     */
    public String getSceneCardInfo() {
        // Serialized again on every call.
        return sceneCardInfo != null ? JsonUtil.beanToJson(sceneCardInfo) : "";
    }
}
