/*
 * Builds the two notification layouts for one flight card, a full view and a small view, each
 * showing the same title above a one-line detail hint. The copy constructor copies flight fields
 * from a shared builder and computes the hint once from the card info, so the hint reflects the
 * card as it was when the builder was made. buildNotificationRemoteView then writes that stored
 * hint into both layouts and hands a click intent for the small view's arrow to the click-intent
 * cache, keyed by the card id.
 */
package com.norsabex.flightsdk.view.builder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.norsabex.flightsdk.R;
import com.norsabex.flightsdk.api.TravelSkyApiImp;
import com.norsabex.flightsdk.manager.CardClickIntentCacheManager;
import com.norsabex.flightsdk.model.InnerPendingIntent;
import com.norsabex.flightsdk.model.MobileCardInfo;
import com.norsabex.flightsdk.utils.ContextUtil;
import com.norsabex.flightsdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * 构造通知栏界面数据
 */
public class NotificationRemoteViewBuilder extends RemoteViewBuilder.Builder {

    private static final String TAG = "NotificationRemoteViewBuilder";
    /**
     * Detail hint for the second text line; only the copy constructor sets it, so a builder made
     * with the type-only constructor leaves it null.
     */
    private String content;

    public NotificationRemoteViewBuilder(String type) {
        super(type);
    }

    /**
     * Copies only the fields that the hint and click handling read; other fields of the source
     * builder keep their defaults here. The hint is computed last because
     * getNotificationDetailHint reads flightCode, boardingGate, flightType and changeDepartureTime
     * from this instance, which must already be copied.
     */
    public NotificationRemoteViewBuilder(RemoteViewBuilder.Builder builder, MobileCardInfo cardInfo) {
        this(builder.type);
        this.cardId = builder.cardId;
        this.flightType = builder.flightType;
        this.boardingGate = builder.boardingGate;
        this.airlineName = builder.airlineName;
        this.flightCode = builder.flightCode;
        this.changeDepartureTime = builder.changeDepartureTime;
        this.buttonJumpParameter = builder.buttonJumpParameter;
        this.content = getNotificationDetailHint(cardInfo);
    }

    /**
     * 构造通知栏View
     *
     * @param context      上下文
     * @param cardInfo     卡片信息类
     * @return List
     */
    public List<RemoteViews> buildNotificationRemoteView(Context context, MobileCardInfo cardInfo) {
        // Returns null rather than an empty list, so callers must check the result.
        if (context == null || cardInfo == null) {
            LogUtil.err(TAG, "buildNotificationRemoteView params has null!");
            return null;
        }
        // 创建小卡view
        int notificationSmallLayout = R.layout.sdk_notification_flight_smallview;
        RemoteViews notificationSmallRemoteViews = new RemoteViews(context.getPackageName(),
                notificationSmallLayout);

        // Both layouts get this same title; only the hint varies with card state.
        String title = context.getString(R.string.flight_jump_detail);
        // 通知栏标题
        RemoteViewBuilder.setText(notificationSmallRemoteViews, R.id.text1, title);
        // 通知栏详情
        RemoteViewBuilder.setText(notificationSmallRemoteViews, R.id.text2, content);
        // 通知点击
        setNotifyOnclickEvent(R.id.notification_navi_view_arrow, new String[] {buttonJumpParameter}, cardId, type,
                "com.hihonor.assistant.notification.action.ITEM_CLICK");
        // 创建大卡view
        int notificationBigLayout = R.layout.sdk_notification_full_view;
        RemoteViews notificationFullRemoteViews = new RemoteViews(context.getPackageName(),
                notificationBigLayout);

        RemoteViewBuilder.setText(notificationFullRemoteViews, R.id.text1, title);
        RemoteViewBuilder.setText(notificationFullRemoteViews, R.id.text2, content);
        // The full view comes first and the small view second; Arrays.asList gives a fixed-size
        // list that cannot grow or shrink.
        return Arrays.asList(notificationFullRemoteViews, notificationSmallRemoteViews);
    }

