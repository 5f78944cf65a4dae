/*
 * Pushes card data from the shared BrainDataCacheManager cache to app widgets. The Bundle overload
 * of onUpdate reads, for each widget id, a sub-bundle keyed by that id, checks for its instanceId
 * and customBundle, and passes the customBundle's businessId to updateAppWidget. updateAppWidget
 * looks that business up in the cache. When dynamic display is supported, it attaches watch data
 * built by ChargeDynamicCardUtil to a new RemoteViews before pushing it. The other callbacks only
 * delegate to the base class and log.
 */
package com.hihonor.assistant.charge.appwidget;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.hihonor.android.appwidget.HnAppWidgetProvider;
import com.hihonor.android.interaction.model.AppClipData;
import com.hihonor.android.widget.RemoteViewsEx;
import com.hihonor.assistant.charge.utils.ChargeDynamicCardUtil;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Optional;

/**
 * 息屏电量卡
 */
public class ChargeDynamicWidgetProvider extends HnAppWidgetProvider {

    public static final String TAG = "ChargeDynamicWidgetProvider";

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        LogUtil.info(TAG, "onReceive");
    }

    @SuppressLint("RemoteViewLayout")
    public final void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                 int appWidgetId, String businessId) {
        LogUtil.info(TAG, "updateAppWidget, businessId:%s", businessId);
        // When the cache has no entry for businessId nothing is pushed, so the widget keeps what
        // it last received.
        Optional<BrainDataEntity> brainDataOptional = BrainDataCacheManager.getInstance().get(businessId);
        if (!brainDataOptional.isPresent()) {
            LogUtil.info(TAG, "brainData is null");
            return;
        }

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), Integer.MAX_VALUE);
        // Without dynamic support the RemoteViews is still pushed, but it carries no extra data.
        if (YoYoInteractionUtils.isSupportDynamic()) {
            AppClipData appClipData = new AppClipData();
            appClipData.setWatchData(ChargeDynamicCardUtil.createWatchData(brainDataOptional.get()));
            RemoteViewsEx.setHnExtraData(remoteViews, appClipData);
        }
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    /**
     * This overload does no drawing; card content comes only from the Bundle overload below.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        LogUtil.info(TAG, "onUpdate origin");
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds, Bundle bundle) {
        // Expects bundle to hold one sub-bundle per widget id, keyed by the id's decimal string,
        // e.g. id 42 is read from key "42".
        LogUtil.info(TAG, "onUpdate: %d", appWidgetIds.length);
        for (int appWidgetId : appWidgetIds) {
            Bundle extraBundle = bundle.getBundle(String.valueOf(appWidgetId));
            if (extraBundle == null) {
                LogUtil.warn(TAG, "bundle is null, continue");
                continue;
            }
            // An id whose sub-bundle lacks instanceId or customBundle is skipped, and the loop
            // goes on to the next id without pushing anything for it.
            String instanceId = extraBundle.getString("instanceId");
            if (instanceId == null) {
                LogUtil.info(TAG, "instanceId is null");
                continue;
            }
            BaseBundle customBundle = extraBundle.getBundle("customBundle");
            if (customBundle == null) {
                LogUtil.warn(TAG, "customBundle is null, continue");
                continue;
            }
            // This businessId is the cache key that updateAppWidget reads.
            String businessId = customBundle.getString("businessId");
            LogUtil.info(TAG, "businessId: %s", businessId);
            updateAppWidget(context, appWidgetManager, appWidgetId, businessId);
        }
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        LogUtil.info(TAG, "onEnabled");
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        LogUtil.info(TAG, "onDisabled");
    }
}
