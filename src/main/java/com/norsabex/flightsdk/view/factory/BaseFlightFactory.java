/*
 * Turns a flight card and its user flight state into the list of RemoteViews to display, by
 * handing the work to an InterFlightCase strategy. A subclass supplies the strategy through
 * getFlightCase, which the constructor calls once and stores. getRemoteView then maps each
 * UserFlightState to one build method of that strategy, and cancelFlight forwards a card id to
 * buildFlightCancel. Both entry points return null when the strategy is missing or the input is
 * unusable, so callers must handle null.
 */
package com.norsabex.flightsdk.view.factory;

import android.text.TextUtils;
import android.widget.RemoteViews;

import com.norsabex.flightsdk.business.UserFlightState;
import com.norsabex.flightsdk.model.MobileCardInfo;
import com.norsabex.flightsdk.utils.LogUtil;

import java.util.List;

public abstract class BaseFlightFactory implements Factory {

    public final String TAG = "BaseFlightFactory";

    /**
     * Set once at construction and never reassigned; if it is null, every call logs an error and
     * returns null.
     */
    public final InterFlightCase mFlightCase;

    public BaseFlightFactory() {
        // getFlightCase runs inside this constructor, before any subclass field initializers or
        // constructor body, so an implementation must not rely on subclass state; returning this
        // works because nothing is read.
        mFlightCase = getFlightCase();
    }

    public abstract InterFlightCase getFlightCase();

    @Override
    public List<RemoteViews> getRemoteView(MobileCardInfo mobileCardInfo, UserFlightState type) {
        // Only the strategy and the card are checked; type is dereferenced by type.name() below,
        // so it must be non-null.
        if (mFlightCase == null || mobileCardInfo == null) {
            LogUtil.err(TAG, "getRemoteView has null params");
            return null;
        }
        // Bundles the card and the state so each build method takes a single argument; the same
        // object goes to whichever branch matches.
        RemoteViewParams remoteViewParams = new RemoteViewParams(mobileCardInfo, type);

        LogUtil.info(TAG, "getFlightBeanRemoteView " + type.name());
        switch (type) {
            case CKI_OPENED:
                return mFlightCase.buildHasOpenedCheck(remoteViewParams);
            case CKI_WILL_OPEN:
                return mFlightCase.buildWillOpenCheck(remoteViewParams);
            // Several states share one builder: BOARDING_GATE and START_BOARDING both render the
            // boarding-gate view, and the two WITH_CARD variants below do the same.
            case BOARDING_GATE:
            case START_BOARDING:
                return mFlightCase.buildBoardingGate(remoteViewParams);
            case TAKE_OFF:
                return mFlightCase.buildTakeOff(remoteViewParams);
            case BOARDING_GATE_WITH_CARD:
            case START_BOARDING_WITH_CARD:
                return mFlightCase.buildBoardingGateWithCard(remoteViewParams);
            case TAKE_OFF_WITH_CARD:
                return mFlightCase.buildTakeOffWithCard(remoteViewParams);
            case BOARDING_GATE_CHANGED:
                return mFlightCase.buildBoardingGateChanged(remoteViewParams);
            case BOARDING_GATE_CHANGED_WITH_CARD:
                return mFlightCase.buildBoardingGateChangedWithCard(remoteViewParams);
            case CKI_DEFAULT:
                return mFlightCase.buildCkiDefault(remoteViewParams);
            case CKI_OPEN_PLAN:
                return mFlightCase.buildPlanOpenedCheck(remoteViewParams);
            case CKI_CLOSED:
                return mFlightCase.buildClosedCheck(remoteViewParams);
            case CKI_WILL_CLOSE:
                return mFlightCase.buildWillClosedCheck(remoteViewParams);
            case ALIGHT_PACKAGE_ROTE:// 下机行李
                return mFlightCase.buildPackageRote(remoteViewParams);
            case CKI_CHECK_COUNTER:
                return mFlightCase.buildCheckCounter(remoteViewParams);
            case CKI_CHECK_COUNTER_WITH_CKI:
                return mFlightCase.buildCheckCounterWithCki(remoteViewParams);
            case SUGGEST_GO:// 建议前往:值机不支持,不支持卡包
                return mFlightCase.buildSuggestGoNoSupportCheckAndPass(remoteViewParams);
            case SUGGEST_GO_WITH_CKI:// 建议前往:值机支持,不支持卡包
                return mFlightCase.buildSuggestGoSupportCheck(remoteViewParams);
            case SUGGEST_GO_WITH_CARD:// 建议前往:值机不支持,支持卡包
                return mFlightCase.buildSuggestGoSupportPass(remoteViewParams);
            case EXPECT_ARRIVAL:// 预计抵达:值机不支持,不支持卡包
                return mFlightCase.buildExpectArrivalNoSupportCheckAndPass(remoteViewParams);
            case EXPECT_ARRIVAL_WITH_CKI:// 预计抵达:值机支持,不支持卡包
                return mFlightCase.buildExpectArrivalSupportCheck(remoteViewParams);
            case EXPECT_ARRIVAL_WITH_CARD:// 预计抵达:值机不支持,支持卡包
                return mFlightCase.buildExpectArrivalSupportPass(remoteViewParams);
            case CKI_ALREADY:// 我已办理登机牌
                return mFlightCase.buildCheckOk(remoteViewParams);
            case FLIGHT_SEATNUM:
                return mFlightCase.buildSeatMum(remoteViewParams);
            case CKI_CHECK_COUNTER_OK:
                return mFlightCase.buildCheckCounterOk(remoteViewParams);
            case FLIGHT_FILE_FAR:
                return mFlightCase.buildFlightFileFar(remoteViewParams);
            case FLIGHT_FILE_NEAR:
                return mFlightCase.buildFlightFileNear(remoteViewParams);
            // A state with no branch here logs its getType value and falls through to the null
            // return, the same result as the guard above.
            default:
                LogUtil.err(TAG, "build null ,type is " + type.getType());
        }
        return null;
    }

    @Override
    public List<RemoteViews> cancelFlight(String cardId) {
        if (mFlightCase == null) {
            LogUtil.err(TAG, "factory must create a IFlightCase");
            return null;
        }
        // TextUtils.isEmpty is true for both null and the empty string, so either one yields null
        // without reaching the strategy.
        if (TextUtils.isEmpty(cardId)) {
            LogUtil.err(TAG, "cardId is null!");
            return null;
        }
        return mFlightCase.buildFlightCancel(cardId);
    }
}
