/*
 * Builds the retail train card as one 4x2 RemoteViews from the ticket that CommonUtil returns, and
 * sends every click on it to the train page. constructRemoteViewsList maps the card type to a
 * UserTrainState and attaches a builder made from the ticket to that state. createRemoteViews then
 * fills the shared layout through extracted2x4BaseView before a per-state helper rewrites the
 * status, gate and suggestion areas. The static helpers only write into the RemoteViews passed to
 * them, and setText also makes each view it writes visible, so the last call on a view decides
 * whether it shows.
 */
package com.hihonor.assistant.retail.business.train.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.google.gson.JsonObject;
import com.hihonor.assistant.R;
import com.hihonor.assistant.cardmgrsdk.model.ClickPendingIntent;
import com.hihonor.assistant.cardmgrsdk.model.ImageEntity;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.retail.business.RetailAppWidget;
import com.hihonor.assistant.retail.business.train.builder.RemoteViewBuilder;
import com.hihonor.assistant.retail.business.train.model.TicketInfo;
import com.hihonor.assistant.retail.business.train.state.UserTrainState;
import com.hihonor.assistant.retail.business.train.utils.CommonUtil;
import com.hihonor.assistant.retail.page.CommonBusinessJump;
import com.hihonor.assistant.support.CardContentUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

/**
 * Keeps the ticket and card type as instance state: mType is fixed at construction, while
 * mTicketInfo is read again on every constructRemoteViewsList call.
 */
@BusinessAnnotation(business = "train", type = "retail")
public class RetailTrainWidget extends RetailAppWidget {
    /**
     * Display tag paired with the single descriptor that constructRemoteViewsList returns.
     */
    public static String DISPLAY_NORMAL = "normal";

    public static String DISPLAY_TYPE_4x2 = "display_type_4x2";
    public static final String TAG = "RetailTrainWidget";
    /**
     * Pattern passed to timeFormatHm for the departure and arrival clock times: hours on a 24 hour
     * clock with minutes and no seconds.
     */
    public static final String PATTERN_TIME_WITHOUT_SEC = "HH:mm";
    public static final int METERS_PER_KILOMETER = 1000;
    /**
     * Factor that timeFormatHm uses to turn 10 digit second timestamps into milliseconds.
     */
    public static final int MILLISECONDS = 1000;
    public static final int SECONDS_IN_ONE_MINUTE = 60;
    /**
     * Keyed by businessId; genaraImageEntities removes the list it returns, so a second call for
     * the same id gets null from the HashMap.
     */
    public final Map<String, List<ImageEntity>> mImageEntityMap = new HashMap<>();
    /**
     * Card type string given at construction; getTrainState turns it into the state to draw.
     */
    public String mType;
    /**
     * Replaced on each constructRemoteViewsList call, and the builder attached to the state is
     * made from it.
     */
    public TicketInfo mTicketInfo;

    public RetailTrainWidget(final String businessId, final String type) {
        super(businessId, type);
        mType = type;
    }

    @Override
    public ArrayList<RemoteViewsDescriptor> constructRemoteViewsList(
        final JsonObject createCardInfo,
        final JsonObject jsonData) {
        LogUtil.info(TAG, "constructRemoteViewsList");
        // The ticket comes from CommonUtil; neither createCardInfo nor jsonData is read in this
        // method.
        mTicketInfo = CommonUtil.getTicketInfo();
        UserTrainState trainState = getTrainState(mType);
        // UserTrainState is an enum, so the builder is stored on a shared constant and
        // createRemoteViews reads it back through getBuilder. The builder is always made for the
        // TICKET_INFO type, whatever state mType selects.
        trainState.setBuilder(
            RemoteViewBuilder.builderForTicketInfo(mTicketInfo, UserTrainState.TICKET_INFO.getType(), null));
        ArrayList<RemoteViewsDescriptor> remoteViewsList = new ArrayList<>();
        // Only one layout size is built, so the returned list always holds exactly one descriptor.
        RemoteViews remoteViews4x2 = createRemoteViews4x2(trainState);
        remoteViewsList.add(new RemoteViewsDescriptor(remoteViews4x2, DISPLAY_NORMAL));
        return remoteViewsList;
    }

