/*
 * Builds a desktop widget for an alarm card from a JSON payload and handles clicks on its one
 * clickable view. constructRemoteViews creates the layout and fills it through
 * updateRemoteViewsContent, which writes the vehicle number, deadline, a time label and the alarm
 * time into four text views. setClickEvent registers one item-click intent that carries the view
 * id in its params. handleClickEvent compares that id from the click extras, parses the stored
 * brain data and opens the create-alarm page.
 */
package com.hihonor.assistant.flight.view.appwidget;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.cardmgrsdk.model.ClickPendingIntent;
import com.hihonor.assistant.cardmgrsdk.model.ImageEntity;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.flight.model.AlarmBrainInfo;
import com.hihonor.assistant.flight.util.AlarmSysOperateUtil;
import com.hihonor.assistant.flight.util.FlightTextFormatUtil;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.report.BusinessReporterManager;
import com.hihonor.assistant.support.CardContentUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.DateFormatUtil;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

@BusinessAnnotation(business = "flight", type = "alarm")
public class AlarmAppWidget extends AssistantAppWidget {
    public static final String TAG = "AlarmAppWidget";

    public AlarmAppWidget(String businessId, String type) {
        super(businessId, type);
    }

    @Override
    public RemoteViews constructRemoteViews(JsonObject data, JsonObject appInfo) {
        // The layout is looked up in this app's package, so the widget host loads it from this
        // app's resources.
        RemoteViews alarmRemoteView = new RemoteViews(ContextUtils.getContext().getPackageName(),
                2131492924);
        return updateRemoteViewsContent(alarmRemoteView, data, appInfo);
    }

    @Override
    public List<ClickPendingIntent> setClickEvent(JsonObject data, JsonObject appInfo) {
        List<ClickPendingIntent> clickPendingIntents = new ArrayList<>();
        // This viewId must equal the id checked in handleClickEvent; if the two drift apart, every
        // click falls into the "other id" branch.
        clickPendingIntents.add(
                ClickPendingIntent.newBuilder()
                        .putParamString("packageName",
                                CardContentUtils.getAppPackageName(appInfo))
                        .putParamString("businessId", businessId)
                        .putParamInt("viewId", 2131296387)
                        .setEventResId(2131296387)
                        .setPendingType(4)
                        .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
                        .setComponent(getWidgetComponent())
                        .build());
        return clickPendingIntents;
    }

    @Override
    public void handleClickEvent(Optional<BrainDataEntity> brainDataEntityOptional, Bundle extras) {
        LogUtil.info(TAG,
                "handleClickEvent() called with: brainDataOpt = [" + brainDataEntityOptional +
                    "], extras = [" + extras + "]");
        brainDataEntityOptional.ifPresent(brainDataEntity -> {
            // If extras has no viewId, getInt returns 0 and the click takes the else branch.
            if (extras.getInt("viewId") == 2131296387) {
                Optional<AlarmBrainInfo> brainInfoOptional =
                        JsonUtil.jsonToBean(brainDataEntity.getData(), AlarmBrainInfo.class);
                // If the stored data does not parse into AlarmBrainInfo, no page opens, but the
                // click below is still reported.
                brainInfoOptional.ifPresent(brainInfo -> {
                    Bundle extra = new Bundle();
                    extra.putString("businessId", brainDataEntity.getBusinessId());
                    extra.putString("businessType", brainDataEntity.getType());
                    AlarmSysOperateUtil.goCreateAlarmPage(
                            FlightTextFormatUtil.getAlarmName(brainInfoOptional),
                            brainInfo.getAlarmTime(), extra);
                });
                BusinessReporterManager.getInstance()
                        .reportEventOnclick(brainDataEntity, "desktopCard");
            } else {
                LogUtil.info(TAG, "handleClickEvent other id");
            }
        });
    }

    @Override
    public RemoteViews updateRemoteViewsContent(RemoteViews alarmRemoteView, JsonObject data,
            JsonObject appInfo) {
        Context context = ContextUtils.getContext();
        Log.d(TAG,
                "updateRemoteViewsContent() called with: data = [" + data + "], appInfo = [" +
                    appInfo + "]");
        String travelVehicleNo;
        String deadline;
        String alarmDateStr = "";
        String amPmText = "";
        // A missing field leaves its text view empty instead of failing; a field that is present
        // must still convert to a string or a long.
        JsonElement travelVehicleNoElement = data.get("travelVehicleNo");
        travelVehicleNo =
                travelVehicleNoElement != null ? travelVehicleNoElement.getAsString() : "";
        JsonElement deadlineElement = data.get("deadline");
        deadline = deadlineElement != null ?
                DateFormatUtil.dateTimeAutoFormat(deadlineElement.getAsLong(), false, false) : "";

        JsonElement alarmTimeElement = data.get("alarmTime");
        // The time is first formatted as "H:mm" only to read the 24-hour hour. For 19:30 the hour
        // 19 is not below 12, so the second string is chosen and the time is reformatted as
        // "7:30"; 7:05 picks the first string and shows "7:05". In 24-hour mode the label stays
        // empty and "19:30" is shown.
        if (alarmTimeElement != null) {
            alarmDateStr =
                    DateFormatUtil.format("H:mm", alarmTimeElement.getAsLong());
            if (!DateFormatUtil.is24HourFormat()) {
                String[] split = alarmDateStr.split(":");
                amPmText = Integer.parseInt(split[0]) < 12 ? context.getString(2131820632) :
                        context.getString(2131820628);
                alarmDateStr = DateFormatUtil.format("h:mm",
                        alarmTimeElement.getAsLong());
            }
        }
        alarmRemoteView.setTextViewText(2131296392,
                travelVehicleNo);
        alarmRemoteView.setTextViewText(2131296391, deadline);
        alarmRemoteView.setTextViewText(2131296389,
                amPmText);
        alarmRemoteView.setTextViewText(2131296390, alarmDateStr);
        return alarmRemoteView;
    }

    @Nullable
    @Override
    public List<ImageEntity> genaraImageEntities(JsonObject data, JsonObject appInfo) {
        // Returns null, so this card supplies no image entities.
        return null;
    }
}
