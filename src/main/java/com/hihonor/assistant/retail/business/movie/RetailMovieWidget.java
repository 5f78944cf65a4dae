/*
 * Builds the retail movie-ticket widget card. JSON is parsed into MovieData, and the first
 * non-null MovieInfo fills four RemoteViews variants: normal, large and two 2x2 sizes. A separate
 * call turns that movie's head image into image bytes for the card's image views. Three views get
 * click intents that carry their own view id, and handleClickEvent reads that id back to open
 * either the ticket list or the ticket code page. Both constructRemoteViewsList and
 * genaraImageEntities parse the JSON themselves and overwrite the shared movieDataOptional, so
 * they do not depend on being called in any order.
 */
package com.hihonor.assistant.retail.business.movie;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.RemoteViews;

import com.google.gson.JsonObject;
import com.hihonor.assistant.R;
import com.hihonor.assistant.cardmgrsdk.model.ClickPendingIntent;
import com.hihonor.assistant.cardmgrsdk.model.ImageEntity;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.retail.business.RetailAppWidget;
import com.hihonor.assistant.movie.model.MovieData;
import com.hihonor.assistant.movie.model.MovieInfo;
import com.hihonor.assistant.retail.business.movie.util.MovieBitmapUtil;
import com.hihonor.assistant.movie.utils.MovieUtil;
import com.hihonor.assistant.retail.page.CommonBusinessJump;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.DateFormatUtil;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

/**
 * RetailMovieWidget
 */

@BusinessAnnotation(business = "movie", type = "retail")
public class RetailMovieWidget extends RetailAppWidget {

    public static final String TAG = "RetailMovieWidget";
    public static final String CARD_TYPE_SINGLE = "single";

    public static final String CARD_TYPE_MULTI = "multi";
    public static final String DISPLAY_NORMAL = "normal";
    public static final String DISPLAY_LARGE = "large";
    public static final String DISPLAY_NORMAL_2X2 = "normal_2x2";
    public static final String DISPLAY_LARGE_2X2 = "large_2x2";
    public static final int IMAGE_RADIUS_SINGLE = 7;
    public static final int IMAGE_RADIUS_SINGLE_2X2 = 6;
    public static final int IMAGE_RADIUS_MULTI = 10;
    public static final long ICON_DELAY = 3000L;
    public static final int ICON_SIZE = 16;
    public static final int ICON_TIMEOUT = 2500;
    /**
     * Both the stride of the seat loop in getMovieSeatNo and the size of each seat pair: seats are
     * taken two at a time, the second read from index i + 1.
     */
    public static final int SEAT_INDEX = 2;
    /**
     * Month and day without zero padding, so February 1 formats as 2月1日.
     */
    public static final String PATTERN_MONTH_DATE = "M月d日";
    /**
     * Together with the end time below, the fixed range that the normal and large views show in
     * place of the MovieInfo times; the 2x2 view uses the movie's real start and end times.
     */
    public static final String STRING_MOVIE_START_TIME = "19:00";
    public static final String STRING_MOVIE_END_TIME = "21:53";
    public static final String KEY_CARD_TYPE = "cardType";
    /**
     * Span bounds for two five-character times joined by a dash: in 19:00-21:53, index 5 is the
     * dash and index 11 is the string end, so the span covers -21:53, the dash and the end time.
     */
    public static final int END_TIME_START_INDEX = 5;
    public static final int END_TIME_END_INDEX = 11;
    public static final int END_TIME_TEXT_SIZE_2X2 = 18;
    public static final int END_TIME_TEXT_SIZE_MULTI = 14;
    public static final String SINGLE_SPLIT_SEAT_NO = ":";
    public static final int END_TIME_TEXT_SIZE = 12;
    public static final String START_TO_END = "%s-%s";
    /**
     * Holds the result of the most recent parse; constructRemoteViewsList and genaraImageEntities
     * each replace it on every call.
     */
    public Optional<MovieData> movieDataOptional;

