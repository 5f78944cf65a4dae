/*
 * Builds the floating-window rows for a flight card as a list of RemoteViews. The copying
 * constructor takes the card id, flight type and boarding gate from another builder and then
 * computes the reminder text. Computing the reminder also sets the delay flag as a side effect,
 * and buildFloatRemoteView reads both fields, so the reminder must be computed before building.
 */
package com.norsabex.flightsdk.view.builder;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.norsabex.flightsdk.R;
import com.norsabex.flightsdk.business.UserFlightState;
import com.norsabex.flightsdk.model.MobileCardInfo;
import com.norsabex.flightsdk.utils.ContextUtil;
import com.norsabex.flightsdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 悬浮窗RemoteViewBuilder
 **/
public class FloatRemoteViewBuilder extends RemoteViewBuilder.Builder {
    private static final String TAG = "FloatRemoteViewBuilder";

    /**
     * flagDelay
     */
    private boolean flagDelay;

    /**
     * remindText
     */
    private String remindText;

    /**
     * constructor
     */
    public FloatRemoteViewBuilder(String type) {
        super(type);
    }

    /**
     * constructor which can build remoteViews' values.
     *
     * @param builder builder
     * @param cardInfo cardInfo
     */
    public FloatRemoteViewBuilder(RemoteViewBuilder.Builder builder, MobileCardInfo cardInfo) {
        // Chains to the type-only constructor so that this.type is set, and copies flightType
        // before getRemindText runs, because both values feed its branches.
        this(builder.type);
        this.cardId = builder.cardId;
        this.flightType = builder.flightType;
        this.boardingGate = builder.boardingGate;
        this.remindText = getRemindText(cardInfo);
    }

    /**
     * 获取提示文案
     *
     * @param cardInfo cardInfo
     * @return 提示文案
     */
    public final String getRemindText(MobileCardInfo cardInfo) {
        String result = "";
        Context context = ContextUtil.getContext();
        // Resets the flag on every call, so an early return for a null context or card leaves it
        // false rather than carrying over a delay from a previous card.
        flagDelay = false;
        if (context == null || cardInfo == null) {
            return result;
        }
        String boardingStatus = cardInfo.getBoardingStatus();
        // The branches are tried in order and the first match wins: checked in with a seat, then
        // the two boarding statuses, then the gate-change state, then the "延误" flight type, then
        // an expected departure delay; if none matches, the result is an empty string.
        if (cardInfo.getUserBoardingStatus() && !TextUtils.isEmpty(cardInfo.getSeatNum())) {
            // In the seat branch the delay is only flagged, not put in the text, so
            // buildFloatRemoteView shows the seat row and still adds a separate delay row.
            if ("延误".equals(flightType) || cardInfo.isDeptTimeExpectedDelay()) {
                flagDelay = true;
            }
            result = cardInfo.getSeatNum() + context.getString(2131821232);
        } else if ("开始登机".equals(boardingStatus)) {
            result = context.getString(2131821249);
        } else if ("催促登机".equals(boardingStatus)) {
            result = context.getString(2131821255);
        } else if (UserFlightState.BOARDING_GATE_CHANGED_WITH_CARD.getType().equals(this.type)) {
            result = context.getString(2131821251);
        } else if ("延误".equals(flightType)) {
            flagDelay = true;
            result = context.getString(2131821252);
        } else if (cardInfo.isDeptTimeExpectedDelay()) {
            flagDelay = true;
            result = context.getString(2131821253);
        }
        return result;
    }

    /**
     * 创建悬浮窗的RemoteViews
     *
     * @param context  context
     * @param cardInfo cardInfo
     * @return RemoteViews列表，参数为空时返回null
     */
    public List<RemoteViews> buildFloatRemoteView(Context context, MobileCardInfo cardInfo) {
        // Returns null rather than an empty list, so callers must check for null.
        if (context == null || cardInfo == null) {
            LogUtil.err(TAG, "context or cardInfo is null");
            return null;
        }
        // 创建一个RemoteViews的List
        List<RemoteViews> remoteViews = new ArrayList<>();
        // 标题行
        RemoteViews row1 = new RemoteViews(context.getPackageName(), 2131493731);
        RemoteViewBuilder.setText(row1, R.id.title, context.getString(2131821254));
        remoteViews.add(row1);
        // Repeats the seat test from getRemindText instead of reading remindText, and puts the
        // resource text before the seat number here.
        if (cardInfo.getUserBoardingStatus() && !TextUtils.isEmpty(cardInfo.getSeatNum())) {
            LogUtil.info(TAG, "show seat!");
            // 已值机，显示座位号
            row1 = new RemoteViews(context.getPackageName(), 2131493732);
            RemoteViewBuilder.setText(row1, R.id.remain, context.getString(2131821232) + cardInfo.getSeatNum());
            remoteViews.add(row1);
        } else {
            // 提示文案
            if (!TextUtils.isEmpty(remindText)) {
                row1 = new RemoteViews(context.getPackageName(), 2131493732);
                RemoteViewBuilder.setText(row1, R.id.remain, remindText);
                remoteViews.add(row1);
            }
            // 登机口
            row1 = new RemoteViews(context.getPackageName(), 2131493732);
            RemoteViewBuilder.setText(row1, R.id.remain, boardingGate + context.getString(2131821250));
            remoteViews.add(row1);
        }
        // 延误单独显示
        if (flagDelay) {
            // A builder made with the type-only constructor keeps flagDelay false. The list
            // therefore has at least two rows (title and seat, or title and gate) and at most four
            // (title, reminder, gate, delay).
            row1 = new RemoteViews(context.getPackageName(), 2131493731);
            RemoteViewBuilder.setText(row1, R.id.title, context.getString(2131822479));
            remoteViews.add(row1);
        }
        return remoteViews;
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        FloatRemoteViewBuilder builder = (FloatRemoteViewBuilder) obj;
        // Flight type, the delay flag and the superclass type are not compared, so builders that
        // differ only in those count as equal.
        return Objects.equals(remindText, builder.remindText) && Objects.equals(cardId, builder.cardId)
                && Objects.equals(boardingGate, builder.boardingGate);
    }

    @Override
    public int hashCode() {
        return Objects.hash(remindText, cardId, boardingGate);
    }

    @Override
    public String toString() {
        return "Builder{"
                + "cardId='" + cardId + '\''
                + ", remindText='" + remindText + '\''
                + ", boardingGate='" + boardingGate + '\''
                + '}';
    }
}
