/*
 * Receives widget and notification broadcasts and routes each one by its action string. Widget
 * item clicks go to AssistantAppWidgetManager. Notification clicks and deletions become events
 * posted on the shared event bus, together with the businessId extra. Card state changes (UI mode,
 * display failure, locale, APK update) are sent to both the first-party and third-party widget
 * managers, while exposure refresh goes only to the third-party one. A generic card event carries
 * its real action in a childAction extra, and handleCardEvent dispatches it over the same card
 * cases.
 */
package com.hihonor.assistant.manager.appwidgetmgr;

import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.assistant.eventbus.AppInstallMsgEvent;
import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.eventbus.NotificationClickEvent;
import com.hihonor.assistant.eventbus.NotificationUserDeleteEvent;
import com.hihonor.assistant.third.manager.appwidgetmgr.ThirdAssistantAppWidgetManager;
import com.hihonor.assistant.utils.LogUtil;

/**
 * Handler the requests from the AppWidgetServices <br/>
 */
public class AssistantAppWidgetProvider extends AppWidgetProvider {
    private static final String TAG = "AssistantAppWidgetProvider";
    private static final int DEF_WIDGET_ID = -1;

    private AssistantAppWidgetManager mAssistantAppWidgetManager = AssistantAppWidgetManager.getInstance();
    private ThirdAssistantAppWidgetManager mThirdAssistantAppWidgetManager =
            ThirdAssistantAppWidgetManager.getInstance();
    /**
     * Holds the extras of the broadcast being handled. It is set from each incoming intent in
     * onReceive and reset to null after any case that breaks out of the switch.
     */
    private Bundle mWidgetExtras;

    @Override
    public void onReceive(Context context, Intent intent) {
        // This check runs before super.onReceive, so the base AppWidgetProvider never receives a
        // null intent.
        if (intent == null) {
            LogUtil.warn(TAG, "receive click event,but intent is null");
            return;
        }
        // The base class dispatches the standard app widget broadcasts; the custom actions below
        // are handled in addition to that.
        super.onReceive(context, intent);
        String action = null;

        // Reading the extras or action can throw, for example when the bundle cannot be
        // unparcelled. Such failures are only logged, and the null checks below decide whether to
        // continue.
        try {
            mWidgetExtras = intent.getExtras();
            action = intent.getAction();
        } catch (ClassCastException | IllegalArgumentException e) {
            LogUtil.error(TAG, "onReceive : Exception");
        }

        // Every action needs a non-null extras bundle to proceed, including the notification
        // actions that pass the whole intent on.
        if (mWidgetExtras == null) {
            LogUtil.warn(TAG, "receive click event,but extras is null");
            return;
        }

        if (action == null) {
            LogUtil.warn(TAG, "unexpected action: " + action);
            return;
        }

        // Defaults to an empty business id if reading the extra throws. If the extra is simply
        // absent, getStringExtra returns null, and that null is passed on to the event.
        String notificationType = "";
        switch (action) {
            case "com.hihonor.assistant.appwidget.action.ITEM_CLICK":
            case "com.hihonor.assistant.appwidget.action.ITEM_BUTTON":
                LogUtil.info(TAG, "handleClickEvent appwidget");
                mAssistantAppWidgetManager.handleClickEvent(mWidgetExtras);
                break;
            case "com.hihonor.assistant.notification.action.ITEM_CLICK":
                LogUtil.info(TAG, "handle notification click event");
                try {
                    notificationType = intent.getStringExtra("businessId");
                } catch (ClassCastException | IllegalArgumentException e) {
                    LogUtil.error(TAG, "businessId : " + "Exception");
                }
                // The raw intent is posted along with the business id so that subscribers can read
                // further extras themselves.
                NotificationClickEvent metaInfouestEvent = new NotificationClickEvent(notificationType, intent);
                EventBusInstance.getInstance().post(metaInfouestEvent);
                break;
            case "com.hihonor.assistant.notification.action.DELETE_NOTIFICATION":
                LogUtil.info(TAG, "handle notification DELETE_ACTION");
                try {
                    notificationType = intent.getStringExtra("businessId");
                } catch (ClassCastException | IllegalArgumentException e) {
                    LogUtil.error(TAG, "businessId : " + "Exception");
                }
                NotificationUserDeleteEvent deleteEvent = new NotificationUserDeleteEvent(notificationType, intent);
                EventBusInstance.getInstance().post(deleteEvent);
                break;

            // Card-state actions go to both managers so that first-party and third-party widgets
            // each react.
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

            case "com.hihonor.assistant.cardmgr.action.CARD_LOCALE_CHANGED":
                LogUtil.info(TAG, "handle notification LOCALE_CHANGED_ACTION");
                mAssistantAppWidgetManager.onLocaleChanged(intent);
                mThirdAssistantAppWidgetManager.onLocaleChanged(intent);
                break;

            case "com.hihonor.assistant.cardmgr.action.CARD_APK_UPDATE":
                LogUtil.info(TAG, "handle notification CARD_APK_UPDATE_ACTION");
                mAssistantAppWidgetManager.onApkUpgrade(intent);
                mThirdAssistantAppWidgetManager.onApkUpgrade(intent);
                break;

            // Exposure refresh is handled only by the third-party manager.
            case "com.hihonor.assistant.cardmgr.action.CARD_EXPOSURE_REFRESH":
                LogUtil.info(TAG, "handle notification CARD_EXPOSURE_REFRESH_ACTION");
                mThirdAssistantAppWidgetManager.onCardExposureRefresh(intent);
                break;

            case "com.hihonor.assistant.sys.action.PACKAGE_ADDED":
                LogUtil.info(TAG, "handle notification UME_INSTALL_ACTION");
                EventBusInstance.getInstance().post(new AppInstallMsgEvent(intent));
                break;

            // The concrete action is carried in the childAction extra. This branch returns right
            // after dispatch instead of breaking.
            case "com.hihonor.assistant.action.CARD_EVENT":
                handleCardEvent(intent, action);
                return;

            default:
                LogUtil.warn(TAG, "unexpected action: " + action);
                return;
        }
        // Reached only after a case that breaks; the default branch and the CARD_EVENT branch
        // return before this line.
        mWidgetExtras = null;
    }

