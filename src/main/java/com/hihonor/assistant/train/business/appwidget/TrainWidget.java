/*
 * Serves as the card for the train business. At construction it chooses once between NewWidgetImpl
 * and OldWidgetImpl, by whether TrainUtil treats the type as new. Every card hook except getTitle
 * forwards unchanged to the chosen implementation. Rendering, click registration, click handling,
 * images and extras therefore all follow the type seen at construction. The title reads the same
 * string resource that OldWidgetImpl uses.
 */
package com.hihonor.assistant.train.business.appwidget;

import android.os.Bundle;
import android.widget.RemoteViews;

import com.google.gson.JsonObject;
import com.hihonor.assistant.cardmgrsdk.model.ClickPendingIntent;
import com.hihonor.assistant.cardmgrsdk.model.ImageEntity;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.train.utils.LogUtil;
import com.hihonor.assistant.train.utils.TrainUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

@BusinessAnnotation(business = "train")
public class TrainWidget extends AssistantAppWidget {
    public static final String TAG = "TrainWidget";
    /**
     * Final, so the variant cannot change for this widget instance, even if the entity's type
     * later does.
     */
    public final AbsAssistantAppWidget mTrainRealWidget;

    @Override // com.hihonor.assistant.view.appwidget.AssistantAppWidget
    public String getTitle() {
        return ContextUtils.getContext().getString(2131822658);
    }

    public TrainWidget(String businessId, String type) {
        super(businessId, type);
        LogUtil.info(TAG, "type " + type);
        // A type that TrainUtil reports as new yields NewWidgetImpl. Any other type, including one
        // it does not recognize, yields OldWidgetImpl.
        if (TrainUtil.isNewBusinessType(type)) {
            this.mTrainRealWidget = new NewWidgetImpl(businessId, type);
        } else {
            this.mTrainRealWidget = new OldWidgetImpl(businessId, type);
        }
    }

    @Override // com.hihonor.assistant.view.appwidget.AssistantAppWidget
    public RemoteViews constructRemoteViews(JsonObject jsonObject, JsonObject jsonObject2) {
        // The old variant returns null here; its descriptors come from constructRemoteViewsList
        // instead.
        return this.mTrainRealWidget.constructRemoteViews(jsonObject, jsonObject2);
    }

    @Override // com.hihonor.assistant.view.appwidget.AssistantAppWidget
    public ArrayList<RemoteViewsDescriptor> constructRemoteViewsList(JsonObject jsonObject, JsonObject jsonObject2) {
        return this.mTrainRealWidget.constructRemoteViewsList(jsonObject, jsonObject2);
    }

    @Override // com.hihonor.assistant.view.appwidget.AssistantAppWidget
    public List<ClickPendingIntent> setClickEvent(JsonObject jsonObject, JsonObject jsonObject2) {
        return this.mTrainRealWidget.setClickEvent(jsonObject, jsonObject2);
    }

    @Override // com.hihonor.assistant.view.appwidget.AssistantAppWidget
    public List<ImageEntity> genaraImageEntities(JsonObject jsonObject, JsonObject jsonObject2) {
        return this.mTrainRealWidget.genaraImageEntities(jsonObject, jsonObject2);
    }

    @Override // com.hihonor.assistant.view.appwidget.AssistantAppWidget
    public void handleClickEvent(Optional<BrainDataEntity> optional, Bundle bundle) {
        // Click handling is delegated too, so the variant that registered the click targets is the
        // one that interprets their view ids.
        this.mTrainRealWidget.handleClickEvent(optional, bundle);
    }

    @Override // com.hihonor.assistant.view.appwidget.AssistantAppWidget
    public HashMap<String, String> getExtras(BrainDataEntity brainDataEntity) {
        return this.mTrainRealWidget.getExtras(brainDataEntity);
    }
}
