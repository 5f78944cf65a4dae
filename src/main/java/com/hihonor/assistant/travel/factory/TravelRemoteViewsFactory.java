/*
 * Turns a cached travel record into a home-screen card. buildRemoteViews picks a builder from the
 * record type (flight, commute, future_travel, alert_alarm_clock) and the size text (normal_2x2,
 * normal_1x2 or anything else). Each builder inflates a layout and fills it from the record's JSON
 * data. Shared helpers write the icon, traffic status, colored description spans, an optional
 * active title, footers and the arrow icon. Several helpers write the same view ids, so the order
 * of calls inside a builder decides which text wins. Results are stored in the inherited
 * remoteViews field as well as returned.
 */
package com.hihonor.assistant.travel.factory;

import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.travel.R;
import com.hihonor.assistant.travel.support.TravelCardContentGetper;
import com.hihonor.assistant.travel.support.TravelHelper;
import com.hihonor.assistant.travel.support.TravelTimeFormatUtil;
import com.hihonor.assistant.travel.utils.CommonUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LanguageUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;

import java.util.Locale;
import java.util.Optional;

/**
 * 描述: 商旅卡片 Remote
 */
public class TravelRemoteViewsFactory extends BaseRemoteViewsFactory {
    public static final String TAG = "TravelRemoteViewsFactory";

    @Override
    public Optional<RemoteViews> buildRemoteViews(BrainDataEntity entity, String type,
            String sizeDescribe) {
        LogUtil.info(TAG, "buildRemoteViews type: " + type + ", sizeDescribe:" + sizeDescribe);

        // A type not listed leaves remoteViews unchanged, so the value from an earlier call on
        // this instance is returned. A null type makes the string switch throw
        // NullPointerException.
        switch (type) {
            case "flight":
                // Flight cards ignore the size text and use the call-taxi layout.
                remoteViews = generateFlightCallTaxi(entity);
                break;
            case "commute":
                // Commute has two variants: exactly normal_2x2 uses the 2x2 layout, and every
                // other size, null included, uses the regular layout.
                if (TextUtils.equals(sizeDescribe, "normal_2x2")) {
                    LogUtil.info(TAG, "DISPLAY_NORMAL_2X2");
                    remoteViews = generateCommute2x2(entity, sizeDescribe);
                } else {
                    remoteViews = generateCommute(entity, sizeDescribe);
                }
                break;
            case "future_travel":
                if (TextUtils.equals(sizeDescribe, "normal_2x2")) {
                    remoteViews = generateAlertView2x2(entity, sizeDescribe);
                } else if (TextUtils.equals(sizeDescribe, "normal_1x2")) {
                    remoteViews = generateTravelView2x1(entity);
                } else {
                    remoteViews = generateAlertView(entity, sizeDescribe);
                }
                break;
            case "alert_alarm_clock":
                if (TextUtils.equals(sizeDescribe, "normal_2x2")) {
                    remoteViews = generateAlarmView2x2(entity);
                } else if (TextUtils.equals(sizeDescribe, "normal_1x2")) {
                    remoteViews = generateAlarmView2x1(entity);
                } else {
                    remoteViews = generateAlarmView(entity, sizeDescribe);
                }
                break;
            default:
                LogUtil.info(TAG, "buildRemoteViews unSupport type: " + type);
                break;
        }

        return remoteViews;
    }

    public final Optional<RemoteViews> generateTravelView2x1(BrainDataEntity entity) {
        LogUtil.info(TAG, "generate Travel View 2x1");
        JsonObject brainData = entity.getData();
        // Rejects null data and records labelled MOVIE. The footer below is empty for labels other
        // than TRAIN and FLIGHT.
        if (!isSupportCard2x1(brainData)) {
            LogUtil.info(TAG, "Not Supported 2x1 Card");
            return Optional.empty();
        }

        RemoteViews views = new RemoteViews(
                ContextUtils.getContext().getPackageName(),
                R.layout.travel_alert_2x1);
        setTravelTitle(views, R.id.tv_title, brainData);
        views.setTextViewText(R.id.travel_alert_footer_tv, getFooterText(brainData));
        return Optional.of(views);
    }

