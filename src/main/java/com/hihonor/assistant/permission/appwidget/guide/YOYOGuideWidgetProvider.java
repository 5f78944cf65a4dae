/*
 * Provides the permission guide home-screen widget. Each update builds fresh RemoteViews for every
 * widget id. From API 31 this is one size-mapped view holding both the 2x2 and 2x4 layouts; below
 * that it is a single layout picked by is2x2Provider, which the subclasses settle. When dynamic
 * interaction is supported, capsule data with a guide icon and text is attached before the view is
 * pushed, and tapping either layout's background opens the assistant agreement activity.
 */
package com.hihonor.assistant.permission.appwidget.guide;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.SizeF;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;

import com.hihonor.android.app.CapsuleData;
import com.hihonor.android.widget.RemoteViewsEx;
import com.hihonor.assistant.R;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;

public class YOYOGuideWidgetProvider extends AppWidgetProvider {
    private static final String TAG = "YOYOGuideWidgetProvider";

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        LogUtil.info(TAG, getClass().getSimpleName() + " on onUpdate");
        for (int appWidgetId : appWidgetIds) {
            RemoteViews createView;
            // Building RemoteViews from a size map needs API 31, so older releases fall back to
            // one fixed layout.
            if (Build.VERSION.SDK_INT >= 31) {
                createView = createView(context);
            } else {
                createView = createSingleViews(context);
            }
            if (YoYoInteractionUtils.isSupportDynamic()) {
                CapsuleData capsuleData = new CapsuleData();
                capsuleData.setIcon("permission_guide_capsule", "permission_guide_capsule");
                capsuleData.setMainContent(new String[]{ContextUtils.getContext().getString(R.string.yoyo_notification_guide_text)});
                RemoteViewsEx.setHnExtraData(createView, capsuleData);
            }
            appWidgetManager.updateAppWidget(appWidgetId, createView);
        }
    }

    @RequiresApi(api = 31)
    private RemoteViews createView(Context context) {
        RemoteViews create2x2View = create2x2View(context);
        RemoteViews create2x4View = create2x4View(context);
        HashMap<SizeF, RemoteViews> hashMap = new HashMap<>();
        // Keys are sizes in dp, 110x110 for the 2x2 layout and 250x110 for the 2x4 one, and the
        // host chooses among them by the widget's current size.
        hashMap.put(new SizeF(110.0f, 110.0f), create2x2View);
        hashMap.put(new SizeF(250.0f, 110.0f), create2x4View);
        return new RemoteViews(hashMap);
    }

    private RemoteViews createSingleViews(Context context) {
        if (is2x2Provider()) {
            return create2x2View(context);
        }
        return create2x4View(context);
    }

    private RemoteViews create2x2View(Context context) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.assistant_guide_2x2);
        fillClickEvent(context, remoteViews);
        return remoteViews;
    }

    private RemoteViews create2x4View(Context context) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.assistant_guide_2x4);
        fillClickEvent(context, remoteViews);
        return remoteViews;
    }

    private void fillClickEvent(Context context, RemoteViews remoteViews) {
        remoteViews.setOnClickPendingIntent(R.id.yoyo_guide_bg, getClickPendingIntent(context));
    }

    /**
     * Request code 0 with FLAG_UPDATE_CURRENT makes every call resolve to the same PendingIntent,
     * refreshed in place; FLAG_IMMUTABLE states the mutability that apps targeting API 31 or later
     * must declare.
     */
    private PendingIntent getClickPendingIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
        intent.setClassName(context, "com.hihonor.assistant.setting.activities.YoYoAssistantAgreementActivity");
        return PendingIntent.getActivity(ContextUtils.getContext(), 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Returns true here, so the base class and the 2x2 subclass use the 2x2 layout below API 31;
     * the 2x4 subclass overrides it.
     */
    public boolean is2x2Provider() {
        return true;
    }
}
