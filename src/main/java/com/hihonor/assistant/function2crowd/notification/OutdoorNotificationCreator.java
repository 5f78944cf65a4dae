/*
 * Fits the outdoor mode into the generic notification-creator interface without building any
 * notification itself. It supplies the channel whose id matches the one OutdoorNotificationHelper
 * posts to, and returns nothing from generate. It hands notification clicks to
 * OutdoorClickEventManager, keyed by the intent action.
 */
package com.hihonor.assistant.function2crowd.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.function2crowd.R;
import com.hihonor.assistant.function2crowd.utils.OutdoorClickEventManager;
import com.hihonor.assistant.function2crowd.utils.OutdoorNotificationHelper;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.view.notification.NotificationCreatorInterface;

import java.util.Optional;

/**
 * 户外模式通知栏：户外通知由 OutdoorNotificationHelper 直接发出，此处提供渠道并处理点击
 */
public class OutdoorNotificationCreator implements NotificationCreatorInterface {
    public static final String TAG = "OutdoorNotificationCreator";

    @Override
    public NotificationChannel getChannel() {
        String channelName = ContextUtils.getContext().getString(R.string.outdoor_notification_channel);
        // The id must equal OutdoorNotificationHelper.CHANNEL_ID so that the helper's
        // notifications land in this channel; the localized name also serves as the description.
        NotificationChannel channel = new NotificationChannel(OutdoorNotificationHelper.CHANNEL_ID,
                channelName, NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription(channelName);
        return channel;
    }

    @Override
    public Optional<Notification> generate(String businessId, JsonObject brainData, JsonObject extras,
            boolean isUpdate, int notifyId) {
        LogUtil.info(TAG, "generate " + businessId + ", outdoor notifications are sent by the helper");
        // Empty on every call, so the generic pipeline posts nothing for this business.
        return Optional.empty();
    }

    @Override
    public void handleNotificationClickEvent(Optional<BrainDataEntity> brainDataEntityOpt, Intent intent) {
        if (intent == null) {
            LogUtil.warn(TAG, "handleNotificationClickEvent intent is null");
            return;
        }
        // The action string identifies which button was pressed, which is why a null intent is
        // rejected above.
        OutdoorClickEventManager.handleClickAction(intent, intent.getAction());
    }
}
