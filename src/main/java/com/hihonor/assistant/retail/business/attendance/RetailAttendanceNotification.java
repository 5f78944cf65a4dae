/*
 * Posts and cancels the attendance notification. The constructor makes sure channel "1009" exists
 * before anything is posted. Show builds a titled notification with a big-text style, a drawn
 * large icon and a tap intent that opens the attendance page, then posts it under the entity's
 * business id. Disappear cancels the notification with the same business id and id 0.
 */
package com.hihonor.assistant.retail.business.attendance;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.floatball.common.BitmapUtils;
import com.hihonor.assistant.pdk.setting.utils.NotificationUtil;
import com.hihonor.assistant.retail.business.RetailNotification;
import com.hihonor.assistant.retail.page.CommonBusinessJump;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.hniconvectordrawable.widget.HnIconVectorDrawable;

/**
 * 考勤
 *
 */
public class RetailAttendanceNotification extends RetailNotification {
    public static final String TAG = "RetailAttendanceNotification";
    /**
     * Channel id shared by the constructor check, getChannel and the builder in show.
     */
    public static final String CHANNELID_ATTENDANCE = "1009";
    /**
     * A fixed request code means each show reuses the same PendingIntent slot, and
     * FLAG_UPDATE_CURRENT refreshes its extras.
     */
    public static final int REQUEST_CODE = 100;

    public RetailAttendanceNotification() {
        NotificationManager notificationManager =
                ContextUtils.getContext().getSystemService(NotificationManager.class);
        if (notificationManager == null) {
            LogUtil.info(TAG, "create notificationManager is null");
            return;
        }

        // The channel is only created when missing, so repeated construction does not recreate it.
        if (notificationManager.getNotificationChannel(CHANNELID_ATTENDANCE) == null) {
            notificationManager.createNotificationChannel(getChannel());
        }
    }

    @Override
    public void show(@NonNull BrainDataEntity entity) {
        super.show(entity);
        String businessId = entity.getBusinessId();
        LogUtil.info(TAG, "generate businessId:" + businessId);

        Context context = ContextUtils.getContext();
        String title = context.getString(2131820710);
        String subContent = context.getString(2131820711);
        // FLAG_IMMUTABLE keeps the receiving side from changing the wrapped intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, REQUEST_CODE,
                CommonBusinessJump.getJumpAttendanceIntent(),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Notification.Builder builder =
                new Notification.Builder(context, CHANNELID_ATTENDANCE)
                        .setSmallIcon(2131232616)
                        .setLargeIcon(getNotificationIcon(context))
                        .setContentTitle(title)
                        .setContentText(subContent)
                        .setGroup("com.hihonor.assistant.NOTIFICATION")
                        .setOngoing(false)
                        .setAutoCancel(false)
                        .setContentIntent(pendingIntent);
        Notification.BigTextStyle bigTextStyle =
                new Notification.BigTextStyle()
                        .setBigContentTitle(title)
                        .bigText(subContent)
                        .setSummaryText(context.getString(2131820706));
        builder.setStyle(bigTextStyle);

        Notification notification = builder.build();
        NotificationManager notificationManager =
                ContextUtils.getContext().getSystemService(NotificationManager.class);
        // Returns before posting if the manager is unavailable; the notification built above is
        // then dropped.
        if (notificationManager == null) {
            LogUtil.info(TAG, "create notificationManager is null");
            return;
        }
        NotificationUtil.setNotificationSubAppName(notification);
        // Tag is the business id and id is 0, so showing again for the same business replaces the
        // earlier notification instead of adding one.
        notificationManager.notify(businessId, 0, notification);
    }

    /**
     * Draws a 40 dp square with a colored, rounded background and places the vector icon, resized
     * and centered, as layer 1 on top before converting it to a bitmap.
     */
    public static Bitmap getNotificationIcon(Context context) {
        // dp2px converts 40 dp to pixels for the current screen density.
        int size = CommonLibTools.dp2px(40);
        GradientDrawable backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setSize(size, size);
        backgroundDrawable.setColor(ContextCompat.getColor(context, 2131100631));
        backgroundDrawable.setCornerRadius(
                context.getResources().getDimension(2131166789));

        HnIconVectorDrawable iconDrawable =
                (HnIconVectorDrawable) AppCompatResources.getDrawable(context, 2131232697);
        if (iconDrawable != null) {
            // Recolors the icon's layer 1 with the given color.
            iconDrawable.setLayerColor(
                    ContextCompat.getColor(context, 33882282), 1);
        }
        LayerDrawable iconDrawableLayer = new LayerDrawable(
                new Drawable[]{backgroundDrawable, iconDrawable});
        int iconSize = context.getResources().getDimensionPixelOffset(2131167529);
        // Layer index 1 is the icon; the background at index 0 keeps its 40 dp size.
        iconDrawableLayer.setLayerSize(1, iconSize, iconSize);
        iconDrawableLayer.setLayerGravity(1, Gravity.CENTER);

        return BitmapUtils.drawable2Bitmap(iconDrawableLayer);
    }

    public NotificationChannel getChannel() {
        Context context = ContextUtils.getContext();
        String name = context.getString(2131820706);
        String description = context.getString(2131820706);
        // The same string serves as both the channel name and the description, at default
        // importance.
        NotificationChannel channel =
                new NotificationChannel(CHANNELID_ATTENDANCE, name, NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription(description);
        return channel;
    }

    @Override
    public void disappear(@NonNull BrainDataEntity entity) {
        LogUtil.info(TAG, "destroyNotification");
        super.disappear(entity);
        NotificationManager notificationManager =
                ContextUtils.getContext().getSystemService(NotificationManager.class);
        if (notificationManager == null) {
            LogUtil.info(TAG, "create notificationManager is null");
            return;
        }

        // Uses the same tag and id as the notify call in show, so only that business's
        // notification is removed.
        notificationManager.cancel(entity.getBusinessId(), 0);
    }
}
