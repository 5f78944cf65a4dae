/*
 * Builds the 4x1 remote-view card for a metro QR-code entry and attaches capsule data for the
 * status bar. buildRemoteViews inflates one layout, wires two click targets through setClickEvent,
 * then fills two text views based on whether the entity type is "normal" and on the
 * isMetropolitanArea flag in appInfo. It wraps that single layout in a size-keyed RemoteViews and
 * stores on it the AppClipData built from getCapsuleData and getExtraData. All methods are static
 * and keep no state between calls.
 */
package com.hihonor.assistant.qrcode.factory;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SizeF;
import android.widget.RemoteViews;

import com.google.gson.JsonObject;
import com.hihonor.android.app.CapsuleData;
import com.hihonor.android.interaction.model.AppClipData;
import com.hihonor.android.widget.RemoteViewsEx;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.qrcode.utils.MetroContentUtils;
import com.hihonor.assistant.support.CardContentUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class MetroDynamicRemoteViewsFactory {
    public static final String TAG = "TaxiDynamicRemoteViewsFactory";

    /**
     * buildRemoteViews
     *
     * @param context   context
     * @param entity    entity
     * @param appInfo   appInfo
     * @param costInfo  costInfo
     * @return RemoteViews
     */
    @SuppressLint("RemoteViewLayout")
    public static RemoteViews buildRemoteViews(Context context, BrainDataEntity entity, JsonObject appInfo,
                                               JsonObject costInfo) {
        // Only one entry is ever added, so the result carries a single layout keyed by SIZE_4X1.
        Map<SizeF, RemoteViews> sizeFRemoteViewsMap = new HashMap<>();

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), 2131493870);
        // Both click targets receive the same broadcast; see setClickEvent for how repeated calls
        // share one PendingIntent.
        setClickEvent(remoteViews, entity, 2131298019);

        setClickEvent(remoteViews, entity, 2131298327);
        // A missing key defaults to false, which selects the vendor name from costInfo instead of
        // the fixed string.
        boolean isMetropolitanArea = JsonUtil.getBoolean(appInfo, "isMetropolitanArea", false);
        LogUtil.info(TAG, "isMetropolitanArea: " + isMetropolitanArea);
        // A "normal" card shows the metropolitan-or-vendor text first and the slogan second; any
        // other type, null included, shows a labelled station name first and the
        // metropolitan-or-vendor text second.
        if (TextUtils.equals(entity.getType(), "normal")) {
            if (isMetropolitanArea) {
                remoteViews.setTextViewText(2131297385,
                    ContextUtils.getContext().getResources()
                        .getString(2131822720));
            } else {
                remoteViews.setTextViewText(2131297385, MetroContentUtils.getCardVendorName(costInfo));
            }
            remoteViews.setTextViewText(2131297386, MetroContentUtils.getCardSlogan(costInfo));
        } else {
            remoteViews.setTextViewText(2131297385,
                context.getResources().getString(2131822718)
                + ": "
                + MetroContentUtils.getSubwayStationName(appInfo));
            if (isMetropolitanArea) {
                remoteViews.setTextViewText(2131297386,
                    ContextUtils.getContext().getResources()
                        .getString(2131822720));
            } else {
                remoteViews.setTextViewText(2131297386, MetroContentUtils.getCardVendorName(costInfo));
            }
        }

        sizeFRemoteViewsMap.put(RemoteViewsEx.SIZE_4X1, remoteViews);
        // Capsule data is attached to this wrapper, not to the inner layout.
        RemoteViews resultRemote = new RemoteViews(sizeFRemoteViewsMap);
        AppClipData appClipData = new AppClipData();
        CapsuleData capsuleData = getCapsuleData(entity.getType(), appInfo);
        appClipData.setCapsuleData(capsuleData);
        RemoteViewsEx.setHnExtraData(resultRemote, appClipData);
        return resultRemote;
    }

    /**
     * Attaches to viewId a broadcast aimed at the assistant's widget provider, carrying the
     * entity's businessId and the package read from its appInfo. The request code is fixed and
     * PendingIntent matching ignores extras, so every call resolves to the same PendingIntent and
     * FLAG_UPDATE_CURRENT overwrites its extras with those of the latest entity.
     */
    public static void setClickEvent(RemoteViews remoteViews, BrainDataEntity entity, int viewId) {
        LogUtil.info(TAG, "setClickEvent");
        String packageName = CardContentUtils.getAppPackageName(entity.getAppInfo());
        Intent intent = new Intent("com.hihonor.assistant.appwidget.action.ITEM_CLICK");
        intent.putExtra("businessId", entity.getBusinessId());
        intent.putExtra("viewId", 2131298019);
        intent.putExtra("packageName", packageName);
        intent.setComponent(new ComponentName(ContextUtils.getContext().getPackageName(),
            "com.hihonor.assistant.manager.appwidgetmgr.AssistantAppWidgetProvider"));
        int widgetCode = 10052;
        PendingIntent pendingIntent = PendingIntent.getBroadcast(ContextUtils.getContext(), widgetCode, intent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(viewId, pendingIntent);
    }

    /**
     * A normal type shows a fixed brand string and any other type shows the station name from
     * appInfo; the main content array always holds exactly one element.
     */
    public static CapsuleData getCapsuleData(String type, JsonObject appInfo) {
        CapsuleData capsule = new CapsuleData();
        capsule.setStatusBarTemplate("image_text_text");
        String defaultBrand = ContextUtils.getContext().getString(2131821987);
        String line = TextUtils.equals(type, "normal")
                ? defaultBrand : MetroContentUtils.getSubwayStationName(appInfo);
        capsule.setMainContent(new String[] {line});
        capsule.setIcon("qrcode_subway_icon", "qrcode_subway_icon");
        capsule.setBrandColor(4);
        CapsuleData.ExtraData extraData = getExtraData();
        capsule.setExtraData(extraData);
        return capsule;
    }

    /**
     * Wraps the status-bar business name string; getCapsuleData is its only caller shown.
     */
    public static CapsuleData.ExtraData getExtraData() {
        CapsuleData.ExtraData extraData = new CapsuleData.ExtraData();
        CapsuleData.StatusBarData statusBarData = new CapsuleData.StatusBarData();
        statusBarData.setBusinessName(ContextUtils.getContext().getString(2131821985));
        extraData.setStatusBarData(statusBarData);
        return extraData;
    }
}
