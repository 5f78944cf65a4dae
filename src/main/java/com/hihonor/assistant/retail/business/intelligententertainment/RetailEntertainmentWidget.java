/*
 * Turns a movie-order JSON payload into retail widget content. constructRemoteViewsList parses the
 * payload into MovieData and keeps only the first non-null MovieInfo. It builds four RemoteViews
 * layouts, each a container holding a dynamic-content section and a title section, and tags them
 * with size keys. genaraImageEntities re-parses the same payload and supplies the first order's
 * head image bytes for image views inside those layouts. setClickEvent supplies the click intents.
 * Both parsing methods overwrite the shared movieDataOptional field, so it reflects whichever ran
 * last.
 */
package com.hihonor.assistant.retail.business.intelligententertainment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.widget.RemoteViews;

import com.google.gson.JsonObject;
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
import com.hihonor.assistant.support.CardContentUtils;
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
 * Retail Entertainment card widget
 *
 */
@BusinessAnnotation(business = "intelligentEntertainment", type = "retail")
public class RetailEntertainmentWidget extends RetailAppWidget {
    public static final String TAG = "RetailEntertainmentWidget";
    /**
     * Corner radius passed to MovieBitmapUtil.getImageBytes when the head image is fetched in
     * genaraImageEntities.
     */
    public static final int IMAGE_RADIUS_SINGLE = 7;
    public static final int IMAGE_RADIUS_SINGLE_2X2 = 6;
    public static final int SEAT_INDEX = 2;

    /**
     * Month-and-day pattern used by getTomorrowMonthAndDate, applied with the default locale.
     */
    public static final String PATTERN_MONTH_DATE = "M月d日";
    /**
     * Parameter key under which addClickPendingIntent stores the card type of a click.
     */
    public static final String KEY_CARD_TYPE = "cardType";
    /**
     * 演示逻辑，将时间统一设置为此值
     */
    public static final String STRING_MOVIE_START_TIME = "19:00";
    /**
     * Paired with STRING_MOVIE_START_TIME by getMovieTimeSpanSize(), which yields "19:00-21:53".
     */
    public static final String STRING_MOVIE_END_TIME = "21:53";
    /**
     * Separates the two halves of one seat entry, for example "5:7", inside the pipe-separated
     * seat string.
     */
    public static final String SINGLE_SPLIT_SEAT_NO = ":";
    /**
     * Joins a start and an end time with a hyphen, for example "19:00-21:53".
     */
    public static final String START_TO_END = "%s-%s";
    /**
     * With END_TIME_END_INDEX this marks the span range [5, 11). For a five-character start such
     * as "19:00", index 5 is the hyphen and 6 to 10 hold the end time. The formatted text must be
     * at least 11 characters long, or SpannableString.setSpan rejects the range.
     */
    public static final int END_TIME_START_INDEX = 5;
    public static final int END_TIME_END_INDEX = 11;
    /**
     * Size in dp of the end-time span in the 2x2 layout; it is converted to pixels before use.
     */
    public static final int END_TIME_TEXT_SIZE_2X2 = 18;
    public static final int END_TIME_TEXT_SIZE_MULTI = 14;
    public static final int END_TIME_TEXT_SIZE = 12;

    /**
     * Holds the last parsed payload and is reassigned on every constructRemoteViewsList or
     * genaraImageEntities call.
     */
    public Optional<MovieData> movieDataOptional;

    /**
     * RetailEntertainmentWidget constructor
     *
     */
    public RetailEntertainmentWidget() {
        // Starts the widget with empty businessId and packageName values.
        super("", "");
    }

    public RetailEntertainmentWidget(String businessId, String packageName) {
        super(businessId, packageName);
    }

    /**
     * Builds the normal-size card. The date shown is tomorrow's date, not the order's start time,
     * and the time range is the fixed one. The dynamic section goes into the title layout first,
     * followed by a title section carrying the merchant name.
     */
    public final RemoteViews createSingleOrderNormalRemoteView(String cinemaAddress, MovieInfo movieInfo) {
        LogUtil.info(TAG, "createSingleOrderRemoteView");

        // Dynamic content section.
        RemoteViews dynamicRemoteViews = new RemoteViews(ContextUtils.getContext().getPackageName(),
                2131493332);
        dynamicRemoteViews.setTextViewText(2131298613, getTomorrowMonthAndDate());
        dynamicRemoteViews.setTextViewText(2131298619, getMovieTimeSpanSize());
        // Seat text comes from getMovieSeatNo and is empty when the order has no seat string.
        dynamicRemoteViews.setTextViewText(2131296538, getMovieSeatNo(movieInfo));
        dynamicRemoteViews.setTextViewText(2131298615, ContextUtils.getContext()
                .getString(2131821583, movieInfo.getMovieName()));
        dynamicRemoteViews.setTextViewText(2131298614, cinemaAddress);
        // Sets a placeholder image chosen by the bold-text setting. genaraImageEntities also
        // targets this view id, so fetched head-image bytes can replace it.
        dynamicRemoteViews.setImageViewResource(2131298042, IaUtils.isTextBold() ? 2131234289 : 2131234288);

        // Title section.
        RemoteViews titleRemoteViews = new RemoteViews(ContextUtils.getContext().getPackageName(),
                2131493334);
        // Both children go into the same container, so their display order follows the order of
        // these addView calls.
        titleRemoteViews.addView(2131298048, dynamicRemoteViews);
        titleRemoteViews.addView(2131298048, createTitleSingleRemoteView(movieInfo.getMerchantName()));
        return titleRemoteViews;
    }

