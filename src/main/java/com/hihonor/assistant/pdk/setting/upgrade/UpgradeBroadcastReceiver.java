/*
 * Receives the broadcasts that UpgradeNotificationManager attaches to its notifications. A click
 * broadcast carries a sub action and a click area as extras. A click either opens the settings
 * activity with the sub action as its intent action, or accepts the update. Accepting clears
 * notification id 11, restores the agreement and stores the current versions. The status bar is
 * collapsed after every click. Deleting the privacy-only notification records that privacy version
 * as prompted. Deleting either of the other two notifications schedules a delayed reminder job and
 * reports the deletion.
 */
package com.hihonor.assistant.pdk.setting.upgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hihonor.assistant.pdk.setting.utils.UpgradeUtil;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.StatusBarUtil;

/**
 * notification info broadcast receiver
 */
public class UpgradeBroadcastReceiver extends BroadcastReceiver {
    /**
     * sub action extra key
     */
    public static final String  SUB_ACTION = "subAction";

    /**
     * click area extra key
     */
    public static final String CLICK_AREA = "clickArea";

    private static final String TAG = "UpgradeBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        LogUtil.info(TAG, "onReceive: action = " + action);
        if (TextUtils.isEmpty(action)) {
            return;
        }
        // The action is non-empty here, so switching on the String cannot throw.
        switch (action) {
            case UpgradeNotificationManager.ACTION_CLICK_OPERATION:
                String subAction = intent.getStringExtra(SUB_ACTION);
                LogUtil.info(TAG, "onReceive: subAction = " + subAction);
                if (!TextUtils.isEmpty(subAction)) {
                    handleClickSubAction(context, subAction, intent.getStringExtra(CLICK_AREA));
                }
                break;
            case UpgradeNotificationManager.ACTION_DELETE_PRIVACY_UPDATE:
                // Dismissing the privacy-only notification stores the current privacy statement
                // version as prompted and schedules no reminder.
                UpgradeUtil.setPromptedVersion(UpgradeUtil.getCurrentPrivacyStatementVersion());
                break;
            case UpgradeNotificationManager.ACTION_DELETE_UPDATE:
            // Both cases fall through, so dismissing the combined notification or the
            // agreement-only notification is handled the same way.
            case UpgradeNotificationManager.ACTION_DELETE_USER_AGREEMENT_UPDATE:
                UpgradePrompt.getInstance().scheduleUserAgreementUpdateNotification();
                UpgradeReportUtil.reportDeleteNotification();
                break;
            default:
                // do nothing
                break;
        }
    }

    private void handleClickSubAction(Context context, String subAction, String clickArea) {
        // Every sub action except the privacy detail one is reported, including unknown ones. The
        // click area may be null when the extra is absent.
        if (!TextUtils.equals(subAction, UpgradeNotificationManager.SUB_ACTION_SHOW_PRIVACY_STATEMENT_UPDATE_DIALOG)) {
            UpgradeReportUtil.reportClickNotification(clickArea);
        }
        switch (subAction) {
            case UpgradeNotificationManager.SUB_ACTION_SHOW_UPDATE_DIALOG:
            case UpgradeNotificationManager.SUB_ACTION_SHOW_USER_AGREEMENT_UPDATE_DIALOG:
            case UpgradeNotificationManager.SUB_ACTION_SHOW_PRIVACY_STATEMENT_UPDATE_DIALOG:
                startSettingActivity(context, subAction);
                break;
            // The notification is cleared first, then the agreement is re-enabled, then the
            // current user agreement version is stored as agreed.
            case UpgradeNotificationManager.SUB_ACTION_ACCEPT_USER_AGREEMENT_UPDATE:
                UpgradeNotificationManager.clearNotification(UpgradeNotificationManager.NOTIFICATION_ID);
                UpgradeUtil.handleUserAgreementChange(true);
                UpgradeUtil.setAgreedVersion(UpgradeUtil.getCurrentUserAgreementVersion());
                break;
            case UpgradeNotificationManager.SUB_ACTION_ACCEPT_UPDATE:
                UpgradeNotificationManager.clearNotification(UpgradeNotificationManager.NOTIFICATION_ID);
                UpgradeUtil.handleUserAgreementChange(true);
                UpgradeUtil.setAgreedVersion(UpgradeUtil.getCurrentUserAgreementVersion());
                // The combined accept also marks the current privacy statement version as
                // prompted, unlike the agreement-only accept above.
                UpgradeUtil.setPromptedVersion(UpgradeUtil.getCurrentPrivacyStatementVersion());
                break;
            default:
                // do nothing
                break;
        }
        // Runs for every sub action, including unmatched ones.
        StatusBarUtil.collapseStatusBar(context);
    }

    private void startSettingActivity(Context context, String action) {
        LogUtil.info(TAG, "makeActivityPendingIntentBy: action = " + action);
        Class<?> activityClass = null;
        try {
            // The settings activity is resolved by name at run time; a lookup failure is only
            // logged.
            activityClass = Class.forName("com.hihonor.assistant.setting.activities.YoYoAssistantSettingActivity");
        } catch (ClassNotFoundException e) {
            LogUtil.warn(TAG, "makeActivityPendingIntentBy: class error");
        }
        Intent intent = new Intent(context, activityClass);
        // The sub action becomes the activity intent's action.
        intent.setAction(action);
        // NEW_TASK is needed because the start comes from a receiver context, not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityUtil.safeStartActivity(context, intent);
    }
}