    public RetailMovieWidget() {
        super("", "");
    }

    public RetailMovieWidget(String businessId, String businessType) {
        super(businessId, businessType);
    }

    @Override
    public String getTitle() {
        return ContextUtils.getContext().getString(R.string.recommend_movie);
    }

    /**
     * Relies on the viewId int that addClickPendingIntent puts into the click parameters: the
     * see-all text opens the ticket list, and any other id, such as the date or time views, opens
     * the ticket code page.
     */
    @Override
    public void handleClickEvent(Optional<BrainDataEntity> entityOptional, Bundle bundle) {
        if (bundle.getInt("viewId") == R.id.tv_ticket_more) {
            CommonBusinessJump.jumpMovieTicketList();
        } else {
            CommonBusinessJump.jumpMovieTicketCode1();
        }
    }

    @Override
    public Number getIcon() {
        return R.drawable.in_common_ic_tickets;
    }

    /**
     * The three ids registered here are the ones handleClickEvent can receive from this card;
     * neither JSON argument is read.
     */
    @Override
    public List<ClickPendingIntent> setClickEvent(JsonObject jsonObject, JsonObject templateJson) {
        List<ClickPendingIntent> pendingIntentList = new ArrayList<>();
        ClickPendingIntent pendingIntent1 = addClickPendingIntent(R.id.tv_movie_date);
        pendingIntentList.add(pendingIntent1);
        ClickPendingIntent pendingIntent2 = addClickPendingIntent(R.id.tv_movie_time);
        pendingIntentList.add(pendingIntent2);
        ClickPendingIntent pendingIntent3 = addClickPendingIntent(R.id.tv_ticket_more);
        pendingIntentList.add(pendingIntent3);
        return pendingIntentList;
    }

    /**
     * The view id is stored both as the viewId parameter and as the event resource, which is how
     * handleClickEvent later tells the tapped view apart; businessId is the inherited field set
     * through the constructor.
     */
    public final ClickPendingIntent addClickPendingIntent(int viewId) {
        return ClickPendingIntent.newBuilder().putParamString("packageName",
                        getPackageName())
                .putParamString("businessId", businessId)
                .putParamString("business", "movie")
                .putParamInt("viewId", viewId)
                .setEventResId(viewId)
                .setPendingType(4)
                .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
                .setComponent(getWidgetComponent())
                .build();
    }
    @Override
    public ArrayList<RemoteViewsDescriptor> constructRemoteViewsList(JsonObject jsonObject, JsonObject templateJson) {
        ArrayList<RemoteViewsDescriptor> remoteViewsList = new ArrayList<>();
        // JsonUtil returns an Optional; an absent result falls through to an empty movie list and
        // an empty address, and so to an empty view list.
        movieDataOptional = JsonUtil.jsonToBean(jsonObject, MovieData.class);
        List<MovieInfo> movieInfos = movieDataOptional.map(MovieData::getMovieInfos).orElse(new ArrayList<>());
        String merchantAddress = movieDataOptional.map(MovieData::getCinemaAddress).orElse("");
        List<MovieInfo> temp = new ArrayList<>();
        // Nulls are dropped before choosing the movie, so a leading null entry does not stop a
        // valid later entry from being shown.
        for (MovieInfo info : movieInfos) {
            if (info != null) {
                temp.add(info);
            }
        }
        // At least one non-null entry is required: if the data is missing, empty or all nulls,
        // no views are built. Only the first non-null movie is rendered.
        if (temp.isEmpty()) {
            return remoteViewsList;
        }
        MovieInfo info = temp.get(0);
        RemoteViews normalMovieView = createSingleOrderNormalRemoteView(merchantAddress,info);
        RemoteViews largeMovieView = createSingleOrderLargeRemoteView(merchantAddress, info);
        remoteViewsList.add(new RemoteViewsDescriptor(normalMovieView, DISPLAY_NORMAL));
        remoteViewsList.add(new RemoteViewsDescriptor(largeMovieView, DISPLAY_LARGE));

        // Both 2x2 display sizes come from the same builder, so the normal_2x2 and large_2x2
        // descriptors carry identical but separate RemoteViews instances.
        RemoteViews normal2x2MovieView = createSingleOrderNormalRemoteView2x2(info);
        RemoteViews large2x2MovieView = createSingleOrderNormalRemoteView2x2(info);
        remoteViewsList.add(new RemoteViewsDescriptor(normal2x2MovieView, DISPLAY_NORMAL_2X2));
        remoteViewsList.add(new RemoteViewsDescriptor(large2x2MovieView, DISPLAY_LARGE_2X2));
        return remoteViewsList;
    }

