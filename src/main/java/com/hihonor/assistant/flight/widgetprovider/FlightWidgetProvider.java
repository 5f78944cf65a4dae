/*
 * Draws the static flight widget. Each update inflates flight_widget_layout for every id, with no
 * per-flight data, and makes the ll_flight_widget view open FlightWidgetJumpActivity. onReceive
 * drops null arguments and otherwise defers to the base class.
 */
package com.hihonor.assistant.flight.widgetprovider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.hihonor.assistant.R;
import com.hihonor.assistant.flight.FlightWidgetJumpActivity;
import com.hihonor.assistant.utils.LogUtil;

/**
 * 桌面widget上卡片实现类
 */
public class FlightWidgetProvider extends AppWidgetProvider {
    public static final String TAG = "FlightWidgetProvider";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Null arguments return before super, so neither the base dispatch nor the log runs.
        if (intent == null || context == null) {
            LogUtil.warn(TAG, "intent or context is null");
            return;
        }
        super.onReceive(context, intent);
        LogUtil.info(TAG, "onReceive ACTION:" + intent.getAction());
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // 更新widget卡片
        for (int i = 0; i < appWidgetIds.length; i++) {
            int appWidgetId = appWidgetIds[i];
            LogUtil.info(TAG, "appWidgetId:" + appWidgetId);
            // Every id uses request code 0 and an equal intent, so the system returns one shared
            // PendingIntent rather than one per widget.
            Intent actionIntent = new Intent(context, FlightWidgetJumpActivity.class);
            PendingIntent pendingUpdate;
            // From Android 12 a PendingIntent must declare its mutability, and FLAG_IMMUTABLE does
            // that. Below it the intent is reusable and can be sent on every tap.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingUpdate = PendingIntent.getActivity(context, 0, actionIntent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingUpdate = PendingIntent.getActivity(context, 0, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            // The views are rebuilt whole on each update, so nothing from earlier content carries
            // over.
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.flight_widget_layout);
            views.setOnClickPendingIntent(R.id.ll_flight_widget, pendingUpdate);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }
}
