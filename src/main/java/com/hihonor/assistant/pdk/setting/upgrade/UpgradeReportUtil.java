/*
 * Sends HiAnalytics events for the agreement upgrade flow: notification push result, deletion,
 * click area, and the choices in the first and second dialogs. Each event also carries the stored
 * agreed version and the current user agreement version. The nested annotation types serve only as
 * holders of the allowed string values.
 */
package com.hihonor.assistant.pdk.setting.upgrade;

import androidx.annotation.NonNull;

import com.hihonor.assistant.pdk.setting.utils.NotificationUtil;
import com.hihonor.assistant.pdk.setting.utils.UpgradeUtil;
import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.utils.LogUtil;

/**
 * Notification、First Dialog、Second Dialog 的上报
 */
public class UpgradeReportUtil {
    private static final String TAG = "UpgradeReportUtil";

    /**
     * Event ids in order of use: push, delete, click, first dialog, second dialog.
     */
    private static final String ID_881600133 = "881600133";

    private static final String ID_881600134 = "881600134";

    private static final String ID_881600135 = "881600135";

    private static final String ID_881600136 = "881600136";

    private static final String ID_881600137 = "881600137";

    private static final String PUSH_RESULT = "push_result";

    private static final String FAIL_REASON = "fail_reason";

    private static final String AGREED_VERSION = "agreed_version";

    private static final String CURRENT_VERSION = "current_version";

    private static final String CLICK_AREA = "click_area";

    private static final String AGREEMENT_COMFIRM = "agreement_comfirm";

    private static final String SECOND_AGREEMENT_COMFIRM = "second_agreement_comfirm";

    /**
     * Notification失败原因
     */
    public @interface NotificationFailReason {
        /**
         * app开关未打开
         */
        String AppNotificationClose = "0";

        /**
         * app通道未打开
         */
        String ChannelNotificationClose = "1";
    }

    /**
     * 上报点击区域：点击内容区，点击按钮
     */
    public @interface ClickArea {
        /**
         * 点击正文区域
         */
        String CONTENT = "content";

        /**
         * 点击了“详情”
         */
        String DETAIL = "detail";

        /**
         * 点击了“接受”
         */
        String ACCEPT = "accept";
    }

    /**
     * 上报 协议点击动作：点击接受，点击取消
     */
    public @interface DialogOperate {
        /**
         * 点击了“接受”
         */
        String ACCEPT = "accept";

        /**
         * 点击了“取消”
         */
        String CANCEL = "cancel";
    }

    /**
     * 上报Notification推送结果
     *
     * @param channelId channelId
     */
    public static void reportPushNotification(String channelId) {
        boolean notificationSwitchOn = NotificationUtil.isNotificationEnable();
        boolean channelSwitchOn = NotificationUtil.channelSwitch(channelId);
        LogUtil.info(TAG, "notificationEnable : " + notificationSwitchOn + " , channelSwitch: " + channelSwitchOn);
        // push_result is "success" only when both switches are on. In that case fail_reason is the
        // empty string.
        ReportBuilders.newHiAnalyticsBuilder(ID_881600133).putString(PUSH_RESULT,
            (notificationSwitchOn && channelSwitchOn) ? "success" : "fail").putString(FAIL_REASON,
            getFailReason(notificationSwitchOn, channelSwitchOn)).putString(AGREED_VERSION,
            UpgradeUtil.getAgreedVersion()).putString(CURRENT_VERSION,
            UpgradeUtil.getCurrentUserAgreementVersion()).build().report();
    }

    /**
     * 上报Notification删除事件
     */
    public static void reportDeleteNotification() {
        // A deletion is reported without checking the notification switches.
        ReportBuilders.newHiAnalyticsBuilder(ID_881600134).putString(AGREED_VERSION,
            UpgradeUtil.getAgreedVersion()).putString(CURRENT_VERSION,
            UpgradeUtil.getCurrentUserAgreementVersion()).build().report();
    }

    /**
     * 上报Notification点击事件
     *
     * @param area ClickArea
     */
    public static void reportClickNotification(@ClickArea String area) {
        // area may be null when the click broadcast carried no click-area extra.
        ReportBuilders.newHiAnalyticsBuilder(ID_881600135).putString(CLICK_AREA,
            area).putString(AGREED_VERSION, UpgradeUtil.getAgreedVersion()).putString(CURRENT_VERSION,
            UpgradeUtil.getCurrentUserAgreementVersion()).build().report();
    }

    /**
     * 上报第一次弹窗操作
     *
     * @param operate DialogOperate
     */
    public static void reportDialog1OperResult(@DialogOperate String operate) {
        // The first-dialog and second-dialog events differ only in event id and operation key.
        ReportBuilders.newHiAnalyticsBuilder(ID_881600136).putString(AGREEMENT_COMFIRM,
            operate).putString(AGREED_VERSION, UpgradeUtil.getAgreedVersion()).putString(CURRENT_VERSION,
            UpgradeUtil.getCurrentUserAgreementVersion()).build().report();
    }

    /**
     * 上报第二次弹窗操作
     *
     * @param operate DialogOperate
     */
    public static void reportDialog2OperResult(@DialogOperate String operate) {
        ReportBuilders.newHiAnalyticsBuilder(ID_881600137).putString(SECOND_AGREEMENT_COMFIRM,
            operate).putString(AGREED_VERSION, UpgradeUtil.getAgreedVersion()).putString(CURRENT_VERSION,
            UpgradeUtil.getCurrentUserAgreementVersion()).build().report();
    }

    /**
     * Notification失败原因
     *
     * @param notificationSwitchOn Notification是否打开
     * @param channelSwitchOn Channel是否打开
     * @return NotificationFailReason
     */
    @NonNull
    private static String getFailReason(boolean notificationSwitchOn, boolean channelSwitchOn) {
        // App notifications off gives "0" whatever the channel state. App on with the channel off
        // gives "1". Both on gives "".
        return !notificationSwitchOn
            ? NotificationFailReason.AppNotificationClose
            : (!channelSwitchOn ? NotificationFailReason.ChannelNotificationClose : "");
    }
}
