/*
 * Builds the movie notification on channel "1008" from the first MovieInfo in a record's data: a
 * fixed title and summary, plus a content line with the movie name and start time. The
 * notification is ongoing and not auto-cancelled. Its tap and delete actions go as service
 * intents, tagged with business "movie" and the business id, to the app-widget service. That
 * service routes them back to the two handlers here. Wearable extras carrying the same content
 * line and the cinema address are attached. A tap jumps to the ticket code and reports the click.
 * A user delete removes the record from cache and database, then reports the close. No summary
 * notification is produced.
 */
package com.hihonor.assistant.movie.business.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.floatball.common.BitmapUtils;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BrainDataDBManager;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.manager.notificationmgr.WearNotificationUtil;
import com.hihonor.assistant.model.WearNotificationInfo;
import com.hihonor.assistant.movie.model.MovieData;
import com.hihonor.assistant.movie.model.MovieInfo;
import com.hihonor.assistant.movie.report.MovieAiReportUtils;
import com.hihonor.assistant.movie.report.MovieHiViewReportUtil;
import com.hihonor.assistant.movie.support.MovieJumpManager;
import com.hihonor.assistant.movie.utils.MovieUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.DateFormatUtil;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.view.notification.NotificationCreatorInterface;

import java.util.List;
import java.util.Optional;

@BusinessAnnotation(business = "movie",
        channelId = "1008",
        summaryNotificationId = 2007)
public class MovieNotificationCreator implements NotificationCreatorInterface {
    public static final String TAG = "MovieNotificationCreator";
    /**
     * Incremented for every click and delete intent so that each one gets its own PendingIntent.
     */
    public static int sBroadcastRequestCode = 1;

    /**
     * The same string resource serves as both name and description. The channel is high
     * importance, public on the lock screen, and vibrates.
     */
    @Override
    public NotificationChannel getChannel() {
        final String title = ContextUtils.getContext().getString(2131821584);
        final String description = ContextUtils.getContext().getString(2131821584);
        NotificationChannel channel = new NotificationChannel(
                "1008",
                title,
                NotificationManager.IMPORTANCE_HIGH);
        channel.setDescription(description);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        channel.enableVibration(true);
        return channel;
    }

    /**
     * Returns empty when the data does not parse as MovieData or has no or an empty MovieInfo
     * list. notificationId is used only for the wear extras.
     */
    @Override
    public Optional<Notification> generate(final String businessId, final JsonObject data, final JsonObject brainExtras,
                                           boolean isSummary, final int notificationId) {
        Optional<MovieData> movieDataOptional = JsonUtil.jsonToBean(data, MovieData.class);
        Optional<List<MovieInfo>> optionalList = movieDataOptional.map(MovieData::getMovieInfos);
        if (!movieDataOptional.isPresent() || !optionalList.isPresent() || optionalList.get().size() == 0) {
            LogUtil.warn(TAG, "getMovieInfo is null");
            return Optional.empty();
        }

        // Index 0 is safe because the check above rejects a missing or empty list.
        MovieInfo movieInfo = movieDataOptional.get().getMovieInfos().get(0);
        CharSequence title = ContextUtils.getContext().getString(2131821586);
        CharSequence summary = ContextUtils.getContext().getString(2131821622);
        String contentTxt = getSubContentTxt(movieInfo);

        Notification notification = buildNotification(businessId, summary, title, contentTxt);
        // On the wearable, the content is the name-and-time line and the description is the cinema
        // address.
        buildWearNotification(notification, notificationId, contentTxt, movieDataOptional.get().getCinemaAddress());
        return Optional.of(notification);
    }

    @Override
    public Optional<Notification> getSummaryNotification() {
        return Optional.empty();
    }

    @Override
    public void handleNotificationClickEvent(Optional<BrainDataEntity> optional, final Intent intent) {
        LogUtil.info(TAG, "movie, handleNotificationClickEvent in");
        // The status bar collapses on every tap, even when no record is found.
        MovieUtil.collapseStatusBar(ContextUtils.getContext());

        optional.ifPresent(brainDataEntity -> {
            // Only records of business "movie" are handled. The two click reports run even when
            // the MovieInfo list is empty; only the ticket-code jump needs a first entry.
            if (TextUtils.equals("movie", brainDataEntity.getBusiness())) {
                JsonUtil.jsonToBean(brainDataEntity.getData(), MovieData.class).map(MovieData::getMovieInfos).ifPresent(movieInfos -> {
                    if (movieInfos.size() > 0) {
                        MovieInfo movieInfo = movieInfos.get(0);
                        MovieJumpManager.jumpTicketCode(movieInfo.getChannelId(), movieInfo.getAccountId(),
                                movieInfo.getTrackNo(), movieInfo.getCinemaId());
                    }
                });

                String displayType = CommonLibTools.getBusinessType(brainDataEntity.getBusiness(),
                        brainDataEntity.getType(), brainDataEntity.getDetailType());
                MovieHiViewReportUtil.reportMovieClick(brainDataEntity.getBusinessId(),
                        "screenLockCard", displayType,
                        2, "maoyan");
                String cardType = MovieUtil.getCardType(brainDataEntity);
                // Sends the same click fields as the report above, plus the card type derived from
                // the record.
                MovieAiReportUtils.reportMovieClick(brainDataEntity.getBusinessId(),
                        "screenLockCard", displayType,
                        2, "maoyan",
                        cardType);
            }
        });
    }