    /**
     * Unlike the normal and large builders, this one shows the movie's own start and end times,
     * with the end part sized at 18 dp, and uses a plain title card without the see-all link. The
     * movie view is added to the container before the title card, so child order follows the
     * addView calls.
     */
    private RemoteViews createSingleOrderNormalRemoteView2x2(MovieInfo info) {
        LogUtil.info(TAG, "createSingleOrderNormalRemoteView2x2");
        RemoteViews movieView = new RemoteViews(ContextUtils.getContext().getPackageName(), R.layout.retail_movie_remotedata_2x2_normal);
        movieView.setTextViewText(R.id.movie_name_2_2, ContextUtils.getContext().getString(R.string.movie_name, info.getMovieName()));
        movieView.setTextViewText(R.id.movie_time_2_2, getMovieTimeSpanSize(info, END_TIME_TEXT_SIZE_2X2));
        movieView.setImageViewResource(R.id.movie_play_icon_2x2 ,R.drawable.in_common_ic_start_play);
        RemoteViews ticketView = new RemoteViews(ContextUtils.getContext().getPackageName(),
                R.layout.retail_movie_remote_ticket_info_2x2);
        ticketView.addView(R.id.movie_layout_2x2, movieView);
        RemoteViews cardView = new RemoteViews(ContextUtils.getContext().getPackageName(), R.layout.retail_movie_remote_card_title);
        cardView.setTextViewText(R.id.card_title_simple, info.getMerchantName());
        ticketView.addView(R.id.movie_layout_2x2, cardView);
        return ticketView;
    }

    /**
     * The date comes from the movie's start time through MovieUtil, while the time range is the
     * fixed constant pair; the title card with the see-all link is added after the movie details
     * into the same movie_layout container.
     */
    private RemoteViews createSingleOrderLargeRemoteView( String merchantAddress, MovieInfo info) {
        LogUtil.info(TAG, "createSingleOrderRemoteView");
        RemoteViews movieView = new RemoteViews(ContextUtils.getContext().getPackageName(), R.layout.retail_movie_remotedata_large);
        movieView.setTextViewText(R.id.date_info, MovieUtil.getFormatDate(info.getStartTime()));
        movieView.setTextViewText(R.id.start_to_end, getMovieTimeSpanSize());
        movieView.setTextViewText(R.id.time_point1, ContextUtils.getContext().getString(R.string.movie_name, info.getMovieName()));
        movieView.setTextViewText(R.id.seat_info, getMovieSeatNo(info));
        movieView.setTextViewText(R.id.adrress_info, merchantAddress);

        RemoteViews ticketView = new RemoteViews(ContextUtils.getContext().getPackageName(),
                R.layout.retail_movie_remote_ticket_info);
        ticketView.addView(R.id.movie_layout, movieView);
        ticketView.addView(R.id.movie_layout,createTitleSingleRemoteView(info.getMerchantName()));
        return ticketView;
    }

