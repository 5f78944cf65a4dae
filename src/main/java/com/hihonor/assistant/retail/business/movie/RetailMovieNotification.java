/*
 * Posts and removes an ongoing movie ticket notification. The constructor ensures the movie
 * channel exists. show parses the entity data, takes the first movie, and posts the notification
 * from buildNotification under the entity's business id as tag with the fixed id 5. disappear
 * cancels it with the same tag and id. Tapping the notification opens the ticket code page through
 * a PendingIntent with a fixed request code.
 */
package com.hihonor.assistant.retail.business.movie;

import com.hihonor.assistant.movie.support.MovieConstant;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.hihonor.assistant.R;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.floatball.common.BitmapUtils;
import com.hihonor.assistant.pdk.setting.utils.NotificationUtil;
import com.hihonor.assistant.retail.business.RetailNotification;
import com.hihonor.assistant.movie.model.MovieData;
import com.hihonor.assistant.movie.model.MovieInfo;
import com.hihonor.assistant.retail.page.CommonBusinessJump;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.DateFormatUtil;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Optional;

/**
 * 点击通知跳转到电影票取票码
 *
 */
public class RetailMovieNotification extends RetailNotification {

    public static final String TAG = "RetailMovieNotification";

    public static final int NOTIFICATION_ID = 5;

    /**
     * May be null when the service is unavailable; the constructor then returns early without
     * creating the channel.
     */
    public final NotificationManager mNotificationManager;

    public RetailMovieNotification() {
        mNotificationManager =
                ContextUtils.getContext().getSystemService(NotificationManager.class);
        if (mNotificationManager == null) {
            LogUtil.info(TAG, "notificationManager is null");
            return;
        }
        // The channel is created only when absent. Android keeps an existing channel's importance
        // and user settings, so later edits to getChannel do not reach a channel that already
        // exists.
        if (mNotificationManager.getNotificationChannel(MovieConstant.CHANNELID_MOVIE) == null) {
            mNotificationManager.createNotificationChannel(getChannel());
        }
    }

    @Override
    public void show(@NonNull BrainDataEntity entity) {
        // The base show runs even when the data below turns out to be empty.
        super.show(entity);
        Optional<MovieData> optional = JsonUtil.jsonToBean(entity.getData(), MovieData.class);
        // Three guards run in order: the data must parse, the movie list must be non-null, and the
        // list must be non-empty. get() is reached only after isPresent has passed, so it cannot
        // throw.
        if (!optional.isPresent() || !optional.map(MovieData::getMovieInfos).isPresent()
                || optional.map(MovieData::getMovieInfos).get().size() == 0) {
            LogUtil.warn(TAG, "getMovieInfo is null");
            return;
        }

        MovieInfo movieInfo = optional.get().getMovieInfos().get(0);
        String title = ContextUtils.getContext().getString(R.string.movie_notify_title);
        String summary = movieInfo.getMerchantName();
        String contentText = getSubContentTxt(movieInfo);
        Notification notification =
                buildNotification(entity.getBusinessId(), summary, title, contentText);
        NotificationUtil.setNotificationSubAppName(notification);
        // Tag plus id identify the notification. Entities with different business ids can be shown
        // at once, and posting again for the same business id replaces the earlier one.
        mNotificationManager.notify(entity.getBusinessId(), NOTIFICATION_ID, notification);
    }

    @Override
    public void disappear(@NonNull BrainDataEntity entity) {
        super.disappear(entity);
        mNotificationManager.cancel(entity.getBusinessId(), NOTIFICATION_ID);
    }

    public final Notification buildNotification(String id, CharSequence summary, CharSequence title,
        String text) {
        Context context = ContextUtils.getContext();
        Bundle notifyExtra = new Bundle();
        // With a fixed request code, PendingIntents for equal intents are shared, and
        // FLAG_UPDATE_CURRENT makes the latest call overwrite the existing one's extras.
        // FLAG_IMMUTABLE is required when targeting Android 12 or later.
        PendingIntent contentIntent = PendingIntent.getActivity(context, MovieConstant.MOVIE_NOTIFY_REQUEST_ID,
            CommonBusinessJump.getJumpMovieTicketCode1(),
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Because the notification is ongoing and not auto-cancelled, it stays after a tap until
        // disappear cancels it.
        Notification.Builder builder = new Notification.Builder(context, MovieConstant.CHANNELID_MOVIE)
            .setSmallIcon(R.drawable.notify_small_icon).setLargeIcon(
                BitmapUtils.getBitmapFromVectorDrawable(context, R.drawable.ic_elec_air_invoice_round))
            .setContentTitle(title).setContentText(text).setGroup("com.hihonor.assistant.NOTIFICATION")
            .setOngoing(true).setAutoCancel(false).setVisibility(Notification.VISIBILITY_PUBLIC).setContentIntent(contentIntent)
            .addExtras(notifyExtra);
        builder.setStyle(new Notification.BigTextStyle().setBigContentTitle(title).bigText(text)
            .setSummaryText(summary));
        return builder.build();
    }

    /**
     * Inserts the movie name and the start time formatted as HH:mm; for example, a start at half
     * past seven in the evening becomes 19:30.
     */
    public final String getSubContentTxt(MovieInfo movieInfo) {
        return ContextUtils.getContext()
                .getString(R.string.movie_notify_content, movieInfo.getMovieName(),
                        DateFormatUtil.format("HH:mm", movieInfo.getStartTime()));
    }

    public NotificationChannel getChannel() {
        // Uses high importance, public lockscreen visibility and vibration; the same string serves
        // as both name and description.
        CharSequence name = ContextUtils.getContext().getString(R.string.movie_notify_channel_name);
        String description =
                ContextUtils.getContext().getString(R.string.movie_notify_channel_name);

        NotificationChannel notificationChannel =
                new NotificationChannel(MovieConstant.CHANNELID_MOVIE, name, NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.setDescription(description);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        notificationChannel.enableVibration(true);
        return notificationChannel;
    }
}
