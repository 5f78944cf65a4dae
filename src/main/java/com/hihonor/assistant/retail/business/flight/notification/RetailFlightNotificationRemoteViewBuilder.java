/*
 * Produces the two custom layouts of the flight notification. The two-argument constructor
 * computes the content text once from the card and type. buildNotificationRemoteView then fills a
 * collapsed and an expanded layout with the same fixed title and that text. It extends the widget
 * builder, whose base-info and button methods the factory calls on the same object before
 * requesting the layouts.
 */
package com.hihonor.assistant.retail.business.flight.notification;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.hihonor.assistant.R;
import com.hihonor.assistant.retail.business.flight.fakeumetrip.model.MobileCardInfo;
import com.hihonor.assistant.retail.business.flight.fakeumetrip.model.UserFlightState;
import com.hihonor.assistant.retail.business.flight.widget.RetailFlightRemoteViewBuilder;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * 具体模板
 *
 */
public class RetailFlightNotificationRemoteViewBuilder extends RetailFlightRemoteViewBuilder.Builder {
    public static final String TAG = "RetailFlightNotificationRemoteViewBuilder";
    /**
     * Computed once at construction; it stays null when only the one-argument constructor is used,
     * and equals, hashCode and toString all include it.
     */
    public String content;

    public RetailFlightNotificationRemoteViewBuilder(String type) {
        super(type);
    }

    public RetailFlightNotificationRemoteViewBuilder(String type, MobileCardInfo card) {
        this(type);
        // Uses the global context from ContextUtils rather than the one later passed to
        // buildNotificationRemoteView, and the type given here, not a value on the card, decides
        // whether the seat-number format is used.
        this.content = getNotificationDetailHint(card, type);
    }

    /**
     * 构建通知 RemoteView
     *
     * @param context context
     * @param card 卡片
     * @return RemoteViews
     */
    @Nullable
    public List<RemoteViews> buildNotificationRemoteView(Context context, MobileCardInfo card) {
        // Returning null makes generate skip posting.
        if (context == null || card == null) {
            LogUtil.error(TAG, "buildNotificationRemoteView params has null!");
            return null;
        }
        // Both layouts get the same title and content. The list is returned as (smallView,
        // bigView), and generate takes index 0 as the collapsed view.
        RemoteViews smallView = new RemoteViews(context.getPackageName(), 2131493733);
        // The same title resource that RetailFlightNotificationBuilder.buildContent uses as the
        // notification content title.
        String mTitle = context.getString(2131821725);

        RetailFlightRemoteViewBuilder.setText(smallView, R.id.title, mTitle);
        RetailFlightRemoteViewBuilder.setText(smallView, R.id.content, content);

        RemoteViews bigView = new RemoteViews(context.getPackageName(), 2131493734);
        RetailFlightRemoteViewBuilder.setText(bigView, R.id.title, mTitle);
        RetailFlightRemoteViewBuilder.setText(bigView, R.id.content, content);
        return Arrays.asList(smallView, bigView);
    }
    /**
     * 通知详情文案
     *
     * @param card 卡片
     * @param type 航班状态类型
     * @return 文案
     */
    public final String getNotificationDetailHint(MobileCardInfo card, String type) {
        LogUtil.info(TAG, "getNotificationDetailHint");
        String detailHint;
        Context context = ContextUtils.getContext();
        if (context == null || card == null) {
            LogUtil.info(TAG, "context or card is null");
            return "";
        }
        String flightNo = card.getFlightNo();
        String boardNumber = card.getBoardingGate();
        String boardingStatus = card.getBoardingStatus();
        LogUtil.info(TAG, "boardingStatus: " + boardingStatus + " flightStatus: " + card.getFlightStatus());
        // Same selection as RetailFlightNotificationBuilder.getNotificationDetailHint: a type
        // equal to FLIGHT_SEATNUM's type yields the seat format filled with flight number and seat
        // number, whatever the boarding status; otherwise the boarding status chooses between the
        // boarding and default gate formats.
        if (TextUtils.equals(type, UserFlightState.FLIGHT_SEATNUM.getType())) {
            String hintFormat = context
                    .getString(2131821969);
            return String.format(Locale.ENGLISH, hintFormat, flightNo, card.getSeatNum());
        } else if ("开始登机".equals(boardingStatus)) {
            String hintFormat = context
                    .getString(2131822699);
            detailHint = String.format(Locale.ENGLISH, hintFormat, flightNo, boardNumber);
        } else {
            String hintFormat = context
                    .getString(2131821724);
            detailHint = String.format(Locale.ENGLISH, hintFormat, flightNo, boardNumber);
        }
        return detailHint;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RetailFlightNotificationRemoteViewBuilder that = (RetailFlightNotificationRemoteViewBuilder) o;
        // Equality uses the inherited card id and airline name plus content, and ignores type and
        // jump parameters; hashCode uses the same three values.
        return Objects.equals(cardId, that.cardId) &&
                Objects.equals(airlineName, that.airlineName) &&
                Objects.equals(content, that.content);
    }

    @Override
    public int hashCode() {
        return Objects.hash(cardId, airlineName, content);
    }

    @Override
    public String toString() {
        return "Builder{"
                + "cardId='" + getCardId() + '\''
                + ", airlineName='" + getAirlineName() + '\''
                + ", content='" + content + '\''
                + ", buttonJumpParameter='" + Arrays.toString(buttonJumpParameter) + '\''
                + ", type='" + type + '\''
                + '}';
    }
}
