/*
 * Same flow as the full-size flight widget, but it inflates flight_widget_small_layout. Every id
 * gets a fresh RemoteViews whose ll_flight_widget view opens FlightWidgetJumpActivity.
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
 *
 */
public class FlightWidgetSmallProvider extends AppWidgetProvider {
    public static final String TAG = "FlightWidgetSmallProvider";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Null arguments return before super, so no broadcast is dispatched for them.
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
            // All ids share request code 0 and an equal intent, so they end up with the same
            // PendingIntent.
            Intent actionIntent = new Intent(context, FlightWidgetJumpActivity.class);
            PendingIntent pendingUpdate;
            // Android 12 and later require an explicit mutability flag on a PendingIntent. Earlier
            // versions use no extra flag, so the card can be tapped repeatedly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingUpdate = PendingIntent.getActivity(context, 0, actionIntent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                // With flag 0, an existing PendingIntent that has the same request code and intent
                // is returned as it is.
                pendingUpdate = PendingIntent.getActivity(context, 0, actionIntent, 0);
            }
            // The small layout is the only difference from the full-size provider. The click
            // target id is the same.
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.flight_widget_small_layout);
            views.setOnClickPendingIntent(R.id.ll_flight_widget, pendingUpdate);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }
}
