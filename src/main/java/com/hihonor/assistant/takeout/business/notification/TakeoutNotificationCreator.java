/*
 * Registers the notification side of the takeout business under channel "1014" with summary id
 * 2014. getChannel builds that channel with default importance, using the channel_takeout string
 * as both name and description. generate ignores all of its arguments and returns a notification
 * on channel "1014" with no title, text or icon set, or an empty Optional when no context is
 * available. A click only logs and collapses the status bar, leaving the entity and intent
 * untouched.
 */
package com.hihonor.assistant.takeout.business.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.takeout.R;
import com.hihonor.assistant.takeout.utils.LogUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.StatusBarUtil;
import com.hihonor.assistant.view.notification.NotificationCreatorInterface;

import java.util.Optional;

@BusinessAnnotation(business = "takeout",
        channelId = "1014", summaryNotificationId = 2014)
public class TakeoutNotificationCreator implements NotificationCreatorInterface {
    public final static String TAG = "TakeoutNotificationCreator";

    @Override
    public NotificationChannel getChannel() {
        NotificationChannel channel = new NotificationChannel(
                "1014",
                ContextUtils.getContext().getResources().getString(R.string.channel_takeout),
                NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription(
                ContextUtils.getContext().getResources().getString(R.string.channel_takeout));
        return channel;
    }

    @Override
    public Optional<Notification> generate(String key, JsonObject jsonObject, JsonObject jsonObject1, boolean b,
                                           int i) {
        Context context = ContextUtils.getContext();
        if (context == null) {
            return Optional.empty();
        }
        Notification.Builder builder = new Notification.Builder(context,
                "1014");
        return Optional.of(builder.build());
    }

    @Override
    public void handleNotificationClickEvent(Optional<BrainDataEntity> optional, Intent intent) {
        LogUtil.info(TAG, "handleNotificationClickEvent");
        StatusBarUtil.collapseStatusBar(ContextUtils.getContext());
    }
}