    public final Optional<RemoteViews> generateAlarmView2x1(BrainDataEntity entity) {
        LogUtil.info(TAG, "generate Alarm View 2x1");
        JsonObject brainData = entity.getData();
        if (!isSupportCard2x1(brainData)) {
            LogUtil.info(TAG, "Not Supported 2x1 Card");
            return Optional.empty();
        }

        RemoteViews views = new RemoteViews(
                ContextUtils.getContext().getPackageName(),
                R.layout.trave_alarm_2_1);
        int imageRes;
        // Theme type 1 selects the night background; every other value uses the day background.
        if (IaUtils.getThemeTypeSafe() == 1) {
            imageRes = R.drawable.bg_card_normal_night;
        } else {
            imageRes = R.drawable.bg_card_normal_day;
        }
        views.setImageViewResource(R.id.bg_img, imageRes);
        return Optional.of(views);
    }

    public final boolean isSupportCard2x1(JsonObject brainData) {
        if (brainData == null) {
            return false;
        }

        // A missing label reads as empty text, which is not MOVIE, so such records count as
        // supported.
        String label = JsonUtil.getString(brainData, "label", "");
        return !TextUtils.equals(label, "MOVIE");
    }

    public final Optional<RemoteViews> generateAlarmView2x2(BrainDataEntity entity) {
        LogUtil.info(TAG, "generate Alarm View 2x2");
        RemoteViews views = new RemoteViews(
                ContextUtils.getContext().getPackageName(),
                R.layout.layout_alert_2x2);

        JsonObject brainData = entity.getData();
        if (brainData == null) {
            return Optional.empty();
        }

        String tripType = JsonUtil.getString(brainData, "label", "");
        String footer = "";
        // FLIGHT and TRAIN share the traveling tip and MOVIE gets its own prompt. Any other label
        // leaves the reminder text empty, but a card is still returned.
        switch (tripType) {
            case "FLIGHT":
            case "TRAIN":
                footer = ContextUtils.getContext().getString(R.string.traveling_tips);
                break;
            case "MOVIE":
                footer = ContextUtils.getContext().getString(R.string.movie_check_ticket_prompts);
                break;
            default:
                break;
        }
        views.setTextViewText(R.id.tv_reminder_content, footer);
        return Optional.of(views);
    }

