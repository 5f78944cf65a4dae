/*
 * Builds the medium-size flight widget views, one RemoteViews for each flight scenario. Every
 * method first checks for a null params object or a null bean, and returns an empty list in that
 * case. Otherwise it sets up a FlightViewBuilder.Builder with the card type and the bean's base
 * flight data, adds the bottom texts, image and right button for its scenario, and renders through
 * buildCard with the application context. The far and near flight-file cases share one rendering
 * path. The guide-auth card skips the builder and inflates a fixed layout.
 */
package com.hihonor.assistant.flight.business.factory;

import android.widget.RemoteViews;

import com.hihonor.assistant.R;
import com.hihonor.assistant.flight.model.FlightCardBean;
import com.hihonor.assistant.flight.util.FlightTextFormatUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Collections;
import java.util.List;

/**
 * Medium card
 */
public class RegularWidget implements InterFlightCase {
    public static final String TAG = "RegularWidget";

    @Override
    public List<RemoteViews> buildCkiDefault(RemoteViewParams param) {
        // Returns an empty list rather than null so callers can iterate the result without their
        // own null check.
        if (param == null || param.getFlightCardBean() == null) {
            LogUtil.error(TAG, "buildCkiDefault params is null!");
            return Collections.emptyList();
        }
        // No setLayoutId call here, so the card keeps whatever layout the builder uses for this
        // type. The bottom text, image and right button are all fixed resources.
        return Collections.singletonList(new FlightViewBuilder.Builder(param.getType())
                .buildFlightBeanBaseInfo(param.getFlightCardBean())
                .setBottomText1(R.string.widget_flight_ckidefault)
                .setBottomImg(R.drawable.ic_homehub_flight_widget_cki_depar)
                .setRightBottomButton(R.string.widget_flight_detailcap)
                .buildCard(ContextUtils.getContext()));
    }

    @Override
    public List<RemoteViews> buildFlightFileFar(RemoteViewParams param) {
        if (param == null || param.getFlightCardBean() == null) {
            LogUtil.error(TAG, "buildFlightFileFar params is null!");
            return Collections.emptyList();
        }
        // Far and near requests render the identical card. The guard is repeated in the callee, so
        // a null input still gives an empty list either way.
        return buildFlightFileNear(param);
    }

    @Override
    public List<RemoteViews> buildFlightFileNear(RemoteViewParams param) {
        if (param == null || param.getFlightCardBean() == null) {
            LogUtil.error(TAG, "buildFlightFileNear params is null!");
            return Collections.emptyList();
        }
        // Overrides the layout with the fill variant. No bottom image is set, unlike the check-in
        // default card.
        return Collections.singletonList(new FlightViewBuilder.Builder(param.getType())
                .buildFlightBeanBaseInfo(param.getFlightCardBean())
                .setLayoutId(R.layout.layout_changed_flightwidget_air_fill)
                .setBottomText1(R.string.widget_flight_completeflightfile)
                .setRightBottomButton(R.string.widget_flight_detailcap)
                .buildCard(ContextUtils.getContext()));
    }

    @Override
    public List<RemoteViews> buildHasOpenedCheck(RemoteViewParams param) {
        if (param == null || param.getFlightCardBean() == null) {
            LogUtil.error(TAG, "buildHasOpenedCheck has null!");
            return Collections.emptyList();
        }
        FlightCardBean flightCardBean = param.getFlightCardBean();
        FlightViewBuilder.Builder builder = new FlightViewBuilder.Builder(param.getType())
                .buildFlightBeanBaseInfo(flightCardBean)
                .setBottomText1(R.string.widget_flight_hascheck)
                .setBottomImg(R.drawable.ic_checkin_widget);
        // The remind button is added only when the check-in field equals the exact string "true".
        // Calling equals on the literal also handles a null field, which adds no button.
        if ("true".equals(flightCardBean.getCheckin())) {
            builder.setRightBottomButton(R.string.widget_flight_haveremind);
        }
        return Collections.singletonList(builder.buildCard(ContextUtils.getContext()));
    }

    @Override
    public List<RemoteViews> buildGuideAuthCard(RemoteViewParams param) {
        if (param == null || param.getFlightCardBean() == null) {
            LogUtil.error(TAG, "buildGuideAuthCard params is null!");
            return Collections.emptyList();
        }
        // The bean is checked but not read. The view is a bare inflation of the uncomplete-info
        // layout with no flight data bound.
        return Collections.singletonList(new RemoteViews(ContextUtils.getContext().getPackageName(),
                R.layout.layout_changed_flightwidget_uncomplete_widget));
    }

    @Override
    public List<RemoteViews> buildBoardingCard(RemoteViewParams param) {
        if (param == null || param.getFlightCardBean() == null) {
            LogUtil.error(TAG, "buildBoardingCard params is null!");
            return Collections.emptyList();
        }
        FlightCardBean flightCardBean = param.getFlightCardBean();
        // Marks the card as an airport card. The gate value passes through emptyFormat before
        // display, and the check-in info string is used as the second bottom line.
        return Collections.singletonList(new FlightViewBuilder.Builder(param.getType())
                .buildFlightBeanBaseInfo(flightCardBean)
                .setAirportCard(true)
                .setBottomTextStr1(FlightTextFormatUtil.emptyFormat(flightCardBean.getGate()))
                .setBottomText2(flightCardBean.getCheckInInfo())
                .buildCard(ContextUtils.getContext()));
    }

    @Override
    public List<RemoteViews> buildBaggageCard(RemoteViewParams param) {
        if (param == null || param.getFlightCardBean() == null) {
            LogUtil.error(TAG, "buildBaggageCard params is null!");
            return Collections.emptyList();
        }
        FlightCardBean bean = param.getFlightCardBean();
        // The first bottom line is the fixed baggage title and the second is the bean's luggage
        // string, next to the baggage icon.
        return Collections.singletonList(new FlightViewBuilder.Builder(param.getType())
                .buildFlightBeanBaseInfo(bean)
                .setBottomText1(R.string.widget_baggage_title)
                .setBottomText2(bean.getLuggage())
                .setBottomImg(R.drawable.ic_widget_baggage)
                .buildCard(ContextUtils.getContext()));
    }
}