    @Override
    public ArrayList<RemoteViewsDescriptor> constructRemoteViewsList(JsonObject content, JsonObject param) {
        ArrayList<RemoteViewsDescriptor> result = new ArrayList<>();
        movieDataOptional = JsonUtil.jsonToBean(content, MovieData.class);
        // A missing payload or a null movie list becomes an empty list, and a missing address
        // becomes "". Neither case throws.
        List<MovieInfo> movieInfos = movieDataOptional.map(MovieData::getMovieInfos).orElse(new ArrayList<>());
        String cinemaAddress = movieDataOptional.map(MovieData::getCinemaAddress).orElse("");
        // Copies only the non-null entries, so a list such as [null, order] still renders that
        // order.
        final List<MovieInfo> infoList = new ArrayList<>();
        movieInfos.forEach(value -> {
            if (null != value) {
                infoList.add(value);
            }
        });
        // Without at least one non-null MovieInfo no views are built. Only
        // the first order is rendered and any further ones are ignored.
        if (infoList.isEmpty()) {
            return result;
        }
        MovieInfo movieInfo = infoList.get(0);
        RemoteViews single = createSingleOrderNormalRemoteView(cinemaAddress, movieInfo);
        RemoteViews large = createSingleOrderLargeRemoteView(cinemaAddress, movieInfo);
        result.add(new RemoteViewsDescriptor(single, "normal"));
        result.add(new RemoteViewsDescriptor(large, "large"));
        // The 2x2 variant takes no cinema address because its layout shows only the name, the time
        // range and the merchant.
        RemoteViews single2x2 = createSingleOrderNormalRemoteView2x2(movieInfo);
        RemoteViews large2x2 = createSingleOrderNormalRemoteView2x2(movieInfo);
        result.add(new RemoteViewsDescriptor(single2x2, "normal_2x2"));
        result.add(new RemoteViewsDescriptor(large2x2, "large_2x2"));
        return result;
    }

    /**
     * Builds the compact 2x2 card. Unlike the other layouts, it formats the order's real start and
     * end times with an enlarged end-time span. Its title section is built inline from a separate
     * layout that sets only the merchant name, with no arrow icon and no extra text.
     */
    public final RemoteViews createSingleOrderNormalRemoteView2x2(MovieInfo movieInfo) {
        LogUtil.info(TAG, "createSingleOrderNormalRemoteView2x2");
        RemoteViews dynamicRemoteViews = new RemoteViews(ContextUtils.getContext().getPackageName(),
                2131493333);
        dynamicRemoteViews.setTextViewText(2131298616, ContextUtils.getContext()
                .getString(2131821583, movieInfo.getMovieName()));
        dynamicRemoteViews.setTextViewText(2131298620, getMovieTimeSpanSize(movieInfo, END_TIME_TEXT_SIZE_2X2));
        dynamicRemoteViews.setImageViewResource(2131298043, 2131234219);
        // Title section.
        RemoteViews titleRemoteViews = new RemoteViews(ContextUtils.getContext().getPackageName(),
                2131493335);
        titleRemoteViews.addView(2131298049, dynamicRemoteViews);
        RemoteViews titleSingleRemoteView = new RemoteViews(ContextUtils.getContext().getPackageName(),
                2131493339);
        titleSingleRemoteView.setTextViewText(2131297672, movieInfo.getMerchantName());
        titleRemoteViews.addView(2131298049, titleSingleRemoteView);
        return titleRemoteViews;
    }

