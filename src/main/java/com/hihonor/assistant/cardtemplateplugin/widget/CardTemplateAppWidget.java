/*
 * Builds template-driven card views for one business by feeding the card model, business id and
 * provider package name into a shared CardTemplateManager, then reading content views, click
 * intents and image descriptors back from it. setClickEvent and getImageDescriptors return
 * whatever the last constructRemoteViewsList call prepared, so construction must come first.
 * getRemotesViewData hands each brain data entity to the manager and ties a theme-change listener
 * to the card lifecycle. The listener is registered on the first "display" action and dropped on
 * "disappear" once no template card is listed as shown.
 */
package com.hihonor.assistant.cardtemplateplugin.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.hihonor.assistant.cardmgrsdk.model.ClickPendingIntent;
import com.hihonor.assistant.cardmgrsdk.model.ImageDescriptor;
import com.hihonor.assistant.cardmgrsdk.model.ImageEntity;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.cardtemplateplugin.base.CardTemplateManager;
import com.hihonor.assistant.cardtemplateplugin.fence.CardTempFenceManager;
import com.hihonor.assistant.cardtemplateplugin.helper.CardTempDisplayHelper;
import com.hihonor.assistant.cardtemplateplugin.util.ListUtils;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.support.CardContentUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * Description: APPWidget class for hihonor_template business.
 */
public class CardTemplateAppWidget extends AssistantAppWidget {
    /**
     * One manager per widget instance; each init call overwrites its content, so every getter
     * below reflects the most recent card model.
     */
    public final CardTemplateManager cardTemplateManager = new CardTemplateManager();
    /**
     * Null until the first "display" action; a non-null value means the theme event is currently
     * registered.
     */
    public CardTempFenceManager cardTempFenceManager;

    public CardTemplateAppWidget(String businessId, String businessListType) {
        super(businessId, businessListType);
    }

    @Nullable
    @Override
    public ArrayList<RemoteViewsDescriptor> constructRemoteViewsList(JsonObject cardModel,
                                                                     JsonObject recPvd) {
        // The provider package name taken from recPvd is passed to init along with the card model.
        String packagerName = CardContentUtils.getAppPackageName(recPvd);
        cardTemplateManager.init(cardModel, businessId, packagerName);
        // Runs on every construction, before the prepared views are read from the manager.
        CardTempDisplayHelper.showCard(businessId);
        return cardTemplateManager.getContentViews();
    }

    @Override
    public List<ClickPendingIntent> setClickEvent(JsonObject cardModel, JsonObject recPvd) {
        // Both arguments are ignored; the intents come from the manager state set by
        // constructRemoteViewsList.
        return cardTemplateManager.getClickPendingIntents();
    }

    @Override
    public List<ImageDescriptor> getImageDescriptors() {
        return cardTemplateManager.getImageDescriptors();
    }

    /**
     * Does nothing with the entity or the click bundle.
     */
    @Override
    public void handleClickEvent(Optional<BrainDataEntity> brainEntityOptional, Bundle clickBundle) {
    }

    @Override
    public JsonObject getRemotesViewData(BrainDataEntity brainDataEntity) {
        // Stored before the action check, so the manager receives the entity for every action, not
        // only display or disappear.
        cardTemplateManager.setBrainDataEntity(brainDataEntity);
        String action = brainDataEntity.getAction();
        LogUtil.debug("CardTemp_CardTemplateAppWidget", "action  = %s", action);
        if (TextUtils.equals(action, "display")) {
            // 添加主题变化广播
            if (cardTempFenceManager == null) {
                cardTempFenceManager = new CardTempFenceManager();
                cardTempFenceManager.registerThemeEvent();
            }
        } else if (TextUtils.equals(action, "disappear")) {
            // An empty Optional becomes an empty list, so no shown cards and no result are handled
            // the same way.
            List<?> cardInfos = (List<?>) CardTempDisplayHelper.getAllCardTempShowCard()
                    .orElse(Collections.emptyList());
            // Unregisters only when no template card remains shown and a manager exists; resetting
            // the field lets the next "display" register again.
            if (ListUtils.isEmpty(cardInfos) && cardTempFenceManager != null) {
                cardTempFenceManager.unRegisterThemeChangeEvent();
                cardTempFenceManager = null;
            }
        }
        // Parsed extras are returned for every action, including ones that match neither branch.
        return JsonUtil.parseJson(brainDataEntity.getExtras1());
    }

    @Override
    public RemoteViews constructRemoteViews(JsonObject cardModel, JsonObject recPvd) {
        // Returns null; this widget supplies its views through constructRemoteViewsList instead.
        return null;
    }

    @Nullable
    @Override
    public List<ImageEntity> genaraImageEntities(JsonObject cardModel, JsonObject recMata) {
        // Returns null; images are described through getImageDescriptors.
        return null;
    }
}
