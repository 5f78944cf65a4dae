/*
 * Refreshes placed dynamic navigation widgets. onUpdate looks up each widget's options in the clip
 * bundle, using the widget id as a string key, then takes the instance id and the businessId from
 * the nested custom bundle. updateAppWidget loads the stored brain data for that business and
 * writes the instance id onto the navigation data. It then pushes views built by
 * NavigationDynamicRemoteViewsFactory together with a bitmap from NavigationBitmapUtil. The
 * enable, disable and delete callbacks only log and delegate.
 */
package com.hihonor.assistant.navigation.business.appwidget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;

import com.hihonor.android.appwidget.HnAppWidgetProvider;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.navigation.business.factory.NavigationDynamicRemoteViewsFactory;
import com.hihonor.assistant.navigation.model.NavigationCardData;
import com.hihonor.assistant.navigation.utils.LogUtil;
import com.hihonor.assistant.navigation.utils.NavigationBitmapUtil;
import com.hihonor.assistant.navigation.utils.NavigationDataHelper;

import java.util.Optional;

public class NavigationDynamicWidgetProvider extends HnAppWidgetProvider {

    public static final String TAG = "NavigationDynamicWidgetProvider";

    @RequiresApi(api = Build.VERSION_CODES.S)
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, Bundle widgetClipBundle) {

        LogUtil.info(TAG, "onUpdate");
        // Without the clip bundle no widget can be matched to its data, so the whole update is
        // dropped.
        if (null == widgetClipBundle) {
            LogUtil.warn(TAG, "onUpdate widgetClipBundle is null");
            return;
        }
        for (int appWidgetId : appWidgetIds) {
            // Options are keyed by the decimal text of the widget id; for example, widget 42 is
            // looked up under "42".
            Bundle options = widgetClipBundle.getBundle(String.valueOf(appWidgetId));
            if (options == null) {
                LogUtil.info(TAG, "onUpdate appWidgetId:%s options is null", appWidgetId);
                continue;
            }
            String instanceId = options.getString("instanceId");
            BaseBundle customBundle = options.getBundle("customBundle");
            // A widget that lacks options or a custom bundle is skipped and keeps its current
            // views, while the remaining ids are still processed.
            if (customBundle == null) {
                LogUtil.info(TAG, "onUpdate appWidgetId:%s customBundle is null", appWidgetId);
                continue;
            }
            // A missing businessId becomes "", which is then passed on for the data lookup.
            String businessId = customBundle.getString("businessId", "");
            updateAppWidget(context, appWidgetManager, appWidgetId, instanceId, businessId);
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

    /**
     * Static, so it can push an update outside onUpdate. It needs API S because the factory builds
     * size-mapped RemoteViews.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId, String instanceId, String businessId) {
        LogUtil.info(TAG, "updateAppWidget, instanceId:%s, businessId:%s", instanceId, businessId);
        Optional<BrainDataEntity> brainDataOpt = NavigationDataHelper.getBrainDataEntity(businessId);
        // An empty Optional is passed on as null. If no navigation data results, the widget is
        // left untouched.
        NavigationCardData navigationData = NavigationDataHelper.getNavigationData(brainDataOpt.orElse(null));
        if (navigationData == null) {
            LogUtil.warn(TAG, "navigationData is empty, " + instanceId);
            return;
        }
        // The instance id from the widget options is stored on the card data before the views are
        // built from it.
        navigationData.setDynamicInstanceId(instanceId);
        RemoteViews remoteView = NavigationDynamicRemoteViewsFactory.buildRemoteViews(context, navigationData, NavigationBitmapUtil.getBitmap(navigationData));
        appWidgetManager.updateAppWidget(appWidgetId, remoteView);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        LogUtil.info(TAG, "onDeleted");
        super.onDeleted(context, appWidgetIds);
    }
}