    /**
     * Repeats the card-state cases of onReceive for actions wrapped in a CARD_EVENT broadcast.
     * Widget click, notification and PACKAGE_ADDED actions have no case here and reach default. A
     * missing or empty childAction is ignored.
     */
    private void handleCardEvent(Intent intent, String action) {
        String childAction = intent.getStringExtra("childAction");
        if (TextUtils.isEmpty(childAction)) {
            LogUtil.warn(TAG, "receive childAction is null");
            return;
        }
        switch (childAction) {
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

            case "com.hihonor.assistant.cardmgr.action.CARD_LOCALE_CHANGED":
                LogUtil.info(TAG, "handle notification LOCALE_CHANGED_ACTION");
                mAssistantAppWidgetManager.onLocaleChanged(intent);
                mThirdAssistantAppWidgetManager.onLocaleChanged(intent);
                break;

            case "com.hihonor.assistant.cardmgr.action.CARD_APK_UPDATE":
                LogUtil.info(TAG, "handle notification CARD_APK_UPDATE_ACTION");
                mAssistantAppWidgetManager.onApkUpgrade(intent);
                mThirdAssistantAppWidgetManager.onApkUpgrade(intent);
                break;

            case "com.hihonor.assistant.cardmgr.action.CARD_EXPOSURE_REFRESH":
                LogUtil.info(TAG, "handle notification CARD_EXPOSURE_REFRESH_ACTION");
                mThirdAssistantAppWidgetManager.onCardExposureRefresh(intent);
                break;

            default:
                // Logs the outer action rather than the unrecognised childAction.
                LogUtil.warn(TAG, "unexpected action: " + action);
        }
    }
}
