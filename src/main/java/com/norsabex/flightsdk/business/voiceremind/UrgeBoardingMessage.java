/*
 * Builds the spoken urge-boarding reminder from the flight number and gate. The repeat variant
 * starts with the time the reminder was created.
 */
package com.norsabex.flightsdk.business.voiceremind;

import com.norsabex.flightsdk.R;
import com.norsabex.flightsdk.model.MobileCardInfo;

import java.util.Locale;

public class UrgeBoardingMessage extends FlightRemindMessage {
    /**
     * This value equals BoardingMessage.TAG, so for the same card both classes return the same
     * message type and the same cache key.
     */
    public static final String TAG = "BoardingMessage";

    public UrgeBoardingMessage(MobileCardInfo info) {
        super(info);
    }

    @Override
    public String buildRemindText(MobileCardInfo info) {
        return String.format(Locale.ENGLISH,getResource().getString(R.string.sdk_urge_boarding_message_templete), info.getFlightNo(), info.getBoardingGate());
    }

    @Override
    public String buildDelayRemindText(MobileCardInfo info) {
        // The repeat template's placeholders take the time, flight number and gate, in that order.
        return String.format(Locale.ENGLISH,getResource().getString(R.string.sdk_urge_boarding_message_repeat_templete), this.getRemindTime(), info.getFlightNo(), info.getBoardingGate());
    }

    @Override
    public String getMessageType() {
        return TAG;
    }
}
