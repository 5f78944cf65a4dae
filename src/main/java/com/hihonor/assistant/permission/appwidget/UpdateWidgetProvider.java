/*
 * Home-screen provider for the update widget. Each onUpdate builds one RemoteViews from the update
 * layout, with background, logo, title and button text, and pushes that same object to every
 * widget id. Tapping the layout sends an item-click broadcast to the assistant's
 * AssistantAppWidgetProvider, tagged with the permission business and the update card-stack
 * business id.
 */
package com.hihonor.assistant.permission.appwidget;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.hihonor.assistant.permission.R;
import com.hihonor.assistant.permission.utils.PermissionUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

public class UpdateWidgetProvider extends AppWidgetProvider {

    private static final String TAG = "UpdateWidgetProvider";

    @SuppressLint("WrongConstant")
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        LogUtil.info(TAG, "on updatewidgetprovider onUpdate");
        RemoteViews remoteViews = getDynamicRemoteViews();
        remoteViews.setOnClickPendingIntent(R.id.update_update_layout, getClickPendingIntent());
        // An empty id array means no widget is updated.
        for (int widgetId : appWidgetIds) {
            appWidgetManager.updateAppWidget(widgetId, remoteViews);
        }
    }

    private RemoteViews getDynamicRemoteViews() {
        RemoteViews views = new RemoteViews(ContextUtils.getContext().getPackageName(), R.layout.update_widget_layout);
        // The mirror check is only logged; the views are built the same way whatever it returns.
        LogUtil.info(TAG, "constructRemoteViewsList isMirror = " + PermissionUtils.isMirrorLanguage());
        views.setInt(R.id.update_update_layout, "setBackgroundResource", R.drawable.best_update_background);
        views.setImageViewResource(R.id.update_logo, R.drawable.yoyo);
        views.setTextViewText(R.id.widget_title_textView, ContextUtils.getContext().getString(R.string.widget_title));
        views.setTextViewText(R.id.update_button, ContextUtils.getContext().getString(R.string.update_now));
        views.setOnClickPendingIntent(R.id.update_update_layout, getClickPendingIntent());
        return views;
    }

    private PendingIntent getClickPendingIntent() {
        // The explicit component means only AssistantAppWidgetProvider in this package gets the
        // broadcast; the business and businessId extras tell it which card was tapped.
        Intent clickIntent = new Intent("com.hihonor.assistant.appwidget.action.ITEM_CLICK");
        clickIntent.putExtra("business", "permission");
        clickIntent.setComponent(
                new ComponentName(ContextUtils.getContext().getPackageName(),
                        "com.hihonor.assistant.manager.appwidgetmgr.AssistantAppWidgetProvider"));
        clickIntent.putExtra("businessId", "yoyo_update_cardstack_launcher");
        // Request code 0 with FLAG_UPDATE_CURRENT maps every call to the same PendingIntent and
        // replaces its extras. FLAG_IMMUTABLE stops the holder from filling in or changing the
        // intent, and apps targeting Android 12 or later must state a mutability flag.
        return PendingIntent.getBroadcast(ContextUtils.getContext(), 0, clickIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