    /**
     * Checks the cases in a fixed order and the first match wins: the user seated with a seat
     * number, then the card's boarding status, then the builder's delay flight type, then the
     * card's expected departure delay, then the planned flight type. Each branch except the seat
     * branch swaps in a gate-changed string when the card manager reports a changed gate. For
     * example, boarding status 开始登机 with a changed gate gives the changed-gate boarding-start
     * text, filled with flightCode and boardingGate.
     */
    public final String getNotificationDetailHint(MobileCardInfo card) {
        LogUtil.info(TAG, "getNotificationDetailHint");
        Context context = ContextUtil.getContext();
        // Returns an empty hint, not null, when no application context is available or the card is
        // null.
        if (context == null || card == null) {
            LogUtil.info(TAG, "context or card is null");
            return "";
        }
        boolean boardingGateChange2pre =
                TravelSkyApiImp.getInstance().getCardManager().isBoardingGateChange2pre(card);
        LogUtil.info(TAG, "boardingGateChange: " + boardingGateChange2pre);
        String boardingStatus = card.getBoardingStatus();
        LogUtil.info(TAG, "boardingStatus: " + boardingStatus + " flightStatus: " + card.getFlightStatus());
        // Checked first, so a user who has already boarded with a seat sees the seat message even
        // while boarding is running or the flight is delayed.
        if (card.getUserBoardingStatus() && !TextUtils.isEmpty(card.getSeatNum())) {
            String strSeatReady = context.getString(R.string.seat_ready);
            // Locale.ENGLISH fixes number formatting regardless of the device locale, while the
            // resource text itself stays localized.
            return String.format(Locale.ENGLISH, strSeatReady, flightCode, card.getSeatNum());
        } else if ("开始登机".equals(boardingStatus)) {
            String start = context.getString(R.string.boarding_boarding_start_gate_simple);
            String boardingGateChange = context.getString(R.string.boarding_boarding_start_gate_changed_simple);
            start = boardingGateChange2pre ? boardingGateChange : start;
            return String.format(Locale.ENGLISH, start, flightCode, boardingGate);
        } else if ("催促登机".equals(boardingStatus)) {
            String urged = context.getString(R.string.boarding_boarding_urged_gate_simple);
            String boardingGateChange = context.getString(R.string.boarding_boarding_urged_gate_changed_simple);
            urged = boardingGateChange2pre ? boardingGateChange : urged;
            return String.format(Locale.ENGLISH, urged, flightCode, boardingGate);
        } else if ("延误".equals(flightType)) {
            String start = context.getString(R.string.boarding_delay_start_gate_simple);
            String boardingGateChange = context.getString(R.string.boarding_delay_start_gate_changed_simple);
            start = boardingGateChange2pre ? boardingGateChange : start;
            // The delay format takes three arguments, with the changed departure time placed
            // between the flight code and the gate.
            return String.format(Locale.ENGLISH, start, flightCode, changeDepartureTime, boardingGate);
        } else if (card.isDeptTimeExpectedDelay()) {
            boolean boardingGateChange = boardingGateChange2pre;
            String delaySimple = context.getString(R.string.boarding_delay_no_gate_simple);
            String delaySimpleChanged = context.getString(R.string.boarding_delay_simple_gate_changed_simple);
            delaySimple = boardingGateChange ? delaySimpleChanged : delaySimple;
            return String.format(Locale.ENGLISH, delaySimple, flightCode, boardingGate);
        } else if ("计划".equals(flightType)) {
            String strFlightInfoSimple = context.getString(R.string.boarding_start_gate_simple);
            String strFlightInfoChangeSimple = context.getString(R.string.boarding_start_gate_changed_simple);
            strFlightInfoSimple = boardingGateChange2pre ? strFlightInfoChangeSimple : strFlightInfoSimple;
            return String.format(Locale.ENGLISH, strFlightInfoSimple, flightCode, boardingGate);
        }
        // Any other flight type falls back to the plain gate text, with no gate-changed variant.
        return String.format(Locale.ENGLISH, context.getString(R.string.boarding_start_gate_simple),
                flightCode, boardingGate);
    }

    /**
     * 通知点击跳转
     */
    public static void setNotifyOnclickEvent(int viewId, String[] args, String cardId, String type,
            String action) {
        // An empty array stops here; only args[0] is read, so any extra elements are ignored.
        if (args.length <= 0) {
            LogUtil.err(TAG, "params must has param!");
            return;
        }
        LogUtil.info(TAG,
                "setNotifyOnclickEvent cardId: " + cardId + " FLIGHT_JUMP_PARAM: " + LogUtil.regexUmeMobileAndName(
                        args[0]));
        // 点击信息写到intent中
        Bundle bundle = new Bundle();
        // These three values go into a bundle that putExtras merges into the intent alongside the
        // top-level extras set below.
        bundle.putString("flight_jump_param", args[0]);
        bundle.putInt("viewId", viewId);
        bundle.putString("cardId", cardId);
        Intent clickIntent;
        // Only IllegalArgumentException is caught; when it is thrown, nothing is cached.
        try {
            // 传识别卡片所需参数
            clickIntent = new Intent();
            clickIntent.putExtra("isAuth", true);
            clickIntent.setAction(action);
            // Restricts the intent to this app's package, using the process-wide context from
            // ContextUtil rather than a caller-supplied one.
            clickIntent.setPackage(ContextUtil.getContext().getPackageName());
            clickIntent.putExtra("businessId", cardId);
            clickIntent.putExtra("userFlightState", type);
            clickIntent.putExtra("business", "flight");
            clickIntent.putExtra("type", type);
            clickIntent.putExtras(bundle);
        } catch (IllegalArgumentException e) {
            LogUtil.err(TAG, "setNotifyOnclickEvent fail!");
            return;
        }
        LogUtil.info(TAG, "save intent by CacheManager , key is " + cardId);
        // Stores a one-entry list for the arrow view, with 2 as the second InnerPendingIntent
        // argument, under cardId.
        CardClickIntentCacheManager.getInstance().setClickIntents(cardId,
                new ArrayList<InnerPendingIntent>() {
                    {
                        // 传cardId ,用来区分发哪张卡
                        add(new InnerPendingIntent(viewId, 2, clickIntent));
                    }
                });
    }

    /**
     * Compares only cardId, airlineName and content, so two builders that differ in type, gate or
     * jump parameter are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        NotificationRemoteViewBuilder that = (NotificationRemoteViewBuilder) o;
        return Objects.equals(cardId, that.cardId) && Objects.equals(airlineName, that.airlineName)
                && Objects.equals(this.content, that.content);
    }

    /**
     * Hashes the same three fields that equals compares, which keeps equal builders hashing alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(cardId, airlineName, this.content);
    }

    /**
     * Also prints buttonJumpParameter and type, even though equals ignores them.
     */
    @Override
    public String toString() {
        return "Builder{" + "cardId='" + cardId + '\'' + ", airlineName='" + airlineName + '\'' + ", content='"
                + this.content + '\'' + ", buttonJumpParameter='" + buttonJumpParameter + '\'' + ", type='" + type
                + '\'' + '}';
    }
}
