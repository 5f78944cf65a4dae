/*
 * A widget broadcast receiver that acts only on locale changes, telling CardSortManager that card
 * locale data changed. Other actions get only the base AppWidgetProvider handling.
 */
package com.hihonor.assistant.cardsortmgr.widget;

import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import com.hihonor.android.os.UserHandleEx;
import com.hihonor.assistant.cardsortmgr.CardSortManager;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.utils.IaUtils;

/**
 * 卡片变化事件广播接收器
 */
public class CardManagerWidgetProvider extends AppWidgetProvider {
    public static final String TAG = "CardManagerWidgetProvider";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class dispatches the standard widget actions before the locale check runs.
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (LogUtils.isDebuggable()) {
            LogUtils.debug(TAG, "onReceive ACTION:" + action + " " + intent.getDataString());
        }
        if (action == null) {
            return;
        }

        if (action.equals(Intent.ACTION_LOCALE_CHANGED)) {
            int currentUserId = IaUtils.getCurrentUser(context);
            if (LogUtils.isDebuggable()) {
                LogUtils.debug(TAG, "currentUserId = " + currentUserId + " , processUserId = " + UserHandleEx.myUserId());
            }
            // A current user of -1 is not treated as a mismatch, so the notification goes ahead.
            // Otherwise a process whose user differs from the current user returns without
            // notifying.
            if (currentUserId != -1 && currentUserId != UserHandleEx.myUserId()) {
                return;
            }
            CardSortManager.getInstance().notifyCardsLocalChanged();
        }
    }
}
