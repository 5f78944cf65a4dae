/*
 * Supplies the car-screen variants of the flight cards, building each card through CarLifeBuilder
 * as a one-element list. The boarding, far-file, near-file and opened-check cases share one card
 * whose bottom line shows the gate and check-in counter. The default check-in case shows a fixed
 * description, and the baggage and authorization cases return null. Flight fields come from
 * FlightViewBuilder.Builder.buildFlightBeanBaseInfo.
 */
package com.hihonor.assistant.flight.business.factory;

import android.content.Context;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.hihonor.assistant.flight.model.FlightCardBean;
import com.hihonor.assistant.utils.LogUtil;
import com.norsabex.flightsdk.utils.ContextUtil;
import com.norsabex.flightsdk.utils.TextFormatUtil;

import java.util.Collections;
import java.util.List;

public class CarLifeWidget implements InterFlightCase {
    public static final String TAG = "SmallWidget";

    @Override
    public List<RemoteViews> buildBoardingCard(RemoteViewParams remoteViewParams) {
        // A missing params object or bean gives an empty list rather than null.
        if (remoteViewParams == null || remoteViewParams.getFlightCardBean() == null) {
            LogUtil.error(TAG, "buildCkiDefault params is null!");
            return Collections.emptyList();
        }
        FlightCardBean flight = remoteViewParams.getFlightCardBean();
        Context context = ContextUtil.getContext();
        // The bottom text is laid out as the lanes label, a space, the gate, two spaces, the
        // counter label, a space and the check-in info. After buildFlightBeanBaseInfo the chain's
        // static type is FlightViewBuilder.Builder, but the object is still a
        // CarLifeBuilder.Builder, so buildCard renders the car layout.
        FlightViewBuilder.Builder valuesBuilder = new CarLifeBuilder.Builder(remoteViewParams.getType())
                .setBottomText(context.getString(R.string.port_lanes)
                        + " " + TextFormatUtil.emptyFormat(flight.getGate())
                        + "  " + context.getString(R.string.counter)
                        + " " + TextFormatUtil.emptyFormat(flight.getCheckInInfo()))
                .buildFlightBeanBaseInfo(flight);
        return Collections.singletonList(valuesBuilder.buildCard(ContextUtil.getContext()));
    }

    @Override
    @Nullable
    public List<RemoteViews> buildBaggageCard(RemoteViewParams remoteViewParams) {
        // Callers get null here, not an empty list.
        return null;
    }

    @Override
    public List<RemoteViews> buildCkiDefault(RemoteViewParams remoteViewParams) {
        Context context = ContextUtil.getContext();
        FlightCardBean flight = remoteViewParams.getFlightCardBean();
        FlightViewBuilder.Builder valuesBuilder = new CarLifeBuilder.Builder(remoteViewParams.getType())
                .setBottomText(context.getString(R.string.default_desc))
                .buildFlightBeanBaseInfo(flight);
        return Collections.singletonList(valuesBuilder.buildCard(context));
    }

    @Override
    @Nullable
    public List<RemoteViews> buildGuideAuthCard(RemoteViewParams remoteViewParams) {
        return null;
    }

    /**
     * The far, near and opened-check cases all reuse the boarding card, so on this screen they
     * produce identical views.
     */
    @Override
    public List<RemoteViews> buildFlightFileFar(RemoteViewParams remoteViewParams) {
        return buildBoardingCard(remoteViewParams);
    }

    @Override
    public List<RemoteViews> buildFlightFileNear(RemoteViewParams remoteViewParams) {
        return buildBoardingCard(remoteViewParams);
    }

    @Override
    public List<RemoteViews> buildHasOpenedCheck(RemoteViewParams remoteViewParams) {
        return buildBoardingCard(remoteViewParams);
    }
}
