/*
 * Refreshes dynamic taxi widgets. For each widget id in an update, it looks up that id's option
 * bundle and takes the instance id, plus the business id from the custom bundle, then rebuilds the
 * views from the stored taxi data. updateAppWidget is public and static, so a single widget can be
 * refreshed without going through onUpdate.
 */
package com.hihonor.assistant.taxi.business.appwidget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;

import com.hihonor.android.appwidget.HnAppWidgetProvider;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.taxi.business.factory.TaxiDynamicRemoteViewsFactory;
import com.hihonor.assistant.taxi.model.TaxiCardData;
import com.hihonor.assistant.taxi.utils.LogUtil;
import com.hihonor.assistant.taxi.utils.TaxiDataHelper;

/**
 * provider
 */
public class TaxiDynamicWidgetProvider extends HnAppWidgetProvider {
    public static final String TAG = "TaxiDynamicWidgetProvider";

    @RequiresApi(api = Build.VERSION_CODES.S)
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds,
                         Bundle appWidgetOptions) {
        LogUtil.info(TAG, "start onUpdate");
        for (int appWidgetId : appWidgetIds) {
            // Options are keyed by the widget id as a string, so widget 42 reads the bundle under
            // "42"; ids without a bundle, or without a customBundle, are skipped.
            Bundle bundleForId = appWidgetOptions.getBundle(String.valueOf(appWidgetId));
            if (null == bundleForId) {
                continue;
            }

            String instanceId = bundleForId.getString("instanceId");
            Bundle customBundle = bundleForId.getBundle("customBundle");
            if (null != customBundle) {
                String businessId = customBundle.getString("businessId", "");
                updateAppWidget(context, appWidgetManager, appWidgetId,
                        instanceId, businessId);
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

    @Override
    public void onDeleted(Context context, int[] widgetIds) {
        super.onDeleted(context, widgetIds);
        LogUtil.info(TAG, "onDeleted");
    }

    @RequiresApi(api = Build.VERSION_CODES.S)
    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                       int appWidgetId, String instanceId, String businessId) {
        LogUtil.info(TAG, "updateAppWidget, businessId:%s", businessId);
        // A missing entry gives a null entity, and when there is no taxi data the widget is left
        // as it was.
        BrainDataEntity brainData = TaxiDataHelper.getBrainDataEntity(businessId).orElse(null);
        TaxiCardData taxiCardData = TaxiDataHelper.getTaxiData(brainData);
        if (taxiCardData == null) {
            LogUtil.warn(TAG, "taxiData is empty, " + instanceId);
            return;
        }

        // The instance id is set on the card data before the views are built from it, together
        // with the entry's end and receive times.
        taxiCardData.setDynamicInstanceId(instanceId);
        RemoteViews remoteViews = TaxiDynamicRemoteViewsFactory.buildRemoteViews(context,
                taxiCardData, brainData.getEndTime(), brainData.getReceiveTime());
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }
}
