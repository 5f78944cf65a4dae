/*
 * Supplies the notification channel, a bare notification and click handling for the globalReach
 * business. Its annotation ties it to channel id 1014 and summary notification id 2014. The
 * channel and the builder use that same id string, so notifications land in the channel this class
 * creates.
 */
package com.hihonor.assistant.globalreach.business.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.StatusBarUtil;
import com.hihonor.assistant.view.notification.NotificationCreatorInterface;

import java.util.Optional;

/**
 * global reach notification
 *
 */
@BusinessAnnotation(
        business = "globalReach",
        channelId = "1014",
        summaryNotificationId = 2014
)
public class GlobalReachNotificationCreator implements NotificationCreatorInterface {
    public static final String TAG = "GlobalReachNotificationCreator";

    @Override
    public NotificationChannel getChannel() {
        // The channel uses default importance, and its name and description are both the fixed
        // string GlobalReach.
        NotificationChannel notificationChannel = new NotificationChannel("1014",
                "GlobalReach", NotificationManager.IMPORTANCE_DEFAULT);
        notificationChannel.setDescription("GlobalReach");
        return notificationChannel;
    }

    /**
     * All arguments are ignored; the result depends only on whether an application context is
     * available, and the notification carries no content of its own.
     */
    @Override
    public Optional<Notification> generate(String s, JsonObject jsonObject, JsonObject jsonObject1,
                                           boolean b, int i) {
        Context context = ContextUtils.getContext();
        // Without a context no builder can be made, so an empty Optional tells the caller there is
        // nothing to post.
        if (context == null) {
            return Optional.empty();
        }

        Notification.Builder builder = new Notification.Builder(context,
                "1014");
        Notification notification = builder.build();
        return Optional.of(notification);
    }

    @Override
    public void handleNotificationClickEvent(Optional<BrainDataEntity> optional, Intent intent) {
        // A click only collapses the status bar; the entity and the intent are not read.
        LogUtil.info(TAG, "handleNotificationClickEvent");
        StatusBarUtil.collapseStatusBar(ContextUtils.getContext());
    }
}
