/*
 * Builds the attendance card for the assistant's widget host. constructRemoteViewsList picks a
 * label and icon from the package of the first app in the app info JSON and returns one normal_1x2
 * RemoteViews descriptor, or an empty list when the data is missing or the package is not one of
 * four known ones. setClickEvent attaches one click broadcast to the card root, while
 * handleClickEvent only logs. getExtras fills host metadata: a fixed car set for business ids
 * containing cardstack_car, otherwise icon, brief text, booth, removal reasons, size and exposure
 * limit, and in both cases the report fields from getHaReportData.
 */
package com.hihonor.assistant.attendance.business.appwidget;

import android.os.Bundle;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.attendance.R;
import com.hihonor.assistant.cardmgrsdk.model.ClickPendingIntent;
import com.hihonor.assistant.cardmgrsdk.model.ImageEntity;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.model.AppInfo;
import com.hihonor.assistant.support.AppUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

@BusinessAnnotation(business = "attendance")
public class AttendanceAppWidget extends AssistantAppWidget {
    public static final String TAG = "AttendanceAppWidget";

    public static final String DISPLAY_NORMAL_1X2 = "normal_1x2";

    public static final int HI_BOARD = 2;

    /**
     * Card size codes, sent as strings under cardSizeSupport and optimizeCardSize: 1x2 is 4 and
     * 2x2 is 2.
     */
    public static final int CARD_SIZE_1X2 = 4;

    public static final int CARD_SIZE_2X2 = 2;

    /**
     * Booth code for the car card stack; every other card gets booth 3.
     */
    public static final int CAR_LIFE = 8;

    /**
     * str type brief info.
     */
    public static final String BRIEF_INFO_TYPE_STRING = "string";

    /**
     * card icon.
     */
    public static final String CARD_ICON = "cardIcon";

    /**
     * card icon type resource id.
     */
    public static final String CARD_ICON_TYPE_RESOURCE_ID = "resourceID";

    public AttendanceAppWidget(String businessId, String widgetId) {
        super(businessId, widgetId);
    }

    /**
     * Only the first entry of getInfos() is used; any later entries are ignored.
     */
    @Override
    public ArrayList<RemoteViewsDescriptor> constructRemoteViewsList(JsonObject brainData, JsonObject appInfoJson) {
        LogUtil.info(TAG, "constructRemoteViewsList appInfo: " + appInfoJson.toString());
        ArrayList<RemoteViewsDescriptor> cardSetList = new ArrayList<>();
        RemoteViews remoteViews = new RemoteViews(getPackageName(), 2131493507);
        // When the JSON cannot be mapped to AppInfo, the empty list means no card is shown.
        Optional<AppInfo> optAppInfo = JsonUtil.jsonToBean(appInfoJson, AppInfo.class);
        if (!optAppInfo.isPresent()) {
            LogUtil.warn(TAG, "onClick brainData is null, " + appInfoJson);
            return cardSetList;
        }
        AppInfo data = optAppInfo.get();
        List<AppInfo> infoList = data.getInfos();
        if (infoList != null && !infoList.isEmpty()) {
            AppInfo appInfo = infoList.get(0);
            if (appInfo == null) {
                LogUtil.warn(TAG, "jumpApp: appInfo is null");
                return cardSetList;
            }

            String packageName = AppUtil.getPackageName(appInfo);
            // Each case sets the same two views with that app's label and icon; the values match
            // the adapter enum entries for the same package.
            switch (packageName) {
                case "com.alibaba.android.rimet":
                    remoteViews.setTextViewText(R.id.base_text_view, ContextUtils.getContext().getText(2131820699));
                    remoteViews.setImageViewResource(R.id.base_image_view, 2131231146);
                    break;
                case "com.huawei.welink":
                    remoteViews.setTextViewText(R.id.base_text_view, ContextUtils.getContext().getText(2131820702));
                    remoteViews.setImageViewResource(R.id.base_image_view, 2131231150);
                    break;
                case "com.hihonor.superapp.pre":
                    remoteViews.setTextViewText(R.id.base_text_view, ContextUtils.getContext().getText(2131820700));
                    remoteViews.setImageViewResource(R.id.base_image_view, 2131231148);
                    break;
                case "com.ss.android.lark":
                    remoteViews.setTextViewText(R.id.base_text_view, ContextUtils.getContext().getText(2131820701));
                    remoteViews.setImageViewResource(R.id.base_image_view, 2131231149);
                    break;
                // An unknown package returns an empty list rather than a card with blank views.
                default:
                    LogUtil.error(TAG, "unknown package name");
                    return cardSetList;
            }
            // The descriptor is only added after a known package has filled both views.
            cardSetList.add(new RemoteViewsDescriptor(remoteViews, DISPLAY_NORMAL_1X2));
        } else {
            LogUtil.warn(TAG, "jumpApp: appInfoList is null");
        }
        return cardSetList;
    }

    @Nullable
    @Override
    public List<ImageEntity> genaraImageEntities(JsonObject data, JsonObject appInfoJson) {
        return null;
    }

