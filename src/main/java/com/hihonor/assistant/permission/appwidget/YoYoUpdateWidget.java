/*
 * Builds the permission update-reminder card for the card stack. One day layout serves both the
 * normal and large sizes. Two tappable views each post an item-click broadcast to the widget
 * component, and a tap is turned back into an UpdateManager call chosen by which view was hit.
 * getExtras tells the card host how to stack and report the card, and adds a full scene
 * description only when the entity's extras1 names the launcher. The click intents and
 * handleClickEvent share the viewId parameter, so the ids set in setClickEvent must match the ones
 * tested there.
 */
package com.hihonor.assistant.permission.appwidget;

import android.os.Bundle;
import android.widget.RemoteViews;

import com.google.gson.JsonObject;
import com.hihonor.assistant.R;
import com.hihonor.assistant.cardmgrsdk.model.ClickPendingIntent;
import com.hihonor.assistant.cardmgrsdk.model.ImageEntity;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.manager.UpdateManager;
import com.hihonor.assistant.support.CardContentUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

/**
 * 点击提醒更新弹窗
 *
 */
@BusinessAnnotation(business = "permission", type = "yoyoUpdate")
public class YoYoUpdateWidget extends AssistantAppWidget {
    private static final String TAG = "YoYoUpdateWidget";
    /**
     * Comma-separated card events to report, stored under the cardEventName extra.
     */
    private static final String EVENT_LIST = "exposure,click,remove";
    private static final String CARD_EVENT_NAME = "cardEventName";
    private static final String BOOTH = "booth";
    private static final String DISPLAY_CARD_STACK = "isDispOnCardStack";
    /**
     * Value of the isDispOnCardStack extra, which getExtras writes on every call.
     */
    private static final String DISPLAY_ON_CARD_STACK = "1";
    /**
     * Booth codes, written to the booth extra as decimal strings by getExtras.
     */
    private static final int HI_BOARD = 2;
    private static final int LAUNCHER = 1;
    private static final int HI_SYNERGY = 4;
    private static final int CAR_LIFE = 8;

    /**
     * 构造函数
     *
     * @param businessId 消息id
     * @param businessType 消息类型
     */
    public YoYoUpdateWidget(String businessId, String businessType) {
        super(businessId, businessType);
    }

    /**
     * The same RemoteViews instance backs both the normal and the large descriptor, so both sizes
     * render the identical day layout; neither JSON argument is read.
     */
    @Override
    public ArrayList<RemoteViewsDescriptor> constructRemoteViewsList(JsonObject jsonData, JsonObject operationJson) {
        ArrayList<RemoteViewsDescriptor> arrayList = new ArrayList<>();
        RemoteViews dayRemoteViews =
                new RemoteViews(ContextUtils.getContext().getPackageName(), R.layout.assistant_update_cardstack_day);
        arrayList.add(new RemoteViewsDescriptor(dayRemoteViews, "normal"));
        arrayList.add(new RemoteViewsDescriptor(dayRemoteViews, "large"));
        return arrayList;
    }

    /**
     * Returns null rather than an empty list; this card supplies no image entities.
     */
    @Override
    public List<ImageEntity> genaraImageEntities(JsonObject jsonData, JsonObject operationJson) {
        return null;
    }

    /**
     * Builds two item-click intents, one for close_card and one for cancel_reminder, which differ
     * only in the view id. Each carries viewId as a parameter so handleClickEvent can tell which
     * view was tapped. Each also carries the package name read from operationJson and this card's
     * businessId.
     */
    @Override
    public List<ClickPendingIntent> setClickEvent(JsonObject jsonData, JsonObject operationJson) {
        LogUtil.info(TAG, "on permision setClickEvent");
        List<ClickPendingIntent> clickPendingIntentList = new ArrayList<>();
        clickPendingIntentList.add(
                ClickPendingIntent.newBuilder()
                        .putParamString("packageName", CardContentUtils.getAppPackageName(operationJson))
                        .putParamString("businessId", businessId)
                        .putParamInt("viewId", R.id.close_card)
                        .setEventResId(R.id.close_card)
                        .setPendingType(4)
                        .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
                        .setComponent(getWidgetComponent())
                        .build());
        clickPendingIntentList.add(
                ClickPendingIntent.newBuilder()
                        .putParamString("packageName", CardContentUtils.getAppPackageName(operationJson))
                        .putParamString("businessId", businessId)
                        .putParamInt("viewId", R.id.cancel_reminder)
                        .setEventResId(R.id.cancel_reminder)
                        .setPendingType(4)
                        .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
                        .setComponent(getWidgetComponent())
                        .build());
        return clickPendingIntentList;
    }

