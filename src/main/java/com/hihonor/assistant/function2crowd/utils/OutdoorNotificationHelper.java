/*
 * Builds and posts the outdoor mode's notifications on one channel. Each button is a PendingIntent
 * that starts OutdoorNotificationService with its action string and a notification-source extra.
 * The three feature notifications (only-close, mark, marked) go through notifyFeature, which
 * cancels the other feature notification recorded in OutdoorMmkvManager and stores the new id. The
 * locating and recommend notifications use notify directly and leave the stored id alone.
 * restorePreviousState rebuilds the tracked notification from the stored id, the saved location
 * and the mark switch.
 */
package com.hihonor.assistant.function2crowd.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.assistant.function2crowd.service.OutdoorNotificationService;
import com.hihonor.assistant.function2crowd.views.location.map.MapInfo;
import com.hihonor.assistant.utils.LogUtil;

/**
 * 户外模式通知栏：只带关闭的通知(666)、标记地点通知(667)、已标记地点通知(668)、推荐开启通知(669)。
 * 当前显示的功能通知 id 存在 OutdoorMmkvManager 中，用于恢复和刷新。
 */
public class OutdoorNotificationHelper {
    public static final String TAG = "OutdoorNotificationHelper";

    public static final String CHANNEL_ID = "function2crowd";

    public static final int ID_ONLY_CLOSE = 666;

    public static final int ID_MARK = 667;

    public static final int ID_MARK_CLICKED = 668;

    public static final int ID_RECOMMEND = 669;

    /**
     * 通知栏点击来源（拉窗器点击）
     */
    public static final String SOURCE_NOTIFICATION = "1";

    private final Context mContext;

    /**
     * May be null; every posting and cancelling path checks it before use.
     */
    private final NotificationManager mNotificationManager;

    public OutdoorNotificationHelper(Context context) {
        mContext = context;
        mNotificationManager = context.getSystemService(NotificationManager.class);
    }

    /**
     * 户外模式开启时，按保存的通知 id（无则按标记开关）恢复之前的功能通知
     */
    public void restorePreviousState() {
        // While the mode is off, nothing is posted and the stored id is kept.
        if (!OutdoorUtils.isModeStateEnabled(mContext)) {
            LogUtil.info(TAG, "restorePreviousState: outdoor mode is off");
            return;
        }
        int notificationId = OutdoorMmkvManager.getInstance().getNotificationID();
        LogUtil.info(TAG, "restorePreviousState: " + notificationId);
        // Example: stored 668 with a non-empty previous location reposts the marked notification.
        // Stored 668 with no location falls through to the mark switch, giving 667 if it is
        // enabled, otherwise 666.
        if (notificationId == ID_MARK_CLICKED && !TextUtils.isEmpty(OutdoorUtils.getPreviousLocation())) {
            sendMarkClickedNotification(OutdoorUtils.getPreviousLocation());
        } else if (OutdoorUtils.isMarkSwitchEnable(OutdoorUtils.getServiceStates(mContext))) {
            sendMarkNotification();
        } else {
            sendOnlyCloseActionNotification();
        }
    }

    /**
     * 取消当前的功能通知并清除保存的 id
     */
    public void cancelPreviousFeatureNotification() {
        int notificationId = OutdoorMmkvManager.getInstance().getNotificationID();
        LogUtil.info(TAG, "cancelPreviousFeatureNotification: " + notificationId);
        // Only the three feature ids are cancelled here, so a stored value such as 669 posts no
        // cancel; the stored id is removed in every case.
        if (notificationId == ID_ONLY_CLOSE || notificationId == ID_MARK || notificationId == ID_MARK_CLICKED) {
            cancelNotificationByID(notificationId);
        }
        OutdoorMmkvManager.getInstance().removeNotificationId();
    }

    public void cancelNotificationByID(int notificationId) {
        if (mNotificationManager != null) {
            mNotificationManager.cancel(notificationId);
        }
    }

    /**
     * 只带关闭操作的通知
     */
    public void sendOnlyCloseActionNotification() {
        Notification.Builder builder = getBuilder(mContext.getString(R.string.outdoor_notification_title),
                mContext.getString(R.string.outdoor_notification_content));
        // The action string also selects the PendingIntent request code, so each button keeps its
        // own intent.
        builder.addAction(getAction(R.string.outdoor_notification_close, "CLOSE_OUTDOOR_ACTION"));
        notifyFeature(ID_ONLY_CLOSE, builder);
    }

    /**
     * 带标记地点操作的通知
     */
    public void sendMarkNotification() {
        Notification.Builder builder = getBuilder(mContext.getString(R.string.outdoor_notification_title),
                mContext.getString(R.string.outdoor_mark_enable_for_widget));
        builder.addAction(getAction(R.string.outdoor_notification_mark, "MARK_POS_ACTION"));
        builder.addAction(getAction(R.string.outdoor_notification_close, "CLOSE_OUTDOOR_ACTION"));
        notifyFeature(ID_MARK, builder);
    }

    /**
     * 已标记地点的通知：可导航返回、重新标记
     *
     * @param location 标记的地点
     */
    public void sendMarkClickedNotification(String location) {
        // A position without a place name counts as not marked, as on the outdoor card
        if (TextUtils.isEmpty(location)) {
            sendMarkNotification();
            return;
        }
        Notification.Builder builder = getBuilder(mContext.getString(R.string.outdoor_notification_title),
                String.format(mContext.getString(R.string.outdoor_mark_success_for_widget), location));
        builder.addAction(getAction(R.string.outdoor_notification_navigation, "NAVIGATION_ACTION"));
        builder.addAction(getAction(R.string.outdoor_re_mark, "CLEAR_MARK_POS_ACTION"));
        builder.addAction(getAction(R.string.outdoor_notification_close, "CLOSE_OUTDOOR_ACTION"));
        notifyFeature(ID_MARK_CLICKED, builder);
    }