    public final Optional<RemoteViews> generateAlarmView(BrainDataEntity entity, String sizeDescribe) {
        JsonObject brainData = entity.getData();
        if (brainData == null) {
            return Optional.empty();
        }
        RemoteViews views = new RemoteViews(
                ContextUtils.getContext().getPackageName(),
                R.layout.layout_alert);

        // A missing start time becomes 0, which is still formatted into the HH:mm text and the
        // date text.
        long startTime = JsonUtil.getLong(brainData, "orderStartTime", 0L);
        String startTimeText = TravelTimeFormatUtil.parseTime("HH:mm", startTime);
        String start = TravelTimeFormatUtil.getFormatDate(ContextUtils.getContext(), startTime);
        String label = JsonUtil.getString(brainData, "label");
        // An empty or missing label yields no card, whereas the 2x2 alarm variant still shows one
        // with an empty footer.
        if (TextUtils.isEmpty(label)) {
            LogUtil.warn(TAG, "label is null!");
            return Optional.empty();
        }

        String depart = "";
        String title = "";
        String orderNo = JsonUtil.getString(brainData, "orderNo", "");
        // Each label picks its today or tomorrow wording from this flag. Both wordings take the
        // order number and the HH:mm time as format arguments.
        boolean isToday = TravelTimeFormatUtil.isDepartTimeToday(startTime);
        switch (label) {
            case "FLIGHT":
                title = ContextUtils.getContext().getString(R.string.dear_user_departing_from, start);
                depart = ContextUtils.getContext().getString(isToday
                                ? R.string.depart_time_tips_today
                                : R.string.depart_time_tips_tomorrow,
                        orderNo, startTimeText);
                // Flight alarms hide the departure line even though its text is still set below;
                // train and movie alarms show it.
                views.setViewVisibility(R.id.tv_alarm_depart, View.GONE);
                break;
            case "TRAIN":
                title = ContextUtils.getContext().getString(R.string.train_brief_title_go_travel_no, start);
                depart = ContextUtils.getContext().getString(isToday
                                ? R.string.train_depart_time_tips_today
                                : R.string.train_depart_time_tips_tomorrow,
                        orderNo, startTimeText);
                views.setViewVisibility(R.id.tv_alarm_depart, View.VISIBLE);
                break;
            case "MOVIE":
                title = ContextUtils.getContext().getString(R.string.movie_brief_title_risk_remind, start);
                depart = ContextUtils.getContext().getString(isToday
                                ? R.string.movie_depart_time_tips_today
                                : R.string.movie_depart_time_tips_tomorrow,
                        orderNo, startTimeText);
                views.setViewVisibility(R.id.tv_alarm_depart, View.VISIBLE);
                break;
            // Any other label leaves the title and departure text empty; setSpanColor then returns
            // early on the empty text.
            default:
                break;
        }

        SpannableString mSpannableString = new SpannableString(depart);
        // Colors the HH:mm part of the departure sentence so the time stands out from the order
        // number.
        setSpanColor(depart, mSpannableString, startTimeText, "alert_alarm_clock");
        views.setTextViewText(R.id.tv_alarm_title, title);
        views.setTextViewText(R.id.tv_alarm_depart, mSpannableString);
        return Optional.of(views);
    }

    public final Optional<RemoteViews> generateAlertView(BrainDataEntity entity, String sizeDescribe) {
        RemoteViews views = new RemoteViews(
                ContextUtils.getContext().getPackageName(),
                R.layout.travel_alert_layout);

        JsonObject brainData = entity.getData();
        if (brainData == null) {
            return Optional.empty();
        }

        setRemoteViewIcon(views);
        // The generic card label is written first so that setTravelTitle can replace it with the
        // active text. Reversing these two calls would always leave the generic label.
        views.setTextViewText(R.id.assistant_travel_txt_type,
                ContextUtils.getContext().getString(R.string.assistant_card));
        setTravelTitle(views, R.id.assistant_travel_txt_type, brainData);

        // Hides the departure row, its label and the arrow, leaving the from and to names.
        views.setViewVisibility(R.id.tv_alert_depart, View.GONE);
        views.setViewVisibility(R.id.depart, View.GONE);
        views.setViewVisibility(R.id.arrow_img, View.GONE);

        views.setTextViewText(R.id.tv_alert_to, JsonUtil.getString(brainData, "destLocName", ""));
        views.setTextViewText(R.id.tv_alert_from,
                JsonUtil.getString(brainData, "departLocName", "我的位置"));
        views.setTextViewText(R.id.tvDescription, getFooterText(brainData));
        return Optional.of(views);
    }

    public final String getFooterText(JsonObject brainData) {
        // Only TRAIN and FLIGHT have check-ticket prompts; any other or missing label gives empty
        // text.
        String type = JsonUtil.getString(brainData, "label", "");
        if (TextUtils.equals(type, "TRAIN")) {
            return ContextUtils.getContext().getString(R.string.train_check_ticket_prompts);
        } else if (TextUtils.equals(type, "FLIGHT")) {
            return ContextUtils.getContext().getString(R.string.flight_check_ticket_prompts);
        } else {
            return "";
        }
    }

