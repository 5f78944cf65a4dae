package com.hihonor.assistant.recommend.provider;

import android.appwidget.AppWidgetProvider;

/**
 * The WidgetProvider
 *
 */
public class Recommend22WidgetProvider extends AppWidgetProvider {
}
