/*
 * Renders car-display widget cards for each flight state, as an InterFlightCase used directly
 * rather than through BaseFlightFactory. Most check-in, suggest-go, expect-arrival and flight-file
 * states share buildCkiCard, which puts the boarding gate and check-in counter into one bottom
 * line. CKI_DEFAULT shows a fixed no-operation text instead. The baggage, boarding-gate, take-off,
 * gate-changed, seat-number and cancel cases return null rather than an empty list, so a caller
 * must treat null as nothing to show. Every non-null result is a single-element list built by
 * CarLifeRemoteViewBuilder with the card's base flight info.
 */
package com.norsabex.flightsdk.view.factory;

import android.content.Context;
import android.widget.RemoteViews;

import com.norsabex.flightsdk.R;
import com.norsabex.flightsdk.api.TravelSkyApiImp;
import com.norsabex.flightsdk.model.MobileCardInfo;
import com.norsabex.flightsdk.utils.ContextUtil;
import com.norsabex.flightsdk.utils.TextFormatUtil;
import com.norsabex.flightsdk.view.builder.CarLifeRemoteViewBuilder;

import java.util.Collections;
import java.util.List;

public class CarLifeAppWidgetRemoteViewFactory implements InterFlightCase {

    @Override
    public List<RemoteViews> buildSuggestGoNoSupportCheckAndPass(RemoteViewParams params) {
        return buildCkiCard(params);
    }

    @Override
    public List<RemoteViews> buildSuggestGoSupportCheck(RemoteViewParams params) {
        return buildCkiCard(params);
    }

    @Override
    public List<RemoteViews> buildSuggestGoSupportPass(RemoteViewParams params) {
        return buildCkiCard(params);
    }

    @Override
    public List<RemoteViews> buildExpectArrivalNoSupportCheckAndPass(RemoteViewParams params) {
        return buildCkiCard(params);
    }

    @Override
    public List<RemoteViews> buildExpectArrivalSupportCheck(RemoteViewParams params) {
        return buildCkiCard(params);
    }

    @Override
    public List<RemoteViews> buildExpectArrivalSupportPass(RemoteViewParams params) {
        return buildCkiCard(params);
    }

    /**
     * Returns null, not an empty list, unlike the floating-view implementation of the same state.
     */
    @Override
    public List<RemoteViews> buildPackageRote(RemoteViewParams params) {
        return null;
    }

    @Override
    public List<RemoteViews> buildClosedCheck(RemoteViewParams params) {
        return buildCkiCard(params);
    }

    @Override
    public List<RemoteViews> buildCheckCounter(RemoteViewParams params) {
        return buildCkiCard(params);
    }

    @Override
    public List<RemoteViews> buildCheckCounterWithCki(RemoteViewParams params) {
        return buildCkiCard(params);
    }

    @Override
    public List<RemoteViews> buildCheckOk(RemoteViewParams params) {
        return buildCkiCard(params);
    }

    @Override
    public List<RemoteViews> buildHasOpenedCheck(RemoteViewParams params) {
        return buildCkiCard(params);
    }

    @Override
    public List<RemoteViews> buildWillClosedCheck(RemoteViewParams params) {
        return buildCkiCard(params);
    }

    /**
     * All boarding-gate and take-off builders here, with or without a card and including the
     * gate-changed pair, return null on this display.
     */
    @Override
    public List<RemoteViews> buildBoardingGate(RemoteViewParams params) {
        return null;
    }

    @Override
    public List<RemoteViews> buildTakeOff(RemoteViewParams params) {
        return null;
    }

    @Override
    public List<RemoteViews> buildBoardingGateWithCard(RemoteViewParams params) {
        return null;
    }

    @Override
    public List<RemoteViews> buildTakeOffWithCard(RemoteViewParams params) {
        return null;
    }

    @Override
    public List<RemoteViews> buildBoardingGateChanged(RemoteViewParams params) {
        return null;
    }

    @Override
    public List<RemoteViews> buildBoardingGateChangedWithCard(RemoteViewParams params) {
        return null;
    }

    /**
     * Uses the same builder chain as buildCkiCard, but the bottom line is a fixed resource text,
     * so no gate or counter lookup happens; params and its card info must be non-null.
     */
    @Override
    public List<RemoteViews> buildCkiDefault(RemoteViewParams params) {
        Context context = ContextUtil.getContext();
        MobileCardInfo mobileCardInfo = params.getMobileCardInfo();
        return Collections.singletonList(
            new CarLifeRemoteViewBuilder.Builder(params.getType())
                .setBottomText(context.getString(R.string.string_no_operate))
                .buildFlightBeanBaseInfo(mobileCardInfo, true)
                .buildCard(context));
    }

    @Override
    public List<RemoteViews> buildPlanOpenedCheck(RemoteViewParams params) {
        return buildCkiCard(params);
    }

    /**
     * Returns null for any card id, so cancellation produces no views from this case.
     */
    @Override
    public List<RemoteViews> buildFlightCancel(String cardId) {
        return null;
    }

    @Override
    public List<RemoteViews> buildWillOpenCheck(RemoteViewParams params) {
        return buildCkiCard(params);
    }

    @Override
    public List<RemoteViews> buildSeatMum(RemoteViewParams params) {
        return null;
    }

    @Override
    public List<RemoteViews> buildCheckCounterOk(RemoteViewParams params) {
        return buildCkiCard(params);
    }

    @Override
    public List<RemoteViews> buildFlightFileFar(RemoteViewParams params) {
        return buildCkiCard(params);
    }

    @Override
    public List<RemoteViews> buildFlightFileNear(RemoteViewParams params) {
        return buildCkiCard(params);
    }

    /**
     * Shared renderer for most states; the state still reaches the builder through
     * params.getType(), so the layout can vary per state even though the text is built the same
     * way. params and its card info are dereferenced without checks and must be non-null.
     */
    public List<RemoteViews> buildCkiCard(RemoteViewParams params) {
        Context context = ContextUtil.getContext();
        MobileCardInfo mobileCardInfo = params.getMobileCardInfo();
        // 是否变登
        String gateStr =
                TravelSkyApiImp.getInstance().getCardManager().isBoardingGateChange2pre(mobileCardInfo)
                        ? context.getString(R.string.string_boardingGateChanged_short)
                        : context.getString(R.string.string_boardingGate);
        // The label is the short changed-gate string when the card manager reports a gate change
        // against the previous value, else the plain gate string. Label and value are joined by
        // one space and the two halves by two spaces, so gate A12 and counter C3 read as gate
        // label, A12, a double space, counter label, C3. emptyFormat is applied to both values
        // before joining.
        String content =
                gateStr
                        + " "
                        + TextFormatUtil.emptyFormat(mobileCardInfo.getBoardingGate())
                        + "  "
                        + context.getString(R.string.string_checkCard)
                        + " "
                        + TextFormatUtil.emptyFormat(mobileCardInfo.getCheckinCounter());
        // buildFlightBeanBaseInfo gets true here, where the floating view passes false; the
        // returned list always holds exactly one card.
        return Collections.singletonList(
                new CarLifeRemoteViewBuilder.Builder(params.getType())
                        .setBottomText(content)
                        .buildFlightBeanBaseInfo(mobileCardInfo, true)
                        .buildCard(context));
    }
}