    public final Optional<RemoteViews> generateAlertView2x2(BrainDataEntity entity, String sizeDescribe) {
        RemoteViews views = new RemoteViews(
                ContextUtils.getContext().getPackageName(),
                R.layout.travel_2x2_alert_layout);

        JsonObject brainData = entity.getData();
        if (brainData == null) {
            return Optional.empty();
        }

        setTravelTitle(views, R.id.tv_description_2x2, brainData);
        views.setTextViewText(R.id.tv_alert_from_title_2x2,
                JsonUtil.getString(brainData, "departLocName", "我的位置"));
        // Unlike the departure name, the destination is read with no fallback text.
        views.setTextViewText(R.id.tv_alert_to_title_2x2,
                JsonUtil.getString(brainData, "destLocName"));

        views.setTextViewText(R.id.travel_alert_footer_2x2_tv, getFooterText(brainData));
        return Optional.of(views);
    }

    public final void setTravelTitle(RemoteViews views, int viewId, JsonObject brainData) {
        String startTime = JsonUtil.getString(brainData, "orderStartTime", "");
        // Reads orderStartTime as text here, while the alarm view reads it as a long. The title is
        // overwritten only when the time is present and isWithinSixHours returns false; otherwise
        // the view keeps the text it already had.
        if (!TextUtils.isEmpty(startTime) && !CommonUtils.isWithinSixHours(startTime)) {
            views.setTextViewText(viewId,
                    ContextUtils.getContext().getString(R.string.travel_active));
        }
    }

    public final Optional<RemoteViews> generateCommute2x2(BrainDataEntity entity, String sizeDescribe) {
        RemoteViews views = new RemoteViews(
                ContextUtils.getContext().getPackageName(),
                R.layout.travel_2x2_commute_layout);

        JsonObject brainData = entity.getData();
        // Builds a log line only. Null data is reported as such instead of being read, and absent
        // keys print as empty.
        String arrivalTime =
                brainData == null ? "brainData is null"
                        : "arrivalTime: "
                                + (brainData.get("arrivalTime") == null ? ""
                                : brainData.get("arrivalTime").getAsString())
                                + " , distance: "
                                + (brainData.get("distance") == null ? ""
                                        : brainData.get("distance").getAsString());

        LogUtil.info(TAG, arrivalTime);

        setRemoteViewIcon(views);
        // The data is not null-checked in this builder and is passed on as is to the content
        // getters.
        views.setTextViewText(R.id.tvDestinationDec, getDestinationDec(brainData));
        // 处理维语排版
        setUighurImageView(views, sizeDescribe);
        // setTrafficCondition also writes tvDescription, so the 2x2 remaining-distance text must
        // be set after it to replace that description.
        setTrafficCondition(views, brainData);
        String distance = TravelCardContentGetper.getDistance(brainData);
        String description = ContextUtils.getContext().getResources().getString(
                R.string.assistant_remain_distance_2x2, distance);
        SpannableString spannableString = new SpannableString(description);
        // Passing the distance as both arguments makes the span cover exactly the distance inside
        // the description.
        setDescSpan(description, spannableString, distance, distance);
        views.setTextViewText(R.id.tvDescription, spannableString);
        // A businessId containing end swaps the title image for the arrival-end marker.
        if (entity.getBusinessId() != null && entity.getBusinessId().contains("end")) {
            views.setImageViewResource(R.id.tv_title1, R.drawable.arrive_jiaotong_end_locate);
        }
        setRemoteViewTitleArrowIconIsBold(views, R.id.arrow_img_2x2);
        return Optional.of(views);
    }

    public final Optional<RemoteViews> generateFlightCallTaxi(BrainDataEntity entity) {
        RemoteViews views = new RemoteViews(
                ContextUtils.getContext().getPackageName(),
                R.layout.call_taxi_layout);
        JsonObject brainData = entity.getData();

        setRemoteViewIcon(views);
        String appName = TravelCardContentGetper.getCardWidgetTitle(entity.getAppInfo());
        // Joins the card label and the app name around a bullet; for example, label A and app B
        // give A • B.
        views.setTextViewText(R.id.assistant_travel_txt_type, String.format(
                Locale.ENGLISH,
                "%1$s • %2$s",
                ContextUtils.getContext().getString(R.string.assistant_card), appName));
        views.setTextViewText(R.id.tvDestinationDec,
                TravelCardContentGetper.getDestination(brainData));
        setTrafficCondition(views, brainData);
        return Optional.of(views);
    }