    /**
     * Acts only when an entity is present and the bundle is non-null. Only cancel_reminder gives
     * onReminderClicked(false, true). close_card and any other id give onReminderClicked(true,
     * true), and so does a bundle with no viewId, where getInt returns 0.
     */
    @Override
    public void handleClickEvent(Optional<BrainDataEntity> brainDataEntity, Bundle bundle) {
        if (brainDataEntity.isPresent() && bundle != null) {
            if (bundle.getInt("viewId") == R.id.cancel_reminder) {
                UpdateManager.getInstance().onReminderClicked(false, true);
            } else {
                UpdateManager.getInstance().onReminderClicked(true, true);
            }
        } else {
            LogUtil.info(TAG, "handleClickEvent params illegal");
        }
    }

    /**
     * Returns null; the layouts for this card are built in constructRemoteViewsList.
     */
    @Override
    public RemoteViews constructRemoteViews(JsonObject jsonData, JsonObject operationJson) {
        return null;
    }

    /**
     * brainDataEntity must be non-null, since extras1 is read from it. Every call yields the
     * stacking flag and the event list. hiboard adds booth 2 only, while launcher adds booth 1
     * plus maxExposureTime, sceneCardInfo and cardType 5. Any other extras1 value, null included,
     * adds nothing more.
     */
    @Override
    public HashMap<String, String> getExtras(BrainDataEntity brainDataEntity) {
        HashMap<String, String> extraMap = new HashMap<>();
        // 标识是否出现在卡片排序中
        extraMap.put(DISPLAY_CARD_STACK, DISPLAY_ON_CARD_STACK);
        // 设置用户上报的点击事件
        extraMap.put(CARD_EVENT_NAME, EVENT_LIST);
        // 设置卡片排序环境
        if ("hiboard".equals(brainDataEntity.getExtras1())) {
            extraMap.put(BOOTH, String.valueOf(HI_BOARD));
        } else if ("launcher".equals(brainDataEntity.getExtras1())) {
            extraMap.put(BOOTH, String.valueOf(LAUNCHER));
            // 构造generalSceneInfo
            extraMap.put("maxExposureTime", String.valueOf(86400000L));
            // sceneCardInfo becomes a JSON string of generalSceneInfo with widgetInfo nested
            // inside, and widgetInfo names UpdateWidgetProvider in this app as the widget to show.
            JsonObject generalSceneInfo = new JsonObject();
            JsonObject widgetInfo = new JsonObject();

            generalSceneInfo.addProperty("widgetSize", "12");
            generalSceneInfo.addProperty("widgetType", "3");
            generalSceneInfo.addProperty("serviceName",
                    ContextUtils.getContext().getString(R.string.card_type_name));

            widgetInfo.addProperty("minAndroidApiLevel", "5");
            widgetInfo.addProperty("minVersion", "0");
            widgetInfo.addProperty("showClassName", "com.hihonor.assistant.permission.appwidget.UpdateWidgetProvider");
            widgetInfo.addProperty("showPackageName", "com.hihonor.assistant");
            widgetInfo.addProperty("versionCode", "0");
            widgetInfo.addProperty("widgetServiceId", "0");

            generalSceneInfo.add("widgetInfo", widgetInfo);

            extraMap.put("sceneCardInfo", JsonUtil.beanToJson(generalSceneInfo));

            extraMap.put("cardType", "5");
        }
        return extraMap;
    }

    /**
     * Returns the same localized reason text whatever entity is passed.
     */
    @Override
    public String getRemoveReasons(BrainDataEntity brainDataEntity) {
        return ContextUtils.getContext().getString(R.string.remove_event);
    }
}
