/*
 * Builds the spoken reminder for a boarding gate change by filling the flight number and gate into
 * a localized template. The repeat variant also puts the original reminder time first.
 */
package com.norsabex.flightsdk.business.voiceremind;

import com.norsabex.flightsdk.R;
import com.norsabex.flightsdk.model.MobileCardInfo;

import java.util.Locale;

public class BoardingGateChangeMessage extends FlightRemindMessage {
    public static final String TAG = "BoardingGateChangeMessa";

    public BoardingGateChangeMessage(MobileCardInfo info) {
        super(info);
    }

    @Override
    public String buildRemindText(MobileCardInfo info) {
        // Runs from inside the superclass constructor, so it may only use info and getResource,
        // not fields declared in this subclass.
        return String.format(Locale.ENGLISH,getResource().getString(R.string.sdk_boarding_gate_change_message_templete), info.getFlightNo(), info.getBoardingGate());
    }

    @Override
    public String buildDelayRemindText(MobileCardInfo info) {
        // The format arguments are time, flight number, then gate, and the repeat template's
        // placeholders must follow that order.
        return String.format(Locale.ENGLISH,getResource().getString(R.string.sdk_boarding_gate_change_message_repeat_templete), this.getRemindTime(), info.getFlightNo(), info.getBoardingGate());
    }

    @Override
    public String getMessageType() {
        return TAG;
    }
}
