/*
 * Builds a spoken reminder from the suggest-go templates, filled with the flight number and gate.
 * The repeat variant adds the original reminder time in front.
 */
package com.norsabex.flightsdk.business.voiceremind;

import com.norsabex.flightsdk.R;
import com.norsabex.flightsdk.model.MobileCardInfo;

import java.util.Locale;

public class GateChangeMessage extends FlightRemindMessage {
    public static final String TAG = "GateChangeMessage";

    public GateChangeMessage(MobileCardInfo info) {
        super(info);
    }

    @Override
    public String buildRemindText(MobileCardInfo info) {
        // Called from the superclass constructor, so only info and resources are available here.
        return String.format(Locale.ENGLISH,getResource().getString(R.string.sdk_suggest_go_message_templete), info.getFlightNo(), info.getBoardingGate());
    }

    @Override
    public String buildDelayRemindText(MobileCardInfo info) {
        // Arguments go in this order: reminder time, flight number, boarding gate.
        return String.format(Locale.ENGLISH,getResource().getString(R.string.sdk_suggest_go_message_repeat_templete), this.getRemindTime(), info.getFlightNo(), info.getBoardingGate());
    }

    @Override
    public String getMessageType() {
        return TAG;
    }
}