    /**
     * Maps the card type string to its train state; unknown types show the ticket info.
     */
    public static UserTrainState getTrainState(final String type) {
        switch (type) {
            // The default label sits before the ticketinfo case and falls through into it. A null
            // type throws NullPointerException, as a string switch does. No string here maps to
            // CHECK_TICKET_END or SUGGEST_GO_HIGH.
            default:
            case "ticketinfo":
                return UserTrainState.TICKET_INFO;
            case "checkticketstart":
                return UserTrainState.CHECK_TICKET_START;
            case "ontheway":
                return UserTrainState.TRAIN_ON_THE_WAY;
            case "suggestgolow":
                return UserTrainState.SUGGEST_GO_LOW;
            case "comingtrainstation":
                return UserTrainState.COMING_TRAIN_STATION;
            case "arrivetrainstation":
                return UserTrainState.ARRIVE_TRAIN_STATION;
            case "wait":
                return UserTrainState.WAIT;
        }
    }

    public final RemoteViews createRemoteViews4x2(UserTrainState state) {
        // The layout is loaded from the app's own package name so the host process can resolve
        // widget_train_4x2_layout.
        RemoteViews remoteViews =
            new RemoteViews(
                ContextUtils.getContext().getPackageName(), R.layout.widget_train_4x2_layout);
        return createRemoteViews(remoteViews, state);
    }

    public final RemoteViews createRemoteViews(final RemoteViews remoteViews, UserTrainState state) {
        Context context = ContextUtils.getContext();
        RemoteViewBuilder.Builder builder = state.getBuilder();

        // The base view must run first. It makes the seat and gate rows visible, hides the
        // suggestion row and sets the gate hint to the ready text, and each state helper then
        // overrides only what differs.
        extracted2x4BaseView(context, remoteViews, builder);
        switch (state) {
            case TICKET_INFO:
                setVisibility(remoteViews, R.id.tv_train_status, View.VISIBLE);
                setText(
                    remoteViews,
                    R.id.tv_train_status,
                    ContextUtils.getContext().getString(R.string.retail_train_no_status));
                break;
            case CHECK_TICKET_START:
                extractedCheckTicketStart(context, remoteViews);
                break;
            case CHECK_TICKET_END:
                extractedCheckTicketEnd(context, remoteViews);
                break;
            case SUGGEST_GO_LOW:
            case SUGGEST_GO_HIGH:
                extractedSuggestGo(context, remoteViews, builder);
                break;
            case COMING_TRAIN_STATION:
                extractedComingTrainStation(context, remoteViews, builder);
                break;
            case ARRIVE_TRAIN_STATION:
                extractedArriveTrainStation(context, remoteViews, builder);
                break;
            // WAIT, TRAIN_ON_THE_WAY and any other state keep the base view unchanged.
            default:
                break;
        }

        return remoteViews;
    }

    /**
     * Reuses the gate slot: the gate hint sits above the arrival station name instead of a ticket
     * gate, and the assistant hint is hidden. The status line gets the disembark text.
     */
    public static void extractedArriveTrainStation(Context context, RemoteViews remoteViews,
            RemoteViewBuilder.Builder builder) {
        setText(
            remoteViews,
            R.id.tv_gate_hint,
            context.getString(R.string.retail_train_gate_hint));
        setText(remoteViews, R.id.tv_gate, builder.getArrivalStationName());
        setVisibility(remoteViews, R.id.tv_train_status, View.VISIBLE);
        setText(
            remoteViews,
            R.id.tv_train_status,
            context.getString(R.string.retail_train_disembark_station));

        setVisibility(remoteViews, R.id.tv_gate, View.VISIBLE);
        setVisibility(remoteViews, R.id.tv_assistant_hint, View.GONE);
    }

    /**
     * Makes the same gate slot changes as extractedArriveTrainStation, but the status line shows
     * the coming train text.
     */
    public static void extractedComingTrainStation(Context context, RemoteViews remoteViews,
            RemoteViewBuilder.Builder builder) {
        setText(
            remoteViews,
            R.id.tv_gate_hint,
            context.getString(R.string.retail_train_gate_hint));
        setText(remoteViews, R.id.tv_gate, builder.getArrivalStationName());
        setText(
            remoteViews,
            R.id.tv_train_status,
            context.getString(R.string.retail_train_coming_train));

        setVisibility(remoteViews, R.id.tv_train_status, View.VISIBLE);
        setVisibility(remoteViews, R.id.tv_assistant_hint, View.GONE);
    }