    /**
     * Builds the large card. The date comes from the order's start time through
     * MovieUtil.getFormatDate, while the time range is still the fixed one.
     */
    public final RemoteViews createSingleOrderLargeRemoteView(String cinemaAddress, MovieInfo movieInfo) {
        LogUtil.info(TAG, "createSingleOrderRemoteView");

        // Dynamic content section.
        RemoteViews dynamicRemoteViews = new RemoteViews(ContextUtils.getContext().getPackageName(),
                2131493331);
        dynamicRemoteViews.setTextViewText(2131298605, MovieUtil.getFormatDate(movieInfo.getStartTime()));
        dynamicRemoteViews.setTextViewText(2131298609, getMovieTimeSpanSize());
        dynamicRemoteViews.setTextViewText(2131298607, ContextUtils.getContext()
                .getString(2131821583, movieInfo.getMovieName()));
        dynamicRemoteViews.setTextViewText(2131296538, getMovieSeatNo(movieInfo));
        dynamicRemoteViews.setTextViewText(2131298606, cinemaAddress);

        // Title section.
        RemoteViews titleRemoteViews = new RemoteViews(ContextUtils.getContext().getPackageName(),
                2131493334);
        titleRemoteViews.addView(2131298048, dynamicRemoteViews);
        titleRemoteViews.addView(2131298048, createTitleSingleRemoteView(movieInfo.getMerchantName()));
        return titleRemoteViews;
    }

    /**
     * Builds the title bar used by the normal and large cards. It sets an arrow icon that follows
     * the bold-text setting, the given title, and a second text read from a string resource.
     */
    public final RemoteViews createTitleSingleRemoteView(String title) {
        RemoteViews titleSingleRemoteView = new RemoteViews(ContextUtils.getContext().getPackageName(),
                2131493337);
        setRemoteViewTitleArrowIconIsBold(titleSingleRemoteView,
                2131298030);
        titleSingleRemoteView.setTextViewText(2131297671, title);
        titleSingleRemoteView.setTextViewText(2131298032,
                ContextUtils.getContext().getString(2131821640));
        LogUtil.error(TAG, "title = %s, more = %s");
        return titleSingleRemoteView;
    }

    private void setRemoteViewTitleArrowIconIsBold(RemoteViews remoteViews, int resId) {
        // Picks one of two arrow drawables depending on whether system text is bold.
        remoteViews.setImageViewResource(resId, IaUtils.isTextBold() ? 2131234229 : 2131234230);
    }

