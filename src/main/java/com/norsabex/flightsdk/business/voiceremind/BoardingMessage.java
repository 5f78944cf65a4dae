/*
 * Builds the spoken start-of-boarding reminder from the flight number and gate. The repeat variant
 * first adds the time the reminder was created.
 */
package com.norsabex.flightsdk.business.voiceremind;

import com.norsabex.flightsdk.R;
import com.norsabex.flightsdk.model.MobileCardInfo;

import java.util.Locale;

public class BoardingMessage extends FlightRemindMessage {
    public static final String TAG = "BoardingMessage";

    public BoardingMessage(MobileCardInfo info) {
        super(info);
    }

    @Override
    public String buildRemindText(MobileCardInfo info) {
        // Also called from the superclass constructor, before any subclass field is set, so it
        // relies only on info and resources.
        return String.format(Locale.ENGLISH,getResource().getString(R.string.sdk_start_boarding_message_templete), info.getFlightNo(), info.getBoardingGate());
    }

    @Override
    public String buildDelayRemindText(MobileCardInfo info) {
        // The repeat template must take three values in order: time, flight number, gate.
        return String.format(Locale.ENGLISH,getResource().getString(R.string.sdk_start_boarding_message_repeat_templete), this.getRemindTime(), info.getFlightNo(), info.getBoardingGate());
    }

    @Override
    public String getMessageType() {
        return TAG;
    }
}