    /**
     * Only the status line changes; the base view's gate and seat rows stay as they are.
     */
    public static void extractedCheckTicketEnd(Context context, RemoteViews remoteViews) {
        setVisibility(remoteViews, R.id.tv_train_status, View.VISIBLE);
        setText(
            remoteViews,
            R.id.tv_train_status,
            context.getString(R.string.retail_train_check_ticket_end));
    }

    public static void extractedCheckTicketStart(Context context, RemoteViews remoteViews) {
        setVisibility(remoteViews, R.id.tv_train_status, View.VISIBLE);
        setText(
            remoteViews,
            R.id.tv_train_status,
            context.getString(R.string.retail_train_check_ticket_start));
    }

    /**
     * The gate and seat rows are set INVISIBLE rather than GONE, so they keep their space while
     * ll_train_suggest_go shows in their place. The two strings fill the format arguments of
     * retail_train_suggest_go in order.
     */
    public static void extractedSuggestGo(Context context, RemoteViews remoteViews,
            RemoteViewBuilder.Builder builder) {
        setVisibility(remoteViews, R.id.ll_train_gate_info, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.ll_train_seat_info, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.ll_train_suggest_go, View.VISIBLE);
        setText(
            remoteViews,
            R.id.tv_suggest_go_hint,
            String.format(
                Locale.CHINESE,
                context.getString(R.string.retail_train_suggest_go),
                "25",
                "12.5"));
    }

    public static void extracted2x4BaseView(Context context, RemoteViews remoteViews,
            RemoteViewBuilder.Builder builder) {
        setText(
            remoteViews,
            R.id.tv_dep_time,
            timeFormatHm(builder.getDepartureTime(), PATTERN_TIME_WITHOUT_SEC));
        // An arrival time of zero or less is taken as unknown, so the arrival text is hidden and a
        // placeholder is shown in its place.
        if (builder.getArrivalTime() > 0) {
            setText(
                remoteViews,
                R.id.tv_arrival_time,
                timeFormatHm(builder.getArrivalTime(), PATTERN_TIME_WITHOUT_SEC));
        } else {
            setVisibility(remoteViews, R.id.tv_arrival_time, View.GONE);
            setVisibility(remoteViews, R.id.tv_arrival_time_placeholder, View.VISIBLE);
        }
        setText(remoteViews, R.id.tv_dep_station, builder.getDepartureStationName());
        setText(remoteViews, R.id.tv_arrival_station, builder.getArrivalStationName());

        setVisibility(remoteViews, R.id.ll_train_seat_info, View.VISIBLE);
        setVisibility(remoteViews, R.id.ll_train_gate_info, View.VISIBLE);
        // Multi-seat strings are shortened. For example, "05A,05B,05C" passes "05A" and "2" to the
        // multi-ticket format.
        setText(remoteViews, R.id.tv_seat_number, getSuperLongSeatNumber(builder.getSeatNumber()));
        // The train number and the formatted departure date fill the two format arguments in that
        // order.
        remoteViews.setTextViewText(
            R.id.tv_flight_number,
            String.format(
                Locale.ROOT,
                context.getString(R.string.retail_train_flight_number),
                builder.getTrainNumber(),
                getFormatDate(context, builder.getDepartureTime())));
        // Gives the same result as the branch above: VISIBLE for a positive arrival time, GONE
        // otherwise.
        remoteViews.setViewVisibility(
            R.id.tv_arrival_time, builder.getArrivalTime() > 0 ? View.VISIBLE : View.GONE);
        remoteViews.setViewVisibility(R.id.ll_train_seat_info, View.VISIBLE);
        // The ticket gate, the hidden suggestion row and the ready hint set below are the defaults
        // that the suggest, coming and arrive helpers later override.
        setText(remoteViews, R.id.tv_gate, builder.getTicketGate());
        remoteViews.setViewVisibility(R.id.ll_train_suggest_go, View.GONE);
        setText(remoteViews, R.id.tv_gate_hint, context.getString(R.string.retail_train_status_ready));
    }

    /**
     * Shows only the first seat of a comma separated list, followed by the count of the others.
     */
    public static CharSequence getSuperLongSeatNumber(String seatNumber) {
        // split drops trailing empty strings, so "05A," has one element and is returned unchanged
        // with its comma. An empty string also gives one element and is returned as is, and a null
        // seatNumber throws.
        String[] seatNumbers = seatNumber.split(",");
        if (seatNumbers.length <= 1) {
            return seatNumber;
        } else if (seatNumbers.length > 1) {
            return String.format(
                Locale.ENGLISH,
                ContextUtils.getContext().getString(R.string.retail_train_multi_ticket),
                seatNumbers[0],
                String.valueOf(seatNumbers.length - 1));
        } else {
            return "";
        }
    }

