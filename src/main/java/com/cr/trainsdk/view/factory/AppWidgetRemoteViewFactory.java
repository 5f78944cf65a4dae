package com.cr.trainsdk.view.factory;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.cr.trainsdk.R;
import com.cr.trainsdk.model.ScreenInfo;
import com.cr.trainsdk.model.state.UserTrainState;
import com.cr.trainsdk.utils.ContextUtil;
import com.cr.trainsdk.utils.LogUtil;
import com.cr.trainsdk.utils.SDKMmkvUtil;
import com.cr.trainsdk.view.builder.RemoteViewBuilder;
import com.hihonor.android.app.CapsuleData;
import com.hihonor.android.interaction.model.WatchData;
import com.hihonor.assistant.train.business.appwidget.RetailTrainDynamicDataUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Builds the widget card of a train trip: the train number, the stations with their times, the
 * seat and the state's tip; or, for the big-screen card, one row per train of the station board.
 * Like the float window, it returns null when the card shows the same texts as last time.
 */
public class AppWidgetRemoteViewFactory {
    public static final String TAG = "AppWidgetRemoteViewFactory";

    private static final String PATTERN_TIME = "HH:mm";

    private static final String CACHE_SUFFIX = "_widgetText";

    /**
     * Big-screen rows shown at most.
     */
    private static final int MAX_SCREEN_ROWS = 3;

    /**
     * The views of the trip card for the state, or of the big-screen card when a screen info is
     * given (cardId names that card).
     */
    public static List<RemoteViews> getAppWidgetRemoteViews(UserTrainState userTrainState, ScreenInfo screenInfo,
            String cardId) {
        Context context = ContextUtil.getContext();
        if (context == null) {
            LogUtil.error(TAG, "context is null");
            return null;
        }
        if (screenInfo != null) {
            return buildScreenRemoteViews(context, screenInfo, cardId);
        }
        if (userTrainState == null || userTrainState.getBuilder() == null) {
            LogUtil.error(TAG, "state or builder is null");
            return null;
        }
        RemoteViewBuilder.Builder builder = userTrainState.getBuilder();
        String title = builder.getTrainNumber();
        String stations = join(builder.getDepartureStationName(), builder.getArrivalStationName());
        String times = join(formatTime(builder.getDepartureTime()), formatTime(builder.getArrivalTime()));
        String seat = join(builder.getCarriageNumber(), builder.getSeatNumber());
        List<String> tips = FloatRemoteViewFactory.getRemindText(userTrainState, builder);
        String tip = tips.isEmpty() ? "" : tips.get(0);
        String texts = title + "|" + stations + "|" + times + "|" + seat + "|" + tip + "|" + userTrainState.getType();
        String cacheKey = builder.getCardId() + CACHE_SUFFIX;
        if (texts.equals(SDKMmkvUtil.getInstance().decodeString(cacheKey))) {
            LogUtil.info(TAG, "widget text is same");
            return null;
        }
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.train_sdk_widget_card);
        views.setTextViewText(R.id.train_widget_title, title);
        views.setTextViewText(R.id.train_widget_stations, stations);
        views.setTextViewText(R.id.train_widget_times, times);
        views.setTextViewText(R.id.train_widget_seat, seat);
        views.setTextViewText(R.id.train_widget_tip, tip);
        SDKMmkvUtil.getInstance().encode(cacheKey, texts);
        List<RemoteViews> list = new ArrayList<>();
        list.add(views);
        return list;
    }

    /**
     * The capsule of the state, as the dynamic card shows it.
     */
    public static CapsuleData getCapsuleData(Context context, UserTrainState userTrainState) {
        return RetailTrainDynamicDataUtil.getCapsuleData(context, userTrainState);
    }

    /**
     * The encoded data a paired watch shows for the state.
     */
    public static WatchData getWatchData(Context context, UserTrainState userTrainState) {
        return RetailTrainDynamicDataUtil.getWatchData(context, userTrainState);
    }

    private static List<RemoteViews> buildScreenRemoteViews(Context context, ScreenInfo screenInfo, String cardId) {
        List<ScreenInfo.TrainDetailInfo> data = screenInfo.getData();
        if (data == null || data.isEmpty()) {
            return null;
        }
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.train_sdk_widget_card);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < data.size() && i < MAX_SCREEN_ROWS; i++) {
            ScreenInfo.TrainDetailInfo info = data.get(i);
            if (rows.length() > 0) {
                rows.append('\n');
            }
            rows.append(info.getTrainCode()).append(' ')
                    .append(join(info.getStartStation(), info.getArriveStation())).append(' ')
                    .append(formatTime(info.getStartTime())).append(' ')
                    .append(info.getStatusDesc()).append(' ')
                    .append(context.getString(R.string.train_platform_title, info.getPlatform()));
            // a train the board sends without a gate shows none
            if (!TextUtils.isEmpty(info.getWicketInfo())) {
                rows.append(' ').append(context.getString(R.string.train_check_point)).append(info.getWicketInfo());
            }
        }
        // The title counts the whole board, as BigScreenNotificationBuilder's text does.
        String title = context.getString(R.string.train_string_0a19,
                screenInfo.getTotalNum(), screenInfo.getOutageNum(), screenInfo.getDelayNum());
        String texts = rows.toString();
        String cacheKey = cardId + CACHE_SUFFIX;
        if ((title + texts).equals(SDKMmkvUtil.getInstance().decodeString(cacheKey))) {
            LogUtil.info(TAG, "screen text is same");
            return null;
        }
        views.setTextViewText(R.id.train_widget_title, title);
        views.setTextViewText(R.id.train_widget_stations, texts);
        SDKMmkvUtil.getInstance().encode(cacheKey, title + texts);
        List<RemoteViews> list = new ArrayList<>();
        list.add(views);
        return list;
    }

    private static String join(String first, String second) {
        if (TextUtils.isEmpty(first)) {
            return second == null ? "" : second;
        }
        if (TextUtils.isEmpty(second)) {
            return first;
        }
        return first + " - " + second;
    }

    /**
     * Times come as epoch seconds (10 digits) or milliseconds; 0 or less gives "".
     */
    private static String formatTime(long time) {
        if (time <= 0) {
            return "";
        }
        long millis = time < 100000000000L ? time * 1000L : time;
        return new SimpleDateFormat(PATTERN_TIME, Locale.getDefault()).format(new Date(millis));
    }
}
