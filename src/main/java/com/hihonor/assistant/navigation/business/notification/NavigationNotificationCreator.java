/*
 * Supplies the notification side of the navigation business. It provides a channel with id "1015"
 * whose name and description are the business caption string, a builder that creates notifications
 * on that channel, and a click handler. The channel id matches the channelId declared in the class
 * annotation.
 */
package com.hihonor.assistant.navigation.business.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.navigation.R;
import com.hihonor.assistant.navigation.utils.LogUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.StatusBarUtil;
import com.hihonor.assistant.view.notification.NotificationCreatorInterface;

import java.util.Optional;

/**
 * 通知卡片生成
 */
@BusinessAnnotation(
        business = "navigation",
        channelId = "1015",
        summaryNotificationId = 2014)
public class NavigationNotificationCreator implements NotificationCreatorInterface {

    public static final String TAG = "NavigationNotificationCreator";

    @Override
    public NotificationChannel getChannel() {
        NotificationChannel channel = new NotificationChannel("1015",
                ContextUtils.getContext().getResources().getString(R.string.business_caption), NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription(ContextUtils.getContext().getResources().getString(R.string.business_caption));
        return channel;
    }

    /**
     * Returns empty only when no application context is available. Otherwise it builds a
     * notification on channel "1015" with no title, text or icon set, and ignores all of its
     * arguments.
     */
    @Override
    public Optional<Notification> generate(
            String businessId,
            JsonObject data,
            JsonObject extra,
            boolean isFromAggregation,
            int priority) {
        Context context = ContextUtils.getContext();
        if (context == null) {
            return Optional.empty();
        }

        // 生成不带内容的通知
        Notification notification = new Notification.Builder(context, "1015").build();

        return Optional.of(notification);
    }

    /**
     * A click is logged and the status bar is collapsed. Neither the entity nor the intent is
     * read.
     */
    @Override
    public void handleNotificationClickEvent(Optional<BrainDataEntity> optionalEntity, Intent intent) {
        LogUtil.info(TAG, "handleNotificationClickEvent");
        StatusBarUtil.collapseStatusBar(ContextUtils.getContext());
    }
}
