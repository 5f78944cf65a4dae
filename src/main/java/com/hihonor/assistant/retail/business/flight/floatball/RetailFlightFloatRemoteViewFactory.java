/*
 * Turns a flight card and state into float ball views. getRemoteView accepts only the
 * boarding-gate, seat-number and start-boarding states (with or without card) and returns null for
 * every other state. Accepted states go through buildBoardingGateWithCard to buildRemoteViews,
 * which creates a RetailFlightFloatBuilder from the state's type, fills its base info from the
 * card and then builds the rows.
 */
package com.hihonor.assistant.retail.business.flight.floatball;

import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.retail.business.flight.fakeumetrip.model.MobileCardInfo;
import com.hihonor.assistant.retail.business.flight.fakeumetrip.model.RemoteViewParams;
import com.hihonor.assistant.retail.business.flight.fakeumetrip.model.UserFlightState;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Collections;
import java.util.List;

/**
 * 航班浮球view构造器
 */
public class RetailFlightFloatRemoteViewFactory {
    public final String TAG = "RetailFlightFloatRemoteViewFactory";

    /**
     * 获取远程view
     * @param mobileCardInfo 航班卡片实体
     * @param userFlightState 航班状态
     * @return 远程view
     */
    @Nullable
    public List<RemoteViews> getRemoteView(MobileCardInfo mobileCardInfo, UserFlightState userFlightState) {
        if (mobileCardInfo == null) {
            LogUtil.error(TAG, "getRemoteView has null params");
            return null;
        }
        List<RemoteViews> list;
        // userFlightState must be non-null, since getType is called before any check;
        // RetailFlightFloatBall verifies this before calling.
        RemoteViewParams params = new RemoteViewParams(mobileCardInfo, userFlightState.getType());
        LogUtil.info(TAG, "getFlightBeanRemoteView " + userFlightState.name());
        // Five of the declared states are routed; for example, TAKE_OFF falls to the default and
        // yields null.
        switch (userFlightState) {
            case BOARDING_GATE:
            case FLIGHT_SEATNUM:
            case START_BOARDING:
            case BOARDING_GATE_WITH_CARD:
            case START_BOARDING_WITH_CARD:
                list = buildBoardingGateWithCard(params);
                break;
            default:
                LogUtil.error(TAG, "build null ,type is " + userFlightState.getType());
                list = null;
        }
        return list;
    }

    /**
     * buildBoardingGateWithCard
     * @param params RemoteViewParams
     * @return 远程view列表
     */
    public List<RemoteViews> buildBoardingGateWithCard(RemoteViewParams params) {
        // A null params yields the immutable empty list rather than null.
        List<RemoteViews> list = Collections.emptyList();
        if (params == null) {
            LogUtil.error(TAG, "buildBoardingGateWithCard: RemoteViewParams = null");
            return list;
        }
        return buildRemoteViews(params);
    }

    public final List<RemoteViews> buildRemoteViews(@NonNull RemoteViewParams params) {
        MobileCardInfo mobileCardInfo = params.getMobileCardInfo();
        RetailFlightFloatBuilder builder = new RetailFlightFloatBuilder(params.getType(), mobileCardInfo);
        // Base info comes from the same card that seeds the reminder text and the seat row, so all
        // rows describe one card.
        builder.buildFlightBeanBaseInfo(mobileCardInfo, false);
        return builder.buildFloatRemoteView(ContextUtils.getContext(), mobileCardInfo);
    }
}