    @Override
    public void handleNotificationUserDeleteEvent(Optional<BrainDataEntity> brainDataEntity, Intent intent) {
        // Nothing happens when the record is absent. Otherwise the record is removed from memory
        // and storage before the close reports are sent.
        brainDataEntity.ifPresent(movieEntity -> {
            LogUtil.info(TAG, movieEntity.getBusinessId());
            // 删除内存数据
            BrainDataCacheManager.getInstance().delete(movieEntity.getBusinessId());
            // 删除持久化数据
            BrainDataDBManager.getInstance().deleteBrainDataById(movieEntity.getBusinessId());

            MovieHiViewReportUtil.reportCloseNotification(movieEntity.getBusinessId());
            String sourceType = MovieUtil.getSourceType(movieEntity);
            String businessType = CommonLibTools.getBusinessType(movieEntity.getBusiness(), movieEntity.getType(),
                    movieEntity.getDetailType());
            MovieAiReportUtils.reportCloseNotification(movieEntity.getBusinessId(),
                    "screenLockCard",
                    sourceType, businessType);
        });
    }

    /**
     * Fills the content format string with the movie name and the start time as hours and minutes,
     * for example the name and "19:30".
     */
    public final String getSubContentTxt(MovieInfo movieInfo) {
        String time = DateFormatUtil.format("HH:mm", movieInfo.getStartTime());
        return ContextUtils.getContext().getString(2131821624, movieInfo.getMovieName(),
                time);
    }

    /**
     * summary becomes the big-text summary line. The bundle added as extras is empty.
     */
    public final Notification buildNotification(String businessId, CharSequence summary, CharSequence title,
                                           String content) {
        Context context = ContextUtils.getContext();
        Bundle bundle = new Bundle();

        Intent itemIntent = new Intent("com.hihonor.assistant.notification.action.ITEM_CLICK");
        itemIntent.putExtra("business", "movie");
        itemIntent.putExtra("businessId", businessId);

        itemIntent.setComponent(new ComponentName(ContextUtils.getContext().getPackageName(),
                "com.hihonor.assistant.manager.appwidgetmgr.AssistantAppWidgetService"));
        // A fresh request code per call keeps FLAG_UPDATE_CURRENT from overwriting the businessId
        // extra of another notification's intent, since these intents differ only in extras.
        PendingIntent itemPendingIntent = PendingIntent.getService(context,
                sBroadcastRequestCode++, itemIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Ongoing with auto-cancel off, so a tap does not remove the notification. The delete
        // intent gets its own request code as well.
        Notification.Builder builder = new Notification.Builder(context,
                "1008")
                .setSmallIcon(2131232616)
                .setLargeIcon(BitmapUtils.getBitmapFromVectorDrawable(context, 2131234240))
                .setContentTitle(title)
                .setContentText(content)
                .setGroup("com.hihonor.assistant.NOTIFICATION")
                .setOngoing(true)
                .setAutoCancel(false)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setContentIntent(itemPendingIntent)
                .setDeleteIntent(getDeletePendingIntent(businessId))
                .addExtras(bundle);
        builder.setStyle(new Notification.BigTextStyle()
                .setBigContentTitle(title)
                .bigText(content)
                .setSummaryText(summary));
        return builder.build();
    }

    /**
     * The wear title comes from a fixed string resource. The content and description are passed in
     * by generate.
     */
    public final void buildWearNotification(Notification notification, int notifyId, String title,
                                       String description) {
        WearNotificationInfo wearNotificationInfo = new WearNotificationInfo(notifyId, "movie");
        wearNotificationInfo.setTitle(
                ContextUtils.getContext().getString(2131823709));
        wearNotificationInfo.setContent(title);
        wearNotificationInfo.setDescription(description);
        WearNotificationUtil.buildExtraData(notification, wearNotificationInfo);
    }

    /**
     * Same service target as the tap intent, but with the delete action, so the service can tell
     * dismissals from taps.
     */
    private PendingIntent getDeletePendingIntent(final String busineessId) {
        Intent intent = new Intent("com.hihonor.assistant.notification.action.DELETE_NOTIFICATION");
        intent.putExtra("business", "movie");
        intent.putExtra("businessId", busineessId);
        intent.setComponent(new ComponentName(ContextUtils.getContext().getPackageName(),
                "com.hihonor.assistant.manager.appwidgetmgr.AssistantAppWidgetService"));
        return PendingIntent.getService(ContextUtils.getContext(), sBroadcastRequestCode++, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

}