    /**
     * 标记地点定位中：沿用标记通知的 id，结束时按保存的 id 恢复
     */
    public void sendLocatingNotification() {
        // Shows a loading state under the mark id without changing the stored id, so a later
        // feature notification with the same id replaces it in place.
        sendLocating(ID_MARK);
    }

    /**
     * 重新标记定位中：沿用已标记通知的 id
     */
    public void sendReMarkNotification() {
        // Reusing 668 swaps the marked notification for the loading state in place.
        sendLocating(ID_MARK_CLICKED);
    }

    /**
     * 推荐开启户外模式的通知
     */
    public void sendRecommendNotification() {
        Notification.Builder builder = getBuilder(mContext.getString(R.string.outdoor_notification_recommend_title),
                mContext.getString(R.string.outdoor_notification_recommend_content));
        // Unlike the feature notifications, this one can be dismissed. Dismissing sends
        // REMOVE_RECOMMEND_ACTION, tapping the body or the button sends OPEN_OUTDOOR_ACTION, and
        // auto-cancel removes it after a tap.
        builder.setOngoing(false);
        builder.setAutoCancel(true);
        builder.setContentIntent(getServicePendingIntent("OPEN_OUTDOOR_ACTION"));
        builder.setDeleteIntent(getServicePendingIntent("REMOVE_RECOMMEND_ACTION"));
        builder.addAction(getAction(R.string.outdoor_notification_open, "OPEN_OUTDOOR_ACTION"));
        // Posted without notifyFeature, so the stored feature id is untouched and this
        // notification can sit beside a feature notification.
        notify(ID_RECOMMEND, builder);
    }

    /**
     * 保存定位到的地点并发送已标记通知
     *
     * @param bundle 含 "mapInfo" 的地点信息
     */
    public void saveAndSendLocationNotification(Bundle bundle) {
        MapInfo mapInfo = bundle == null ? null : bundle.getParcelable("mapInfo");
        if (mapInfo == null) {
            LogUtil.warn(TAG, "saveAndSendLocationNotification: mapInfo is null");
            return;
        }
        // Saved first; the text shown below is fetched through OutdoorUtils.getPreviousLocation,
        // not taken from mapInfo directly.
        OutdoorMmkvManager.getInstance().saveMarkedParcelableObj(OutdoorConstant.MMKV_KEY_MARKED_MAPINFO, mapInfo);
        // Cancels the current feature notification and clears the stored id before the marked
        // notification is posted.
        cancelPreviousFeatureNotification();
        sendMarkClickedNotification(OutdoorUtils.getPreviousLocation());
        OutdoorUtils.sendBroadcastToUpdateWidget();
    }

    private void sendLocating(int notificationId) {
        Notification.Builder builder = getBuilder(mContext.getString(R.string.outdoor_notification_title),
                mContext.getString(R.string.outdoor_desktop_loading));
        builder.addAction(getAction(R.string.outdoor_notification_close, "CLOSE_OUTDOOR_ACTION"));
        notify(notificationId, builder);
    }

    private void notifyFeature(int notificationId, Notification.Builder builder) {
        int previousId = OutdoorMmkvManager.getInstance().getNotificationID();
        // Example: with 667 stored, posting 668 cancels 667 and stores 668. Posting 667 over a
        // stored 667 skips the cancel, and the same id replaces the notification in place.
        if (previousId != notificationId
                && (previousId == ID_ONLY_CLOSE || previousId == ID_MARK || previousId == ID_MARK_CLICKED)) {
            cancelNotificationByID(previousId);
        }
        OutdoorMmkvManager.getInstance().saveNotificationID(notificationId);
        notify(notificationId, builder);
    }

    private void notify(int notificationId, Notification.Builder builder) {
        if (mNotificationManager == null) {
            LogUtil.error(TAG, "notify: NotificationManager is null");
            return;
        }
        // Creating the channel here means posting works even if no creator registered it earlier.
        if (mNotificationManager.getNotificationChannel(CHANNEL_ID) == null) {
            mNotificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    mContext.getString(R.string.outdoor_notification_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        LogUtil.info(TAG, "notify: " + notificationId);
        mNotificationManager.notify(notificationId, builder.build());
    }

    private Notification.Builder getBuilder(String title, String content) {
        // Shared base for every notification: channel, icon, no timestamp and ongoing, so they
        // cannot be swiped away unless overridden as the recommend notification does.
        return new Notification.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher_foreground)
                .setContentTitle(title)
                .setContentText(content)
                .setShowWhen(false)
                .setOngoing(true);
    }

    private Notification.Action getAction(int titleId, String action) {
        // Actions carry no icon, only the title and the service intent.
        return new Notification.Action.Builder(null, mContext.getString(titleId),
                getServicePendingIntent(action)).build();
    }

    private PendingIntent getServicePendingIntent(String action) {
        Intent intent = new Intent(mContext, OutdoorNotificationService.class);
        intent.setAction(action);
        intent.putExtra(OutdoorConstant.SOURCE, SOURCE_NOTIFICATION);
        // The request code is the action's hash, so different actions get separate PendingIntents.
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing intent with the same action.
        return PendingIntent.getService(mContext, action.hashCode(), intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
