/*
 * Produces floating-window RemoteViews for flight states, acting as both the BaseFlightFactory and
 * its own InterFlightCase, so getRemoteView's dispatch lands on the methods here. Only five
 * builders can yield views: boarding gate with card, take-off with card, gate changed with card,
 * check counter done, and seat number when the card supports a boarding pass. Each of them goes
 * through buildRemoteViews, which hands the card to RemoteViewBuilder's float builder. Every other
 * builder, cancellation included, returns an empty list rather than null, though the base class's
 * guards can still return null before reaching here.
 */
package com.norsabex.flightsdk.view.factory;

import android.widget.RemoteViews;

import androidx.annotation.NonNull;

import com.norsabex.flightsdk.model.MobileCardInfo;
import com.norsabex.flightsdk.utils.ContextUtil;
import com.norsabex.flightsdk.utils.LogUtil;
import com.norsabex.flightsdk.view.builder.RemoteViewBuilder;

import java.util.Collections;
import java.util.List;

public class FloatRemoteViewFactory extends BaseFlightFactory implements InterFlightCase {

    /**
     * Returning this makes mFlightCase the factory itself; it works inside the base constructor
     * because this class declares no fields that would still be unset.
     */
    @Override
    public InterFlightCase getFlightCase() {
        return this;
    }

    /**
     * This and the other empty-list builders mean no floating view for that state, while still
     * giving callers a non-null list they can iterate without a check.
     */
    @Override
    public List<RemoteViews> buildSuggestGoNoSupportCheckAndPass(RemoteViewParams params) {
        return Collections.emptyList();
    }

    @Override
    public List<RemoteViews> buildSuggestGoSupportCheck(RemoteViewParams params) {
        return Collections.emptyList();
    }

    @Override
    public List<RemoteViews> buildSuggestGoSupportPass(RemoteViewParams params) {
        return Collections.emptyList();
    }

    @Override
    public List<RemoteViews> buildExpectArrivalNoSupportCheckAndPass(RemoteViewParams params) {
        return Collections.emptyList();
    }

    @Override
    public List<RemoteViews> buildExpectArrivalSupportCheck(RemoteViewParams params) {
        return Collections.emptyList();
    }

    @Override
    public List<RemoteViews> buildExpectArrivalSupportPass(RemoteViewParams params) {
        return Collections.emptyList();
    }

    @Override
    public List<RemoteViews> buildClosedCheck(RemoteViewParams params) {
        return Collections.emptyList();
    }

    @Override
    public List<RemoteViews> buildPackageRote(RemoteViewParams params) {
        return Collections.emptyList();
    }

    @Override
    public List<RemoteViews> buildCheckCounter(RemoteViewParams params) {
        return Collections.emptyList();
    }

    @Override
    public List<RemoteViews> buildCheckCounterWithCki(RemoteViewParams params) {
        return Collections.emptyList();
    }

    @Override
    public List<RemoteViews> buildCheckOk(RemoteViewParams params) {
        return Collections.emptyList();
    }

    @Override
    public List<RemoteViews> buildHasOpenedCheck(RemoteViewParams params) {
        return Collections.emptyList();
    }

    @Override
    public List<RemoteViews> buildBoardingGate(RemoteViewParams params) {
        return Collections.emptyList();
    }

    @Override
    public List<RemoteViews> buildTakeOff(RemoteViewParams params) {
        return Collections.emptyList();
    }

    @Override
    public List<RemoteViews> buildBoardingGateWithCard(RemoteViewParams params) {
        // A null params is logged under the base class tag and yields an empty list; getRemoteView
        // never passes null, so this only matters for direct calls.
        if (params == null) {
            LogUtil.err("BaseFlightFactory", "buildBoardingGateWithCard: RemoteViewParams = null");
            return Collections.emptyList();
        }
        return buildRemoteViews(params);
    }

    @Override
    public List<RemoteViews> buildTakeOffWithCard(RemoteViewParams params) {
        if (params == null) {
            LogUtil.err("BaseFlightFactory", "buildTakeOffWithCard: RemoteViewParams = null");
            return Collections.emptyList();
        }
        return buildRemoteViews(params);
    }

    @Override
    public List<RemoteViews> buildWillClosedCheck(RemoteViewParams params) {
        return Collections.emptyList();
    }

    @Override
    public List<RemoteViews> buildBoardingGateChanged(RemoteViewParams params) {
        return Collections.emptyList();
    }

    @Override
    public List<RemoteViews> buildBoardingGateChangedWithCard(RemoteViewParams params) {
        if (params == null) {
            LogUtil.err(
                    "BaseFlightFactory",
                    "buildBoardingGateChangedWithCard: RemoteViewParams = null");
            return Collections.emptyList();
        }
        return buildRemoteViews(params);
    }

    @Override
    public List<RemoteViews> buildCkiDefault(RemoteViewParams params) {
        return Collections.emptyList();
    }

    @Override
    public List<RemoteViews> buildPlanOpenedCheck(RemoteViewParams params) {
        return Collections.emptyList();
    }

    /**
     * Returns an empty list for any card id; an empty or null id never gets here through
     * cancelFlight, which returns null first.
     */
    @Override
    public List<RemoteViews> buildFlightCancel(String cardId) {
        return Collections.emptyList();
    }

    @Override
    public List<RemoteViews> buildWillOpenCheck(RemoteViewParams params) {
        return Collections.emptyList();
    }

    /**
     * build座位号,仅支持登机牌时展示
     *
     * @param params RemoteViewParams
     */
    @Override
    public List<RemoteViews> buildSeatMum(RemoteViewParams params) {
        if (params == null) {
            LogUtil.err("BaseFlightFactory", "buildSeatMum: RemoteViewParams = null");
            return Collections.emptyList();
        }
        // The seat number is shown only when the card supports a boarding pass, otherwise an empty
        // list. The card info is read without a null check, which holds when called through
        // getRemoteView because it rejects a null card first.
        if (params.getMobileCardInfo().getSupportBoardingPass()) {
            return buildRemoteViews(params);
        }
        return Collections.emptyList();
    }

    @Override
    public List<RemoteViews> buildCheckCounterOk(RemoteViewParams params) {
        if (params == null) {
            LogUtil.err("BaseFlightFactory", "buildCheckCounterOk: RemoteViewParams = null");
            return Collections.emptyList();
        }
        return buildRemoteViews(params);
    }

    @Override
    public List<RemoteViews> buildFlightFileFar(RemoteViewParams params) {
        return Collections.emptyList();
    }

    @Override
    public List<RemoteViews> buildFlightFileNear(RemoteViewParams params) {
        return Collections.emptyList();
    }

    /**
     * Final, so every view-producing state renders the same way. Base info is built with false,
     * unlike the car display's true, and buildFloat's list is returned unchanged, so its size
     * depends on that builder.
     */
    public final List<RemoteViews> buildRemoteViews(@NonNull RemoteViewParams params) {
        MobileCardInfo mobileCardInfo = params.getMobileCardInfo();
        return new RemoteViewBuilder.Builder(params.getType())
                .buildFlightBeanBaseInfo(mobileCardInfo, false)
                .buildFloat(ContextUtil.getContext(), mobileCardInfo);
    }
}
