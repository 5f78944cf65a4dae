/*
 * Renders the metro home-screen card. For each widget id in an update, the bundle-taking onUpdate
 * pulls a businessId out of nested bundles and looks up the cached BrainDataEntity for it. When
 * the device supports dynamic, capsule and AOD display, it builds RemoteViews through
 * MetroDynamicRemoteViewsFactory and pushes them to AppWidgetManager. That onUpdate is the only
 * caller of updateAppWidget; the other callbacks only log.
 */
package com.hihonor.assistant.qrcode.appwidget;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.google.gson.JsonObject;
import com.hihonor.android.appwidget.HnAppWidgetProvider;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.qrcode.factory.MetroDynamicRemoteViewsFactory;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Optional;

/**
 * 类简介：MetroAppWidgetProvider
 */

public class MetroAppWidgetProvider extends HnAppWidgetProvider {
    private static final String TAG = "MetroAppWidgetProvider";

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        LogUtil.info(TAG, "onReceive");
    }

    /**
     * Draws one widget from cached data. It returns without calling AppWidgetManager when the
     * cache has no entity for businessId or when any display capability is missing.
     */
    @SuppressLint("RemoteViewLayout")
    private void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
        int appWidgetId, String businessId) {
        LogUtil.info(TAG, "updateAppWidget, businessId:%s", businessId);
        Optional<BrainDataEntity> brainDataEntity = BrainDataCacheManager.getInstance().get(
            businessId);
        // An absent cache entry ends the update for this widget, and nothing is drawn.
        if (!brainDataEntity.isPresent() || brainDataEntity.get() == null) {
            LogUtil.info(TAG, "brainData is null");
            return;
        }
        // All three capabilities must hold; if any one of them is false, the card is not drawn.
        if (!YoYoInteractionUtils.isSupportDynamic()
            || !YoYoInteractionUtils.isSupportCapsule()
            || !YoYoInteractionUtils.isSupportAOD()) {
            LogUtil.info(TAG, "not support aod or capsule");
            return;
        }

        // The entity's data and appInfo objects go to the factory together with the entity they
        // were read from.
        JsonObject data = brainDataEntity.get().getData();
        JsonObject appInfoObj = brainDataEntity.get().getAppInfo();
        RemoteViews views = MetroDynamicRemoteViewsFactory
            .buildRemoteViews(context, brainDataEntity.get(), data, appInfoObj);
        // 通过AppWidgetManager更新桌面卡片
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        LogUtil.info(TAG, "onUpdate origin");
    }

    /**
     * Handles each widget id in turn. The outer bundle is keyed by the id as a string (for
     * example, id 42 is read with bundle.getBundle("42")), and its nested customBundle carries the
     * businessId.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds,
        Bundle bundle) {
        LogUtil.info(TAG, "onUpdate:" + appWidgetIds.length);
        for (int appWidgetId : appWidgetIds) {
            Bundle extras = bundle.getBundle(String.valueOf(appWidgetId));
            // A missing per-id bundle, instanceId or customBundle skips only that widget, and the
            // loop moves on to the next id.
            if (extras == null) {
                LogUtil.info(TAG, "bundle is null");
                continue;
            }
            String instanceId = extras.getString("instanceId");
            if (instanceId == null) {
                LogUtil.info(TAG, "instanceId is null");
                continue;
            }
            Bundle customBundle = extras.getBundle("customBundle");
            if (customBundle == null) {
                LogUtil.info(TAG, "customBundle is null");
                continue;
            }
            // businessId is not null-checked here; it goes straight to the cache lookup in
            // updateAppWidget.
            String businessId = customBundle.getString("businessId");
            LogUtil.info(TAG, "businessId:%s", businessId);
            updateAppWidget(context, appWidgetManager, appWidgetId, businessId);
        }
    }

    @Override
    public void onEnabled(Context context) {
        LogUtil.info(TAG, "onEnabled");
    }

    @Override
    public void onDisabled(Context context) {
        LogUtil.info(TAG, "onDisabled");
    }
}
