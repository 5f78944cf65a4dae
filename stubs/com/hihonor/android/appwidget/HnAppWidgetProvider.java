package com.hihonor.android.appwidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the device maker's class HnAppWidgetProvider: an AppWidgetProvider whose update broadcast may also
 * carry per-widget extras (a Bundle under {@link #EXTRA_HN_WIDGET_DATA}, keyed by widget id); such an update goes to
 * the four-argument onUpdate.
 */
public class HnAppWidgetProvider extends AppWidgetProvider {
    /** Extra of an update broadcast holding the per-widget extras. */
    public static final String EXTRA_HN_WIDGET_DATA = "hn_widget_extras";

    public HnAppWidgetProvider() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())
                && intent.hasExtra(EXTRA_HN_WIDGET_DATA)) {
            int[] ids = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
            Bundle extras = intent.getBundleExtra(EXTRA_HN_WIDGET_DATA);
            if (ids != null && ids.length > 0 && extras != null) {
                onUpdate(context, AppWidgetManager.getInstance(context), ids, extras);
                return;
            }
        }
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, Bundle extras) {
    }
}
