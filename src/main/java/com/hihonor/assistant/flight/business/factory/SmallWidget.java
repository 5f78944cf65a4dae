/*
 * Builds the small-size flight widget views for the same set of scenarios as the medium card. Each
 * method returns an empty list for a null params object or bean, and otherwise returns a single
 * view rendered through buildSmallCard. Most methods set an explicit small layout and the
 * complete-flight-file bottom text, so several scenarios look alike and differ only in layout and
 * button. Baggage delegates to boarding, and flight-file far delegates to near, so each pair
 * renders the same card. The context comes from ContextUtil rather than the ContextUtils helper
 * used by the medium card.
 */
package com.hihonor.assistant.flight.business.factory;

import android.text.TextUtils;
import android.widget.RemoteViews;

import com.hihonor.assistant.R;
import com.hihonor.assistant.flight.model.FlightCardBean;
import com.hihonor.assistant.utils.LogUtil;
import com.norsabex.flightsdk.utils.ContextUtil;

import java.util.Collections;
import java.util.List;

/**
 * Small card
 */
public class SmallWidget implements InterFlightCase {
    public static final String TAG = "SmallWidget";

    @Override
    public List<RemoteViews> buildCkiDefault(RemoteViewParams param) {
        if (param == null || param.getFlightCardBean() == null) {
            LogUtil.error(TAG, "buildCkiDefault params is null!");
            return Collections.emptyList();
        }
        // Uses the small airport layout with the complete-flight-file text and a detail button.
        // The medium default card uses a check-in text and image instead.
        return Collections.singletonList(new FlightViewBuilder.Builder(param.getType())
                .buildFlightBeanBaseInfo(param.getFlightCardBean())
                .setLayoutId(R.layout.widget_flight_smallflight_airport)
                .setBottomText1(R.string.widget_flight_completeflightfile)
                .setRightBottomButton(R.string.widget_flight_detailcap)
                .buildSmallCard(ContextUtil.getContext()));
    }

    @Override
    public List<RemoteViews> buildFlightFileFar(RemoteViewParams param) {
        if (param == null || param.getFlightCardBean() == null) {
            LogUtil.error(TAG, "buildFlightFileFar params is null!");
            return Collections.emptyList();
        }
        // Far and near render the same small fill card.
        return buildFlightFileNear(param);
    }

    @Override
    public List<RemoteViews> buildFlightFileNear(RemoteViewParams param) {
        if (param == null || param.getFlightCardBean() == null) {
            LogUtil.error(TAG, "buildFlightFileNear params is null!");
            return Collections.emptyList();
        }
        // No right button is set, so this card shows only the layout and the bottom text.
        return Collections.singletonList(new FlightViewBuilder.Builder(param.getType())
                .buildFlightBeanBaseInfo(param.getFlightCardBean())
                .setLayoutId(R.layout.layout_changed_flightwidget_small_flightfill)
                .setBottomText1(R.string.widget_flight_completeflightfile)
                .buildSmallCard(ContextUtil.getContext()));
    }

    @Override
    public List<RemoteViews> buildHasOpenedCheck(RemoteViewParams param) {
        if (param == null || param.getFlightCardBean() == null) {
            LogUtil.error(TAG, "buildHasOpenedCheck params is null!");
            return Collections.emptyList();
        }
        FlightCardBean flightCardBean = param.getFlightCardBean();
        // TextUtils.equals is null-safe, so a missing check-in value simply counts as false.
        boolean isCheckin = TextUtils.equals(flightCardBean.getCheckin(), "true");
        // The layout follows the check-in flag. For example, a value of "true" selects the airport
        // layout and adds the remind button, while null or "false" selects the plain small layout
        // with no button.
        FlightViewBuilder.Builder builder = new FlightViewBuilder.Builder(param.getType())
                .buildFlightBeanBaseInfo(flightCardBean)
                .setLayoutId(isCheckin ? R.layout.widget_flight_smallflight_airport :
                        R.layout.layout_changed_flightwidget_small)
                .setBottomText1(R.string.widget_flight_completeflightfile);
        if (isCheckin) {
            builder.setRightBottomButton(R.string.widget_flight_haveremind);
        }
        return Collections.singletonList(builder.buildSmallCard(ContextUtil.getContext()));
    }

    @Override
    public List<RemoteViews> buildGuideAuthCard(RemoteViewParams param) {
        if (param == null || param.getFlightCardBean() == null) {
            LogUtil.error(TAG, "buildGuideAuthCard params is null!");
            return Collections.emptyList();
        }
        // Fixed layout with no bean data bound, although the bean must still be non-null to reach
        // this point.
        return Collections.singletonList(new RemoteViews(ContextUtil.getContext().getPackageName(),
                R.layout.layout_changed_flightwidget_single_small_uncomplete_flightbasic_info));
    }

    @Override
    public List<RemoteViews> buildBoardingCard(RemoteViewParams param) {
        if (param == null || param.getFlightCardBean() == null) {
            LogUtil.error(TAG, "buildBaggageCard params is null!");
            return Collections.emptyList();
        }
        // The boarding card carries no gate or check-in details at this size. It reuses the plain
        // small layout and the complete-flight-file text.
        return Collections.singletonList(new FlightViewBuilder.Builder(param.getType())
                .buildFlightBeanBaseInfo(param.getFlightCardBean())
                .setLayoutId(R.layout.layout_changed_flightwidget_small)
                .setBottomText1(R.string.widget_flight_completeflightfile)
                .buildSmallCard(ContextUtil.getContext()));
    }

    @Override
    public List<RemoteViews> buildBaggageCard(RemoteViewParams param) {
        // No guard of its own is needed because buildBoardingCard performs the null checks, so
        // baggage and boarding cards are identical here.
        return buildBoardingCard(param);
    }
}
