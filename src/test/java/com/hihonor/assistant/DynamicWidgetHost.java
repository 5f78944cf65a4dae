package com.hihonor.assistant;

import android.appwidget.AppWidgetManager;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The launcher as host of live (dynamic) service widgets: it keeps the views each update pushes instead of
 * inflating them, since those views carry only the maker's extra data (their layout id is Integer.MAX_VALUE,
 * which the host never inflates).
 */
@Implements(AppWidgetManager.class)
public class DynamicWidgetHost extends ShadowAppWidgetManager {
    public static final Map<Integer, RemoteViews> PUSHED = new HashMap<>();

    @Implementation
    @Override
    protected void updateAppWidget(int appWidgetId, RemoteViews views) {
        PUSHED.put(appWidgetId, views);
    }
}
