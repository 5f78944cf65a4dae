package com.hihonor.assistant.retail.business.flight.widget;

import android.widget.RemoteViews;

import androidx.annotation.NonNull;

import com.hihonor.assistant.retail.business.flight.fakeumetrip.model.MobileCardInfo;
import com.hihonor.assistant.retail.business.flight.fakeumetrip.model.RemoteViewParams;
import com.hihonor.assistant.utils.ContextUtils;

/**
 * RemoteViewsBuildHelper
 *
 */
public class RemoteViewsBuildHelper {

    public static final String TAG = "RemoteViewsBuildHelper";

    /**
     * buildSuggestGoSupportCheck
     *
     * @param params     params
     * @param isPlanTrip the in plan trip page
     * @return RemoteViews
     */
    public static RemoteViews buildSuggestGoSupportCheck(@NonNull RemoteViewParams params, boolean isPlanTrip) {
        // The check-in and pass variants differ only in the button label.
        return buildSupport(isPlanTrip, params.getMobileCardInfo(), params.getType(), R.string.flight_to_check);
    }

    /**
     * buildSuggestGoSupportPass
     *
     * @param params params
     * @return RemoteViews
     */
    public static RemoteViews buildSuggestGoSupportPass(@NonNull RemoteViewParams params, boolean isPlanTrip) {
        return buildSupport(isPlanTrip, params.getMobileCardInfo(), params.getType(),
                R.string.flight_boarding_title);
    }

    /**
     * buildExpectArrivalSupportCheck
     *
     * @param params     params
     * @param isPlanTrip the in plan trip page
     * @return RemoteViews
     */
    public static RemoteViews buildExpectArrivalSupportCheck(@NonNull RemoteViewParams params, boolean isPlanTrip) {
        return buildSupport(isPlanTrip, params.getMobileCardInfo(), params.getType(), R.string.flight_to_check);
    }

    /**
     * buildExpectArrivalSupportPass
     *
     * @param params     params
     * @param isPlanTrip the in plan trip page
     * @return RemoteViews
     */
    public static RemoteViews buildExpectArrivalSupportPass(@NonNull RemoteViewParams params, boolean isPlanTrip) {
        return buildSupport(isPlanTrip, params.getMobileCardInfo(), params.getType(),
                R.string.flight_boarding_title);
    }

    /**
     * buildSupport
     *
     * @param isPlanTrip     the in plan trip page
     * @param mobileCardInfo mobileCardInfo
     * @param type           type
     * @return RemoteViews
     */
    public static RemoteViews buildSupport(boolean isPlanTrip, MobileCardInfo mobileCardInfo, String type, int buttonText) {
        // When isPlanTrip is true the fixed departure text is used and no store is touched. When
        // false, mobileCardInfo must not be null, because its card id is dereferenced and the
        // suggested time is saved per card.
        FlightRemindTextBuilder builder = new FlightRemindTextBuilder();
        String remindText = isPlanTrip ? builder.buildDepartRemindText()
                : builder.buildSuggestionGoRemindText(mobileCardInfo);
        // buttonText is a string resource id. The button always carries the JUMP_BUTTON action.
        return new RetailFlightRemoteViewBuilder7.Builder(type)
                .buildFlightBeanBaseInfo(mobileCardInfo, true)
                .setBottomBigTipText(remindText)
                .setBottomBigTipTextSize(16)
                .setRightBottomButton(buttonText, RetailFlightAppWidgetRemoteViewFactory.JUMP_BUTTON)
                .buildCard(ContextUtils.getContext());
    }
}