    public final Optional<RemoteViews> generateCommute(BrainDataEntity entity, String sizeDescribe) {
        RemoteViews views = new RemoteViews(
                ContextUtils.getContext().getPackageName(),
                R.layout.travel_commute_layout);

        JsonObject brainData = entity.getData();
        String arrivalTime =
                brainData == null ? "brainData is null"
                        : "arrivalTime: "
                                + (brainData.get("arrivalTime") == null ? ""
                                : brainData.get("arrivalTime").getAsString())
                                + " , distance: "
                                + (brainData.get("distance") == null ? ""
                                        : brainData.get("distance").getAsString())
                                + ", detailType:" + entity.getDetailType();
        LogUtil.info(TAG, arrivalTime);

        setRemoteViewIcon(views);
        views.setTextViewText(R.id.assistant_travel_txt_type,
                ContextUtils.getContext().getString(R.string.assistant_card));
        // Fills the seat and train-number format with two empty values, so the row shows only the
        // format's fixed text.
        views.setTextViewText(R.id.tv_alert_depart, String.format(Locale.ROOT,
                ContextUtils.getContext().getString(R.string.seat_with_train_num), "", ""));
        views.setTextViewText(R.id.tvDestinationDec, getDestinationDec(brainData));
        // 处理维语排版
        setUighurImageView(views, sizeDescribe);
        setTrafficCondition(views, brainData);
        // Same end check as the 2x2 variant, but here it replaces the title text with the
        // near-destination wording.
        if (entity.getBusinessId() != null && entity.getBusinessId().contains("end")) {
            views.setTextViewText(R.id.commute_title,
                    ContextUtils.getContext().getString(R.string.travel_near_destination));
        }
        setRemoteViewTitleArrowIconIsBold(views, R.id.arrow_img);
        return Optional.of(views);
    }

    public final void setUighurImageView(RemoteViews views, String sizeDescribe) {
        String currentLanguage = LanguageUtil.getLocalLanguage();
        LogUtil.info(TAG, "setUighurImageView: " + currentLanguage);
        // For Uyghur (ug-CN) the direction image is mirrored horizontally with scaleX -1; other
        // languages keep the layout's orientation.
        if (!TextUtils.isEmpty(currentLanguage) && "ug-CN".equals(currentLanguage)) {
            views.setFloat(
                    R.id.img_direction, "setScaleX", -1f);
        }
    }

    @NonNull
    public final SpannableString getDestinationDec(JsonObject brainData) {
        // secondToHour splits the spent seconds into an hour part at index 0 and a minute part at
        // index 1. An empty part is dropped, so a trip with no hour part shows only the minute
        // text. The two parts are joined with no separator before being combined with the
        // destination.
        String[] times = TravelTimeFormatUtil.secondToHour(
                TravelCardContentGetper.getSpendTime(brainData));
        String hourStr = !TextUtils.isEmpty(times[0])
                ? ContextUtils.getContext().getString(R.string.hourStr, times[0]) : "";
        String minStr = !TextUtils.isEmpty(times[1])
                ? ContextUtils.getContext().getString(R.string.minStr, times[1]) : "";
        String destAndTime = TravelHelper.getDestinationAndTime(brainData,
                        String.format(Locale.ENGLISH, "%1$s%2$s", hourStr, minStr));
        return new SpannableString(destAndTime);
    }