    public static synchronized String getFormatDate(final Context context, final long flightTime) {
        // A 10 digit value is taken as seconds and scaled, so 1700000000 becomes 1700000000000.
        // Any other length is used as milliseconds as it stands.
        long flightTimeMillis = String.valueOf(flightTime).length() == 10 ? flightTime * 1000 : flightTime;
        Date preFlightDate = new Date(flightTimeMillis);
        Date nowDate = new Date();
        // True when the departure year differs from the current year; the year is then shown, and
        // otherwise FORMAT_NO_YEAR leaves it out. Both flag sets show the date and the weekday,
        // with month and weekday abbreviated.
        boolean nowDateYear = preFlightDate.getYear() != nowDate.getYear();
        String dateTimeStr = DateUtils.formatDateTime(context, preFlightDate.getTime(),
            nowDateYear ? DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_ABBREV_WEEKDAY | DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_WEEKDAY
                : DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_ABBREV_WEEKDAY | DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_SHOW_WEEKDAY);
        LogUtil.info(TAG, "dateTimeStr " + dateTimeStr);
        return dateTimeStr;
    }

    /**
     * Formats a timestamp given in seconds (10 digits) or milliseconds (13 digits); other lengths give "".
     */
    public static String timeFormatHm(final long time, final String pattern) {
        // SimpleDateFormat uses the device's default locale and time zone. A new instance is made
        // on each call, so no formatter is shared between threads.
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        String format = "";
        // Only the digit count of the value picks the case. 1700000000 has 10 digits and is
        // multiplied by 1000, a 13 digit value is used directly, and 0 has one digit and matches
        // neither.
        if (String.valueOf(time).length() == 10) {
            format = formatter.format(new Date(time * MILLISECONDS));
        } else if (String.valueOf(time).length() == 13) {
            format = formatter.format(new Date(time));
        }
        return format;
    }

    public static void setText(final RemoteViews remoteViews, final int id,
                               final CharSequence text) {
        // Every text write also makes the view VISIBLE, so a caller that wants it hidden must set
        // visibility after setText.
        remoteViews.setTextViewText(id, text);
        setVisibility(remoteViews, id, View.VISIBLE);
    }

    public static void setVisibility(final RemoteViews remoteViews, final int id,
                                     final int visibility) {
        remoteViews.setViewVisibility(id, visibility);
    }

    @Override
    public List<ClickPendingIntent> setClickEvent(
        final JsonObject jsonObject, final JsonObject jsonData) {
        List<ClickPendingIntent> intentList = new ArrayList<>();
        // The card body and the app icon get the same parameters; only viewId and the event
        // resource differ.
        addClickPendingIntent(jsonData, intentList, R.id.widget_up_layout);
        addClickPendingIntent(jsonData, intentList, R.id.preapp_icon);
        return intentList;
    }

    @Override
    public void handleClickEvent(
        final Optional<BrainDataEntity> brain,
        final Bundle bundle) {
        // Every click goes to the train page, whichever view was pressed; brain and bundle are not
        // read.
        CommonBusinessJump.jumpTrain();
    }

    private void addClickPendingIntent(final JsonObject jsonData,
                                       final List<ClickPendingIntent> intentList, final int id) {
        // The package name comes from jsonData and businessId from the base class. The pending
        // type and action are handed to the card SDK builder as given.
        intentList.add(
            ClickPendingIntent.newBuilder()
                .putParamString("packageName", CardContentUtils.getAppPackageName(jsonData))
                .putParamString("businessId", businessId)
                .putParamString("business", "train")
                .putParamInt("viewId", id)
                .setEventResId(id)
                .setPendingType(4)
                .setPendingAction("com.hihonor.assistant.appwidget.action.ITEM_CLICK")
                .setComponent(getWidgetComponent())
                .build());
    }

    @Override
    public String getTitle() {
        return ContextUtils.getContext().getString(R.string.retail_name);
    }

    @Override
    public List<ImageEntity> genaraImageEntities(JsonObject jsonObject, JsonObject jsonObject1) {
        // Returns null when no list is stored for businessId.
        return mImageEntityMap.remove(businessId);
    }

    @Override
    public Number getIcon() {
        return R.drawable.ic_retail_card_remote_view_title_icon;
    }
}
