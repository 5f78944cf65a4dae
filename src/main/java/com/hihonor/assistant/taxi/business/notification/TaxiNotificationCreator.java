/*
 * Supplies the taxi business's notifications through the shared notification creator interface.
 * Construction registers channel 1013 if the system does not have it yet, and generate builds
 * notifications on that same channel. The click callback logs and collapses the status bar, and
 * the user-delete callback logs and passes the entity's business, type and detail type to
 * CommonLibTools.
 */
package com.hihonor.assistant.taxi.business.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.taxi.utils.LogUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.StatusBarUtil;
import com.hihonor.assistant.view.notification.NotificationCreatorInterface;

import java.util.Optional;

/**
 * This is Taxi notification creator
 *
 */

@BusinessAnnotation(
    business = "taxi",
    channelId = "1013",
    summaryNotificationId = 2013
)
public class TaxiNotificationCreator implements NotificationCreatorInterface {
    public static final String TAG = "TaxiNotificationCreator";
    public TaxiNotificationCreator() {
        // The channel is created only when getNotificationChannel finds none under 1013, so
        // building this creator again leaves an existing channel and its user settings as they
        // are.
        NotificationManager createNotificationManager = ContextUtils.getContext().getSystemService(
                NotificationManager.class);
        if (createNotificationManager == null) {
            LogUtil.info(TAG, "create notificationManager is null");
            return;
        }
        NotificationChannel channel = createNotificationManager.getNotificationChannel(
                "1013");
        if (channel == null) {
            createNotificationManager.createNotificationChannel(getChannel());
        }
    }

    @Override
    public NotificationChannel getChannel() {
        // One string resource is used for both the channel's name and its description. The id 1013
        // matches the annotation's channelId and the builder in generate.
        NotificationChannel channel = new NotificationChannel("1013",
                ContextUtils.getContext().getResources().getString(
                        2131822916),
                NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription(ContextUtils.getContext().getResources().getString(
                2131822916));
        return channel;
    }

    @NonNull
    @Override
    public Optional<Notification> generate(@NonNull String business, @NonNull JsonObject data,
            @NonNull JsonObject parentData, boolean isSummary, int countNumber) {
        // The result is empty only when no context is available. Otherwise the builder is bound to
        // channel 1013 and built with no content set, and none of the parameters are read.
        Context context = ContextUtils.getContext();
        if (context == null) {
            return Optional.empty();
        }
        Notification.Builder builder = new Notification.Builder(context, "1013");
        return Optional.of(builder.build());
    }


    @Override
    public void handleNotificationClickEvent(@NonNull Optional<BrainDataEntity> optionalBrainDataEntity, @NonNull Intent intent) {
        LogUtil.info(TAG, "handleNotificationClickEvent");
        StatusBarUtil.collapseStatusBar(ContextUtils.getContext());
    }

    @Override
    public void handleNotificationUserDeleteEvent(@NonNull Optional<BrainDataEntity> brainDataEntity, @NonNull Intent deleteIntent) {
        LogUtil.info(TAG, "handleNotificationUserDeleteEvent");
        // Nothing runs when the Optional is empty. The return value of getBusinessType is not
        // kept.
        brainDataEntity.ifPresent(brainData -> {
            final String business = brainData.getBusiness();
            CommonLibTools.getBusinessType(business, brainData.getType(), brainData.getDetailType());
        });
    }
}
