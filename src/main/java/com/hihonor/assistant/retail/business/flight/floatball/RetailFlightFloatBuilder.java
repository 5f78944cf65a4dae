/*
 * Builds the RemoteViews rows for the flight float ball on top of the shared flight card builder,
 * using its inherited type, cardId and boardingGate. The two-argument constructor computes a
 * reminder line from the card's boarding status. buildFloatRemoteView then returns a subtitle row
 * followed by either a seat row or an optional reminder row plus a gate row.
 * RetailFlightFloatRemoteViewFactory calls buildFlightBeanBaseInfo on the builder before
 * buildFloatRemoteView.
 */
package com.hihonor.assistant.retail.business.flight.floatball;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.hihonor.assistant.retail.business.flight.fakeumetrip.model.MobileCardInfo;
import com.hihonor.assistant.retail.business.flight.fakeumetrip.model.UserFlightState;
import com.hihonor.assistant.retail.business.flight.widget.RetailFlightRemoteViewBuilder;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 航班浮球卡片构造类
 */
public class RetailFlightFloatBuilder extends RetailFlightRemoteViewBuilder.Builder {
    public static final String TAG = "FloatRemoteViewBuilder";
    public String remindText;
    public boolean flagDelay;

    /**
     * 构造器
     *
     * @param type 类型
     */
    public RetailFlightFloatBuilder(String type) {
        super(type);
    }

    /**
     * 构造器
     *
     * @param type 类型
     * @param cardInfo 航班卡片实体
     */
    public RetailFlightFloatBuilder(String type, MobileCardInfo cardInfo) {
        this(type);
        // Runs after super(type), so the reminder is fixed at construction and later card changes
        // do not update it.
        this.remindText = getRemindText(cardInfo);
    }

    public final String getRemindText(MobileCardInfo cardInfo) {
        Context context = ContextUtils.getContext();
        String remindText = "";
        // Each call resets flagDelay to false as a side effect.
        flagDelay = false;
        if (context != null && cardInfo != null) {
            String boardMessage = cardInfo.getBoardingStatus();
            // Only an exact match of the boarding status against this constant yields a reminder;
            // a null context, a null card or any other status returns an empty string.
            if ("\u5f00\u59cb\u767b\u673a".equals(boardMessage)) {
                remindText = context.getString(2131821249);
            }
        }
        return remindText;
    }

    /**
     * 浮球卡片
     *
     * @param context context
     * @param cardInfo cardInfo
     * @return 浮球卡片
     */
    @Nullable
    public List<RemoteViews> buildFloatRemoteView(Context context, MobileCardInfo cardInfo) {
        List<RemoteViews> remoteViewsList = new ArrayList<>();
        // Returns null rather than an empty list, which RetailFlightFloatBall treats the same as
        // an empty result.
        if (context == null || cardInfo == null) {
            LogUtil.error(TAG, "context or cardInfo is null");
            return null;
        }
        RemoteViews remoteViewsSubTitle = new RemoteViews(context.getPackageName(),
                2131493731);
        RetailFlightRemoteViewBuilder.setText(remoteViewsSubTitle, 2131299082,
                context.getString(2131822482));
        remoteViewsList.add(remoteViewsSubTitle);
        // The type string decides the layout. FLIGHT_SEATNUM's type "boarded" gives [subtitle,
        // seat], while other types give [subtitle, gate] or, with a reminder, [subtitle, remind,
        // gate].
        if (TextUtils.equals(type, UserFlightState.FLIGHT_SEATNUM.getType())) {
            LogUtil.info(TAG, "show seat!");
            RemoteViews remoteViewsTitle = new RemoteViews(context.getPackageName(),
                    2131493732);
            // The seat number is the format argument of the string resource.
            RetailFlightRemoteViewBuilder.setText(remoteViewsTitle, 2131299236, context.getString(2131821231, cardInfo.getSeatNum()));
            remoteViewsList.add(remoteViewsTitle);
        } else {
            if (!TextUtils.isEmpty(this.remindText)) {
                RemoteViews remoteViewsRemind = new RemoteViews(context.getPackageName(),
                        2131493732);
                RetailFlightRemoteViewBuilder.setText(remoteViewsRemind, 2131299236, remindText);
                remoteViewsList.add(remoteViewsRemind);
            }
            RemoteViews remoteViewsGate = new RemoteViews(context.getPackageName(),
                    2131493732);
            RetailFlightRemoteViewBuilder.setText(remoteViewsGate, 2131299236,
                    boardingGate + context.getString(2131821250));
            remoteViewsList.add(remoteViewsGate);
        }
        return remoteViewsList;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        RetailFlightFloatBuilder builder = (RetailFlightFloatBuilder) object;
        // equals and hashCode use the same three fields and ignore type and flagDelay; the
        // getClass check means a subclass instance never equals this one.
        return Objects.equals(remindText, builder.remindText) &&
                Objects.equals(cardId, builder.cardId) &&
                Objects.equals(boardingGate, builder.boardingGate);
    }

    @Override
    public int hashCode() {
        return Objects.hash(remindText, cardId, boardingGate);
    }

    @Override
    public String toString() {
        return "Builder{" + "cardId='" + cardId + '\'' + ", remindText='" + remindText + '\'' +
                ", boardingGate='" + boardingGate + '\'' + '}';
    }
}
