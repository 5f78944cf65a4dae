/*
 * Fills dynamic home-screen widgets with game card views. onUpdate looks up a nested bundle for
 * each widget id, keyed by the id as a string, and takes its instanceId. updateAppWidget first
 * looks for game data stored under that instanceId. If none is found, it falls back to the entity
 * held by FlashBackManager, then builds RemoteViews through DynamicRemoteViewsFactory and pushes
 * them. The other lifecycle callbacks only log, and onDeleted also calls super.
 */
package com.hihonor.assistant.flashback.appwidget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;

import androidx.annotation.RequiresApi;

import com.hihonor.android.appwidget.HnAppWidgetProvider;
import com.hihonor.assistant.flashback.business.dynamic.DynamicDataHelper;
import com.hihonor.assistant.flashback.business.dynamic.DynamicRemoteViewsFactory;
import com.hihonor.assistant.flashback.model.BrainGameBean;
import com.hihonor.assistant.flashback.util.FlashBackManager;
import com.hihonor.assistant.flashback.util.LogUtil;

import java.util.Optional;

/**
 * 动态卡片widget提供者
 */
public class FlashBackDynamicWidgetProvider extends HnAppWidgetProvider {
    public static final String TAG = "FlashBackDynamicWidgetProvider";

    /**
     * Limited to API level 31 and above, like updateAppWidget, which it calls.
     */
    @RequiresApi(api = VERSION_CODES.S)
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, Bundle bundle) {
        LogUtil.info(TAG, "start onUpdate");
        if (appWidgetIds == null) {
            return;
        }
        for (int id : appWidgetIds) {
            // Widget ids with no nested bundle are skipped, and those widgets keep their current
            // views.
            Bundle b = bundle.getBundle(String.valueOf(id));
            if (b != null) {
                updateAppWidget(context, appWidgetManager, id, b.getString("instanceId"));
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
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        LogUtil.info(TAG, "onDeleted");
    }

    @RequiresApi(api = VERSION_CODES.S)
    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId,
        String instanceId) {
        LogUtil.debug(TAG, "updateAppWidget id : " + appWidgetId + " instanceId = " + instanceId);
        // Lookup order is the instance-specific record first, then the shared entity. A widget
        // whose instance has no stored match still shows the current game.
        Optional<BrainGameBean> brainGameBeanOp = DynamicDataHelper.getBrainGameBean(instanceId);
        if (!brainGameBeanOp.isPresent()) {
            brainGameBeanOp = DynamicDataHelper.getGameData(FlashBackManager.getInstance().getBrainDataEntity());
            if (!brainGameBeanOp.isPresent()) {
                LogUtil.warn(TAG, "instanceId = " + instanceId + ",gameBean is empty");
                return;
            }
        }

        // If the factory returns empty, the widget is left as it was. The call does not fail.
        DynamicRemoteViewsFactory.buildRemoteViews(context, brainGameBeanOp.get())
            .ifPresent(views -> appWidgetManager.updateAppWidget(appWidgetId, views));
    }
}