    public final void setTrafficCondition(RemoteViews views, JsonObject brainData) {
        int leftTime = TravelCardContentGetper.getTrafficCondition(brainData);
        // Codes 3 and 4 show the congestion text; every other code shows the soon text.
        if (leftTime == 3 || leftTime == 4) {
            // 堵车显示--拥堵
            views.setTextViewText(R.id.tv_assistant_traffic_time, ContextUtils
                    .getContext()
                    .getString(R.string.common_home_content_Congestion));
        } else {
            views.setTextViewText(R.id.tv_assistant_traffic_time,
                    ContextUtils.getContext().getString(R.string.common_home_content_soon));
        }
        // set description
        views.setTextViewText(R.id.tvDescription, getDescription(brainData));
    }

    public final SpannableString getDescription(JsonObject brainData) {
        // Returns empty text when no context exists, before any resource lookup.
        if (ContextUtils.getContext() == null) {
            return new SpannableString("");
        }

        String distance = TravelCardContentGetper.getDistance(brainData);
        String arrivalTime = TravelCardContentGetper.getArrivalTime(brainData);
        Resources resources = ContextUtils.getContext().getResources();
        // Nests the remaining-distance sentence inside the colon connective, with the arrival time
        // as the second argument. The arrival time and the distance are then highlighted
        // separately.
        String description = resources.getString(
                R.string.colon_connective, ContextUtils.getContext().getString(
                        R.string.assistant_remain_distance, distance), arrivalTime);

        SpannableString spannableString = new SpannableString(description);
        setDescSpan(description, spannableString, arrivalTime, arrivalTime);
        setDescSpan(description, spannableString, distance, distance);
        return spannableString;
    }

    public final void setDescSpan(String description, SpannableString spannableString, String str,
            String distance) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        int redColorId = ContextUtils.getContext().getColor(R.color.travel_homecard_color);
        String typeFaceRegular = ContextUtils.getContext().getString(R.string.typeface_regular);
        // Both callers pass the same value twice, so str.indexOf(distance) is 0 and the span
        // starts where str first occurs. For example, description Left 5km: 10:30 with 5km gives
        // start 5 and end 8. The same range gets both the color span and the regular typeface
        // span.
        int start = description.indexOf(str) + str.indexOf(distance);
        spannableString.setSpan(new ForegroundColorSpan(redColorId),
                start, start + distance.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TypefaceSpan(typeFaceRegular),
                start, start + distance.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    public final void setRemoteViewIcon(RemoteViews views) {
        views.setImageViewResource(R.id.icon_img, R.drawable.card_bottom_icon);
    }

    public final void setRemoteViewTitleArrowIconIsBold(RemoteViews views, int id) {
        LogUtil.info(TAG, "setRemoteViewTitleArrowIconIsBold");
        // Uses the bold arrow when isTextBold reports bold text, and the regular arrow otherwise.
        views.setImageViewResource(id,
                IaUtils.isTextBold() ? R.drawable.arrow_bold_icon : R.drawable.arrow_regular_icon);
    }

    public final void setSpanColor(String depart, SpannableString mSpannableString, String timeString,
            String detailType) {

        if (TextUtils.isEmpty(depart)) {
            return;
        }

        if (!TextUtils.isEmpty(timeString)) {
            // The color stays 0 for a detail type other than the two listed.
            int color = 0;
            switch (detailType) {
                case "alert_alarm_clock":
                    // 判断是否是透明化
                    if (RomUtil.isInTransparentMode()
                            && IaUtils.getThemeTypeSafe() != 1) {
                        color = ContextUtils.getContext().getColor(R.color.black_disable);
                    } else {
                        color = ContextUtils.getContext().getColor(R.color.text_alert_card_color);
                    }
                    break;
                case "future_travel":
                    color = ContextUtils.getContext().getColor(R.color.travel_homecard_color);
                    break;
                default:
                    break;
            }

            int start = depart.indexOf(timeString);
            // Only a match after the first character is colored. A time at index 0, or one not
            // found (-1), leaves the text plain. For example, Departs 08:30 with 08:30 colors
            // index 8 to 13.
            if (start > 0) {
                mSpannableString.setSpan(
                        new ForegroundColorSpan(color), start,
                        start + timeString.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