    /**
     * Same structure as the large view, but the date shown is tomorrow by the device clock rather
     * than the movie start time. The play icon resource set here follows the bold-text setting,
     * and genaraImageEntities also supplies head image bytes for the movie_play_icon id.
     */
    private RemoteViews createSingleOrderNormalRemoteView(String merchantAddress, MovieInfo info) {
        LogUtil.info(TAG, "createSingleOrderRemoteView");
        RemoteViews movieView = new RemoteViews(ContextUtils.getContext().getPackageName(), R.layout.retail_movie_remotedata_normal);
        movieView.setTextViewText(R.id.date_info_normal, getTomorrowMonthAndDate());
        movieView.setTextViewText(R.id.start_to_end_normal, getMovieTimeSpanSize());
        movieView.setTextViewText(R.id.seat_info, getMovieSeatNo(info));
        movieView.setTextViewText(R.id.time_point1_normal, ContextUtils.getContext().getString(R.string.movie_name, info.getMovieName()));
        movieView.setTextViewText(R.id.adrress_info_normal, merchantAddress);
        movieView.setImageViewResource(R.id.movie_play_icon, IaUtils.isTextBold() ? R.drawable.ic_movie_play_bold : R.drawable.ic_movie_play);

        RemoteViews ticketView = new RemoteViews(ContextUtils.getContext().getPackageName(),
                R.layout.retail_movie_remote_ticket_info);
        ticketView.addView(R.id.movie_layout, movieView);
        ticketView.addView(R.id.movie_layout,createTitleSingleRemoteView(info.getMerchantName()));
        return ticketView;
    }

    /**
     * Builds the title row: the merchant name plus the see-all text on tv_ticket_more, which
     * setClickEvent registers as a tap target that handleClickEvent maps to the ticket list.
     */
    private RemoteViews createTitleSingleRemoteView(String merchantName) {
        RemoteViews cardView = new RemoteViews(ContextUtils.getContext().getPackageName(), R.layout.retail_movie_remote_card_title_detail);
        setRemoteViewTitleArrowIconIsBold(cardView, R.id.iv_ticket_more);

        cardView.setTextViewText(R.id.card_title, merchantName);
        cardView.setTextViewText(R.id.tv_ticket_more, ContextUtils.getContext().getString(R.string.check_all));
        LogUtil.error(TAG,"title = %s, more = %s");
        return cardView;
    }

    /**
     * Picks the bold arrow when IaUtils reports bold text, so the icon weight matches the title
     * text beside it.
     */
    private void setRemoteViewTitleArrowIconIsBold(RemoteViews cardView, int imageViewId) {
        boolean fontBold = IaUtils.isTextBold();
        cardView.setImageViewResource(imageViewId, fontBold ? R.drawable.in_common_ic_more_bold : R.drawable.in_common_ic_more);
    }