    // 获取演示日期
    public final String getTomorrowMonthAndDate() {
        // Uses the current time in the default time zone. Adding one day through the calendar
        // rolls the month and year over, so the last day of a month formats as the first of the
        // next.
        Date date = new Date();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, 1);
        Date tomorrow = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat(PATTERN_MONTH_DATE, Locale.getDefault());
        return format.format(tomorrow);
    }

    /**
     * Formats a pipe-separated seat string of "a:b" entries. Entries are taken two at a time: each
     * is formatted with a two-argument resource, and each pair is joined with a second resource.
     * For "5:7|5:8|6:1", i=0 joins the first two and appends a separator, then i=2 is the last
     * index, so "6:1" is appended alone. Every entry must contain the colon separator.
     */
    public final StringBuilder getMovieSeatNo(MovieInfo bean) {
        StringBuilder movieSeatNo = new StringBuilder();
        String seatNo = bean.getSeatNo();
        LogUtil.info(TAG, "seatNo: %s");
        if (TextUtils.isEmpty(seatNo)) {
            LogUtil.info(TAG, "seat no is empty");
            return movieSeatNo;
        }
        // The pipe is escaped because String.split takes a regular expression, where a bare "|"
        // means alternation.
        String[] multiSeatNo = seatNo.split("\\|");
        final int step = 2;
        String singleSeatNo;
        for (int i = 0; i < multiSeatNo.length; i += step) {
            String[] split1 = multiSeatNo[i].split(SINGLE_SPLIT_SEAT_NO);
            LogUtil.info(TAG, "split1: %s, %s");
            singleSeatNo = ContextUtils.getContext().getString(2131821610, split1[0], split1[1]);
            // Any index other than the last still has a following entry, so a pair can be formed.
            if (i != multiSeatNo.length - 1) {
                String[] split2 = multiSeatNo[i + 1].split(":");
                String twoSeatNo = ContextUtils.getContext().getString(2131821610, split2[0], split2[1]);
                movieSeatNo.append(ContextUtils.getContext().getString(2131821611, singleSeatNo, twoSeatNo));
                // A separator is appended only when more entries follow this pair. The separator
                // is the join resource filled with two empty strings.
                if (i < multiSeatNo.length - 2) {
                    movieSeatNo.append(ContextUtils.getContext().getString(2131821611, "", ""));
                }
            } else {
                movieSeatNo.append(singleSeatNo);
            }
        }
        return movieSeatNo;
    }

    /**
     * Returns the fixed time range, ignoring any order data.
     */
    public final String getMovieTimeSpanSize() {
        String startToEnd = String.format(Locale.ENGLISH, START_TO_END, STRING_MOVIE_START_TIME,
                STRING_MOVIE_END_TIME);
        return startToEnd;
    }

    /**
     * Formats the order's real start and end times. The characters from END_TIME_START_INDEX to
     * END_TIME_END_INDEX get an absolute size of textSize dp, converted to pixels, for example 18
     * dp in the 2x2 layout.
     */
    public final SpannableString getMovieTimeSpanSize(MovieInfo movieInfo, int textSize) {
        String startToEnd = String.format(Locale.ENGLISH, START_TO_END, DateFormatUtil.timeFormatHm(movieInfo.getStartTime()),
                DateFormatUtil.timeFormatHm(movieInfo.getEndTime()));
        SpannableString spannableString = new SpannableString(startToEnd);
        spannableString.setSpan(new AbsoluteSizeSpan(CommonLibTools.dp2px(textSize)), END_TIME_START_INDEX, END_TIME_END_INDEX,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public void handleClickEvent(Optional<BrainDataEntity> brainDataEntity, Bundle bundle) {
        LogUtil.info(TAG, "handleClickEvent");
        // Ignores both the entity and the bundle, and always delegates to the same ticket-code
        // jump.
        CommonBusinessJump.jumpMovieTicketCode1();
    }

    @Override
    public List<ImageEntity> genaraImageEntities(JsonObject content, JsonObject extensions) {
        final List<ImageEntity> result = new ArrayList<>();
        // Parses the payload again instead of reusing the field, so the images match the content
        // passed to this call.
        movieDataOptional = JsonUtil.jsonToBean(content, MovieData.class);
        // A missing, null or empty movie list, or a null first order, yields no images. Only
        // the first order's head image is used.
        movieDataOptional.ifPresent(value -> Optional.ofNullable(value.getMovieInfos()).ifPresent(movieInfoList -> {
            if (movieInfoList.isEmpty() || movieInfoList.get(0) == null) {
                return;
            }
            MovieInfo movieInfo = movieInfoList.get(0);
            // Only the first order's head image is fetched, rounded with IMAGE_RADIUS_SINGLE.
            byte[] imageBytes = MovieBitmapUtil.getInstance().getImageBytes(businessId, movieInfo.getHeadImg(),
                    IMAGE_RADIUS_SINGLE);
            List<ImageEntity> movieSinglePickupList = new ArrayList<>();
            // When no bytes come back, the list stays empty and the layouts keep the drawable
            // resources set when they were built. Otherwise the same bytes are attached to three
            // view ids, including the image views of the normal and 2x2 dynamic layouts.
            if (imageBytes != null) {
                movieSinglePickupList.add(new ImageEntity(2131298042, imageBytes));
                movieSinglePickupList.add(new ImageEntity(2131298043,
                        imageBytes));
                movieSinglePickupList.add(new ImageEntity(2131298040, imageBytes));
            }
            result.addAll(movieSinglePickupList);
        }));
        return result;
    }

    private void addClickPendingIntent(List<ClickPendingIntent> list, int resId, String cardType) {
        list.add(ClickPendingIntent.newBuilder()
                .putParamString("businessId", businessId)
                .putParamInt("viewId", resId)
                .putParamString(KEY_CARD_TYPE, cardType)
                .setEventResId(resId)
                .setPendingType(4)
                .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
                .setComponent(getWidgetComponent()).build());
    }

    @Override
    public List<ClickPendingIntent> setClickEvent(JsonObject content, JsonObject param) {
        // Registers two click targets with identical parameters apart from the view id. Each uses
        // pending type 4 and the item-click action, aimed at the widget component. The package
        // name is read from param on each registration.
        final List<ClickPendingIntent> clickList = new ArrayList<>();
        clickList.add(ClickPendingIntent.newBuilder()
                .putParamString("packageName", CardContentUtils.getAppPackageName(param))
                .putParamString("businessId", businessId)
                .putParamString("business", "intelligentEntertainment")
                .putParamInt("viewId", 2131298617)
                .setEventResId(2131298617)
                .setPendingType(4)
                .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
                .setComponent(getWidgetComponent()).build());
        clickList.add(ClickPendingIntent.newBuilder()
                .putParamString("packageName", CardContentUtils.getAppPackageName(param))
                .putParamString("businessId", businessId)
                .putParamString("business", "intelligentEntertainment")
                .putParamInt("viewId", 2131298608)
                .setEventResId(2131298608)
                .setPendingType(4)
                .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
                .setComponent(getWidgetComponent()).build());
        return clickList;
    }

    @Override
    public Number getIcon() {
        // Returns the card icon as a drawable resource id.
        return 2131234254;
    }

    @Override
    public String cardType() {
        // Reports this card as the "pickup" type.
        return "pickup";
    }

    @Override
    public String getTitle() {
        // Returns a fixed title string that does not depend on the payload.
        return "场景演示";
    }
}
