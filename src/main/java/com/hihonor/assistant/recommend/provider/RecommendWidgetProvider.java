/*
 * Widget broadcast receiver that, beyond the default AppWidgetProvider handling, reacts to system
 * locale changes. On a locale change it re-initialises RecommendManager and notifies it and
 * RecommendUtils.notifyWear. It does this only when IaUtils reports the current user id as 0.
 */
package com.hihonor.assistant.recommend.provider;

import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import com.hihonor.android.os.UserHandleEx;
import com.hihonor.assistant.recommend.business.RecommendManager;
import com.hihonor.assistant.recommend.utils.RecommendUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;

/**
 * The WidgetProvider
 *
 */
public class RecommendWidgetProvider extends AppWidgetProvider {
    public static final String TAG = "RecommendWidgetProvider";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Checked before super.onReceive so a null context or intent never reaches the base class.
        if (intent == null || context == null) {
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "intent or context is null");
            }
            return;
        }
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "onReceive ACTION:" + action);
        }
        if (action == null) {
            return;
        }
        if (action.equals(Intent.ACTION_LOCALE_CHANGED)) {
            int currentUserId = IaUtils.getCurrentUser(context);
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG,
                        "currentUserId = " + currentUserId + " , processUserId = " + UserHandleEx
                                .myUserId());
            }
            // Users other than 0, for example user 10, skip the refresh; the debug log shows both
            // that id and this process's user id.
            if (currentUserId == 0) {
                RecommendManager.getInstance().init(context.getApplicationContext());
                RecommendManager.getInstance().notifyLocalChanged();
                RecommendUtils.notifyWear();
            }
        }
    }
}