    /**
     * Adding one day through Calendar rolls over month and year ends, so January 31 becomes
     * February 1; the pattern is applied with the default locale.
     */
    private String getTomorrowMonthAndDate() {
        Date date = new Date();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, 1);
        Date beginDate = calendar.getTime();
        SimpleDateFormat formate = new SimpleDateFormat(PATTERN_MONTH_DATE, Locale.getDefault());
        return formate.format(beginDate);
    }

    /**
     * Returns an empty builder when the seat string is null or empty. Trace for 5:7|5:8|6:1: at i
     * = 0, 5:7 and 5:8 form one group and, since 0 < 3 - 2, a separator follows; i = 2 is the last
     * index, so 6:1 is appended alone. With four entries, the second pair gets no trailing
     * separator because 2 < 4 - 2 fails. Each entry needs a colon followed by text, or reading
     * index 1 throws.
     */
    private StringBuilder getMovieSeatNo(MovieInfo info) {
        StringBuilder seatStr = new StringBuilder();
        String seatNoSp = info.getSeatNo();
        LogUtil.info(TAG, "seatNo: %s");
        if (TextUtils.isEmpty(seatNoSp)) {
            LogUtil.info(TAG, "seat no is empty");
            return seatStr;
        }
        // Seats are "|"-separated "row:column" entries, shown two per group
        String[] splitStrs = seatNoSp.split("\\|");
        for (int i = 0; i < splitStrs.length; i += SEAT_INDEX) {
            Object[] strings = splitStrs[i].split(SINGLE_SPLIT_SEAT_NO);
            LogUtil.info(TAG, "split1: %s, %s");
            String rowStr1 = ContextUtils.getContext().getString(R.string.movie_seat_info, strings[0], strings[1]);
            // A trailing unpaired seat, which only occurs for an odd count, is shown on its own.
            if (i == splitStrs.length - 1) {
                seatStr.append(rowStr1);
            } else {
                Object[] seatInfos = new Object[SEAT_INDEX];
                seatInfos[0] = rowStr1;
                Object[] seats = splitStrs[i + 1].split(SINGLE_SPLIT_SEAT_NO);
                String rowStr2 = ContextUtils.getContext().getString(R.string.movie_seat_info, seats[0], seats[1]);
                seatInfos[1] = rowStr2;
                String rowStr3 = ContextUtils.getContext().getString(R.string.movie_single_seat_split, seatInfos);
                seatStr.append(rowStr3);
                // The separator reuses the pair format with two empty strings and is placed only
                // between groups, never after the last one.
                if (i < splitStrs.length - SEAT_INDEX) {
                    seatStr.append(ContextUtils.getContext().getString(R.string.movie_single_seat_split, "", ""));
                }
            }
        }
        return seatStr;
    }

    /**
     * Fixed range for the normal and large views; it yields 19:00-21:53 whatever the MovieInfo
     * holds.
     */
    private String getMovieTimeSpanSize() {
        return String.format(Locale.ENGLISH, START_TO_END,
                STRING_MOVIE_START_TIME, STRING_MOVIE_END_TIME);
    }

    /**
     * textSize is in dp and is converted to pixels before the span is built. The fixed span bounds
     * assume the formatted string is at least 11 characters; a shorter one makes setSpan throw.
     */
    private SpannableString getMovieTimeSpanSize(MovieInfo info, int textSize) {
        String timeStr = String.format(Locale.ENGLISH, START_TO_END,
                DateFormatUtil.timeFormatHm(info.getStartTime()), DateFormatUtil.timeFormatHm(info.getEndTime()));
        SpannableString spanString = new SpannableString(timeStr);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(CommonLibTools.dp2px(textSize));
        spanString.setSpan(span, END_TIME_START_INDEX, END_TIME_END_INDEX, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    @Override
    public List<ImageEntity> genaraImageEntities(JsonObject jsonObject, JsonObject templateJson) {
        List<ImageEntity> imageIds = new ArrayList<>();
        // Reparses the JSON rather than reading the field, so the result does not depend on
        // whether constructRemoteViewsList ran first.
        movieDataOptional = JsonUtil.jsonToBean(jsonObject, MovieData.class);
        // Only the first movie's head image is fetched. A null MovieData or a null movie list
        // yields an empty result, as does an empty list or a null first entry.
        movieDataOptional.ifPresent(response -> Optional.ofNullable(response.getMovieInfos())
                .ifPresent(movieInfos -> {
                    if (movieInfos.isEmpty() || movieInfos.get(0) == null) {
                        return;
                    }
                    // The bytes are fetched once and shared by all three image ids; a null result
                    // leaves the returned list empty.
                    byte[] images = MovieBitmapUtil.getInstance().getImageBytes(businessId, movieInfos.get(0).getHeadImg(),
                            IMAGE_RADIUS_SINGLE);
                    List<ImageEntity> data = new ArrayList<>();
                    if (images != null) {
                        data.add(new ImageEntity(R.id.movie_play_icon, images));
                        data.add(new ImageEntity(R.id.movie_play_icon_2x2, images));
                        data.add(new ImageEntity(R.id.movie_icon, images));
                    }
                    imageIds.addAll(data);
                }));
        return imageIds;
    }
}
