/*
 * Renders dynamic takeout cards for the widget host. onUpdate reads each widget's option bundle,
 * keyed by the widget id as text, and takes the instance id and the business id from its
 * "customBundle". updateAppWidget loads the cached entity for that business id, rejects it unless
 * card text is present, and stamps the instance id on the data. It then builds the views and
 * pushes them to AppWidgetManager.
 */
package com.hihonor.assistant.takeout.business.appwidget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;

import com.hihonor.android.appwidget.HnAppWidgetProvider;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.takeout.business.factory.TakeoutDynamicRemoteViewsFactory;
import com.hihonor.assistant.takeout.model.TakeoutCardData;
import com.hihonor.assistant.takeout.utils.LogUtil;
import com.hihonor.assistant.takeout.utils.TakeoutDataHelper;

/**
 * 外卖动态卡片渲染相关接口
 */
public class TakeoutDynamicWidgetProvider extends HnAppWidgetProvider {
    public static final String TAG = "TakeoutDynamicWidgetProvider";

    @RequiresApi(api = Build.VERSION_CODES.S)
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds,
            Bundle appWidgetOptionsMap) {
        LogUtil.info(TAG, "onUpdate");
        for (int appWidgetId : appWidgetIds) {
            // A widget with no option bundle or no "customBundle" is skipped, so its current
            // content stays unchanged.
            Bundle bundle = appWidgetOptionsMap.getBundle(String.valueOf(appWidgetId));
            if (bundle != null) {
                String instanceId = bundle.getString("instanceId");
                BaseBundle customBundle = bundle.getBundle("customBundle");
                if (customBundle != null) {
                    updateAppWidget(context, appWidgetManager, appWidgetId, instanceId,
                            customBundle.getString("businessId", ""));
                }
            }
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

    @RequiresApi(api = Build.VERSION_CODES.S)
    public static void updateAppWidget(final Context context, AppWidgetManager appWidgetManager,
            int appWidgetId, String instanceId, String businessId) {
        LogUtil.info(TAG, "updateAppWidget, instanceId:%s, businessId:%s", instanceId, businessId);
        BrainDataEntity cache = TakeoutDataHelper.getBrainDataEntity(businessId).orElse(null);
        TakeoutCardData takeoutData = TakeoutDataHelper.getTakeoutData(cache);
        // A missing cache, parsed data, common card bean or card text each stops the update before
        // anything is pushed.
        if (cache == null || takeoutData == null || takeoutData.getCommonCardBean() == null
                || takeoutData.getCommonCardBean().getCardText() == null) {
            LogUtil.warn(TAG, "takeoutData is empty, " + instanceId);
            return;
        }

        // The instance id from the host is set on the data before the factory builds the views
        // from it.
        takeoutData.setDynamicInstanceId(instanceId);
        RemoteViews rv = TakeoutDynamicRemoteViewsFactory.buildRemoteViews(context, takeoutData, cache);
        appWidgetManager.updateAppWidget(appWidgetId, rv);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        LogUtil.info(TAG, "onDeleted");
        super.onDeleted(context, appWidgetIds);
    }
}