    @Nullable
    @Override
    public RemoteViews constructRemoteViews(JsonObject brainData, JsonObject appInfoJson) {
        // no use.
        return null;
    }

    /**
     * Creates one click target, rv_remote_view_one, tagged with businessId and viewId so the
     * receiving widget component can tell which card and view were tapped.
     */
    @Override
    public List<ClickPendingIntent> setClickEvent(JsonObject data, JsonObject appInfoJson) {
        List<ClickPendingIntent> pendingIntents = new ArrayList<>();

        ClickPendingIntent pendingIntent = ClickPendingIntent.newBuilder()
            .putParamString("businessId", businessId)
            .putParamInt("viewId", R.id.rv_remote_view_one)
            .setEventResId(R.id.rv_remote_view_one)
            .setPendingType(4)
            .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
            .setComponent(getWidgetComponent())
            .build();
        pendingIntents.add(pendingIntent);
        return pendingIntents;
    }

    /**
     * Clicks reaching here are only logged; this class opens nothing.
     */
    @Override
    public void handleClickEvent(Optional<BrainDataEntity> brainDataEntity, Bundle bundle) {
        LogUtil.info(TAG, "handleClickEvent");
    }

    /**
     * Example: an id containing cardstack_car gives booth "8" and both size keys "4", with no
     * icon, brief info or exposure limit.
     */
    @Override
    public HashMap<String, String> getExtras(BrainDataEntity brainData) {
        String businessId = brainData.getBusinessId();
        HashMap<String, String> extras = new HashMap<>();

        if (businessId.contains("cardstack_car")) {
            extras.put("booth", String.valueOf(CAR_LIFE));
            extras.put("cardSizeSupport", String.valueOf(CARD_SIZE_1X2));
            extras.put("optimizeCardSize", String.valueOf(CARD_SIZE_1X2));
        } else {
            // cardIcon holds a JSON string of the form {"type":"resourceID","icon":<resource id>}.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("type",  CARD_ICON_TYPE_RESOURCE_ID);
            jsonObject.addProperty("icon", 2131231137);
            extras.put(CARD_ICON, jsonObject.toString());

            JsonObject jsonBriefObject = new JsonObject();
            jsonBriefObject.addProperty("shortContent", ContextUtils.getContext().getString(2131820706));
            jsonBriefObject.addProperty("type", BRIEF_INFO_TYPE_STRING);
            extras.put("briefInfo", jsonBriefObject.toString());

            extras.put("cardType", "2");
            // sceneCardInfo is passed through from extras1 unchanged.
            extras.put("sceneCardInfo", brainData.getExtras1());

            extras.put("booth", String.valueOf(3));
            extras.put("removeReasons", "1,2,8,7");
            extras.put("cardSizeSupport", String.valueOf(CARD_SIZE_2X2));
            extras.put("optimizeCardSize", String.valueOf(CARD_SIZE_2X2));
            // extras3 is optional; for example {"maxExposureTime":30} puts "30000", while a
            // missing field or a null parse result leaves the key out.
            JsonObject jsonObject1 = JsonUtil.parseJson(brainData.getExtras3());
            if (jsonObject1 != null) {
                JsonElement jsonElement = jsonObject1.get("maxExposureTime");
                if (jsonElement != null) {
                    // seconds to milliseconds
                    extras.put("maxExposureTime",String.valueOf(1000 * jsonElement.getAsInt()));
                }
            }
        }
        // Runs after both branches, so the report keys are present on every card.
        getHaReportData(brainData.getExtras2(), extras);
        return extras;
    }

    /**
     * Reads provider, appPackageName and businessType from JSON text; a missing field, or text
     * that parses to null, leaves an empty string. Example: {"provider":"p"} gives report_provider
     * "p", an empty report_appPackageName and reportHAOperateContent {"businessType":""}.
     */
    public final void getHaReportData(String businessType, HashMap<String, String> extras) {
        JsonObject jsonObject1 = JsonUtil.parseJson(businessType);
        String provider = "";
        String appPackageName = "";
        String businessTypeStr = "";
        if (jsonObject1 != null) {
            JsonElement jsonElement = jsonObject1.get("provider");
            if (jsonElement != null) {
                provider = jsonElement.getAsString();
            }
            JsonElement jsonElement1 = jsonObject1.get("appPackageName");
            if (jsonElement1 != null) {
                appPackageName = jsonElement1.getAsString();
            }
            JsonElement jsonElement2 = jsonObject1.get("businessType");
            if (jsonElement2 != null) {
                businessTypeStr = jsonElement2.getAsString();
            }
        }
        extras.put("report_provider", provider);
        extras.put("report_appPackageName", appPackageName);
        JsonObject jsonBriefObject = new JsonObject();
        jsonBriefObject.addProperty("businessType", businessTypeStr);
        extras.put("reportHAOperateContent", jsonBriefObject.toString());
    }

    /**
     * Used as the RemoteViews package, so the layout is resolved from this app's own resources.
     */
    private String getPackageName() {
        return ContextUtils.getContext().getPackageName();
    }
}
