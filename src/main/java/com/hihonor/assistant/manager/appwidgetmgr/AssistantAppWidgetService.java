/*
 * Handles the same widget and notification intents as the broadcast receiver, but delivered
 * through startService. Each start intent's action, extras and businessId are read up front and
 * dispatched by handleBroadcastAction to the widget managers or the event bus. Only widget item
 * clicks, notification click and delete, UI mode change, card display failure and exposure refresh
 * are handled; locale, APK update, package and CARD_EVENT actions fall to the default branch.
 * Binding returns null, and every path returns the value of super.onStartCommand.
 */
package com.hihonor.assistant.manager.appwidgetmgr;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.eventbus.NotificationClickEvent;
import com.hihonor.assistant.eventbus.NotificationUserDeleteEvent;
import com.hihonor.assistant.third.manager.appwidgetmgr.ThirdAssistantAppWidgetManager;
import com.hihonor.assistant.utils.LogUtil;

/**
 * AssistantAppWidgetService to handle widget event
 */
public class AssistantAppWidgetService extends Service {
    private static final String TAG = "AssistantAppWidgetService";

    private AssistantAppWidgetManager mAssistantAppWidgetManager = AssistantAppWidgetManager.getInstance();
    private ThirdAssistantAppWidgetManager mThirdAssistantAppWidgetManager =
            ThirdAssistantAppWidgetManager.getInstance();
    private Bundle mWidgetExtras;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes binding unavailable, so work arrives only through onStartCommand.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.info(TAG, "onStartCommand in ");
        // The base Service result is computed first and returned on every path, including the
        // early exits.
        int onStartCommand = super.onStartCommand(intent, flags, startId);
        if (intent == null) {
            LogUtil.warn(TAG, "receive click event,but intent is null");
            return onStartCommand;
        }

        String action = null;
        String notificationType = "";

        // businessId is read for every action, not just the notification ones. A failure reading
        // any of the three values aborts the whole command.
        try {
            mWidgetExtras = intent.getExtras();
            action = intent.getAction();
            notificationType = intent.getStringExtra("businessId");
        } catch (ClassCastException | IllegalArgumentException e) {
            LogUtil.error(TAG, "onReceive intent param : " + "Exception");
            return onStartCommand;
        }

        handleBroadcastAction(intent, action, notificationType);

        return onStartCommand;
    }

    private void handleBroadcastAction(Intent intent, String action, String notificationType) {
        // Extras are required even for actions whose handling does not use them.
        if (mWidgetExtras == null) {
            LogUtil.warn(TAG, "receive click event,but extras is null");
            return;
        }

        if (action == null) {
            LogUtil.warn(TAG, "receive click event,but action is null");
            return;
        }

        switch (action) {
            case "com.hihonor.assistant.appwidget.action.ITEM_CLICK":
            case "com.hihonor.assistant.appwidget.action.ITEM_BUTTON":
                LogUtil.info(TAG, "handleClickEvent appwidget");
                mAssistantAppWidgetManager.handleClickEvent(mWidgetExtras);
                break;
            case "com.hihonor.assistant.notification.action.ITEM_CLICK":
                LogUtil.info(TAG, "handle notification click event");
                // notificationType may be null when the intent has no businessId extra; it is
                // passed on unchanged.
                NotificationClickEvent metaInfoEvent = new NotificationClickEvent(
                        notificationType, intent);
                EventBusInstance.getInstance().post(metaInfoEvent);
                break;
            case "com.hihonor.assistant.notification.action.DELETE_NOTIFICATION":
                LogUtil.info(TAG, "handle notification DELETE_ACTION");
                NotificationUserDeleteEvent deleteEvent = new NotificationUserDeleteEvent(
                        notificationType, intent);
                EventBusInstance.getInstance().post(deleteEvent);
                break;

            case "com.hihonor.assistant.cardmgr.action.CARD_UI_CHANGED":
                LogUtil.info(TAG, "handle notification UI_CHANGED_ACTION");
                mAssistantAppWidgetManager.onUiModeChanged(intent);
                mThirdAssistantAppWidgetManager.onUiModeChanged(intent);
                break;

            case "com.hihonor.assisant.action.CARDSTACK_FAILED":
                LogUtil.info(TAG, "handle notification CARDSTACK_FAILED_ACTION");
                mAssistantAppWidgetManager.onCardDisplayFailed(intent);
                mThirdAssistantAppWidgetManager.onCardDisplayFailed(intent);
                break;

            // Exposure refresh goes only to the third-party manager.
            case "com.hihonor.assistant.cardmgr.action.CARD_EXPOSURE_REFRESH":
                LogUtil.info(TAG, "handle notification CARD_EXPOSURE_REFRESH_ACTION");
                mThirdAssistantAppWidgetManager.onCardExposureRefresh(intent);
                break;

            default:
                LogUtil.warn(TAG, "unexpected action: " + action);
        }
        // Reached after every switch branch, including default, so extras from this command are
        // not kept. The early returns above skip this reset.
        mWidgetExtras = null;
    }
}
