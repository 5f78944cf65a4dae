/*
 * Gives train widget variants a base in which every card hook of AssistantAppWidget has an inert
 * default, so a subclass overrides only the hooks it needs. Clicks are ignored, the click-event
 * and image lists come back empty, both remote-view builders return null, and extras fall through
 * to the parent's getExtras. TrainWidget holds one subclass instance and forwards to it, so any
 * hook left at these defaults reaches the card framework as an empty or null result.
 */
package com.hihonor.assistant.train.business.appwidget;

import android.os.Bundle;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.hihonor.assistant.cardmgrsdk.model.ClickPendingIntent;
import com.hihonor.assistant.cardmgrsdk.model.ImageEntity;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

public abstract class AbsAssistantAppWidget extends AssistantAppWidget {
    public AbsAssistantAppWidget(String businessId, String type) {
        super(businessId, type);
    }

    @Override // com.hihonor.assistant.view.appwidget.AssistantAppWidget
    public void handleClickEvent(Optional<BrainDataEntity> optional, Bundle bundle) {
    }

    @Override // com.hihonor.assistant.view.appwidget.AssistantAppWidget
    public List<ClickPendingIntent> setClickEvent(JsonObject jsonObject, JsonObject jsonObject2) {
        // Returns an empty list rather than null, so callers can iterate it without a null check.
        return Collections.emptyList();
    }

    @Override // com.hihonor.assistant.view.appwidget.AssistantAppWidget
    @Nullable
    public List<ImageEntity> genaraImageEntities(JsonObject jsonObject, JsonObject jsonObject2) {
        // The image default also returns an empty list, even though the method is marked Nullable.
        return Collections.emptyList();
    }

    @Override // com.hihonor.assistant.view.appwidget.AssistantAppWidget
    public HashMap<String, String> getExtras(BrainDataEntity brainDataEntity) {
        return super.getExtras(brainDataEntity);
    }

    @Override // com.hihonor.assistant.view.appwidget.AssistantAppWidget
    @Nullable
    public ArrayList<RemoteViewsDescriptor> constructRemoteViewsList(JsonObject jsonObject, JsonObject jsonObject2) {
        // Null means no descriptor list. OldWidgetImpl overrides this and always returns a
        // non-null list.
        return null;
    }

    @Override // com.hihonor.assistant.view.appwidget.AssistantAppWidget
    @Deprecated
    public RemoteViews constructRemoteViews(JsonObject jsonObject, JsonObject jsonObject2) {
        return null;
    }
}
