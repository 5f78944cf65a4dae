/*
 * Handles retail-mode updates of new-type train widgets for TrainAppWidgetProvider. Its
 * updateAppWidget queries RomUtil.isRetailMode and does not change the widget's views.
 */
package com.hihonor.assistant.train.business.appwidget;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.utils.RomUtil;

public class RetailNewTrainDynamicDataUtil {
    public static final int MILLISECONDS = 1000;
    public static final String TAG = "RetailNewTrainDynamicDataUtil";

    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId, BrainDataEntity brainDataEntity) {
        RomUtil.isRetailMode();
    }
}
