/*
 * Defines the retail scene-demo card for business "yoyoAssistant". The widget framework asks it
 * for a static layout with no images and two click intents. On a click it opens TitlePageActivity
 * with the tapped entity and tags whether the tap came from one particular host package or from
 * the desktop card. The card type is "pickup", and initData and updateData are never read.
 */
package com.hihonor.assistant.retail.business.yoyoassistant;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.google.gson.JsonObject;
import com.hihonor.assistant.R;
import com.hihonor.assistant.cardmgrsdk.model.ClickPendingIntent;
import com.hihonor.assistant.cardmgrsdk.model.ImageEntity;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.retail.business.RetailAppWidget;
import com.hihonor.assistant.retail.business.yoyoassistant.view.TitlePageActivity;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

@BusinessAnnotation(business = "yoyoAssistant", type = "retail")
public class RetailYOYOAssistantWidget extends RetailAppWidget {
    public static final String TAG = "RetailYOYOAssistantWidget";

    public RetailYOYOAssistantWidget(String businessId, String type) {
        super(businessId, type);
    }

    /**
     * Empty business id and type, for building the widget without an entity.
     */
    public RetailYOYOAssistantWidget() {
        super("", "");
    }

    @Override
    public String cardType() {
        return "pickup";
    }

    @Override
    public List<ImageEntity> genaraImageEntities(JsonObject initData, JsonObject updateData) {
        // No image entities are supplied, and the result is null rather than an empty list.
        return null;
    }

    @Override
    public ArrayList<RemoteViewsDescriptor> constructRemoteViewsList(JsonObject initData, JsonObject updateData) {
        LogUtil.info(TAG, "constructRemoteViewsList");
        ArrayList<RemoteViewsDescriptor> list = new ArrayList<>();
        // Unlike the video card, no theme or transparent-mode styling is applied; the layout is
        // used as it is.
        RemoteViews remoteViews = new RemoteViews(ContextUtils.getContext().getPackageName(), R.layout.widget_business_retail_yoyoassistant);
        list.add(new RemoteViewsDescriptor(remoteViews));
        return list;
    }

    @Override
    public List<ClickPendingIntent> setClickEvent(JsonObject initData, JsonObject updateData) {
        LogUtil.info(TAG, "setClickEvent");
        List<ClickPendingIntent> pendingEntityList = new ArrayList<>();
        // The first target is the card background image iv_yoyo_card_bg and the second is
        // delete_item. Both use the same action, pending type 4 and component, and differ only in
        // viewId and event resource.
        pendingEntityList.add(ClickPendingIntent.newBuilder()
                .putParamString("packageName", ContextUtils.getContext().getPackageName())
                .putParamString("businessId", businessId)
                .putParamString("business", "yoyoAssistant")
                .putParamInt("viewId", R.id.iv_yoyo_card_bg)
                .setEventResId(R.id.iv_yoyo_card_bg)
                .setPendingType(4)
                .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
                .setComponent(getWidgetComponent()).build());
        pendingEntityList.add(ClickPendingIntent.newBuilder()
                .putParamString("packageName", ContextUtils.getContext().getPackageName())
                .putParamString("businessId", businessId)
                .putParamString("business", "yoyoAssistant")
                .putParamInt("viewId", R.id.delete_item)
                .setEventResId(R.id.delete_item)
                .setPendingType(4)
                .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
                .setComponent(getWidgetComponent()).build());
        return pendingEntityList;
    }

    @Override
    public void handleClickEvent(Optional<BrainDataEntity> dataEntity, Bundle extras) {
        LogUtil.info(TAG, "handleClickEvent");
        // extras must be non-null, since getString is called on it directly. A missing
        // calling_package key yields null.
        String callingPackage = extras.getString("calling_package");
        // Only an exact match on the one listed package gives "negativeOneScreen". Any other
        // value, null included, gives "desktopCard".
        String clickSource =
                TextUtils.equals(callingPackage, "com.hihonor.hiboard") ? "negativeOneScreen"
                        : "desktopCard";
        // An empty Optional launches nothing; otherwise the page starts with trigger source
        // "launcher" and the computed click source.
        dataEntity.ifPresent(new Consumer<BrainDataEntity>() {
            @Override
            public void accept(BrainDataEntity dataEntity) {
                TitlePageActivity.startActivity("launcher", clickSource, dataEntity);
            }
        });
    }

    @Override
    public String getTitle() {
        return "场景演示";
    }

}
