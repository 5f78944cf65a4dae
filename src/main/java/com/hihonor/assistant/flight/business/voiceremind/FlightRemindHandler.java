/*
 * Builds the spoken reminder text for a flight from the JSON data of the message's brain data
 * entry, and returns an empty string when the message or its data is missing.
 */
package com.hihonor.assistant.flight.business.voiceremind;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.tts.RemindHandler;
import com.hihonor.assistant.tts.RemindMessage;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

public class FlightRemindHandler extends RemindHandler {

    public static final String TAG = "FlightRemindHandler";

    public FlightRemindHandler(RemindMessage remindMessage) {
        super(remindMessage);
    }

    @Override
    public String buildSpeakText() {
        if (remindMessage == null) {
            LogUtil.info(TAG, "remindMessage is null");
            return "";
        }

        BrainDataEntity brainData = remindMessage.getBrainData();
        if (brainData == null) {
            LogUtil.info(TAG, "brainData is null");
            return "";
        }

        // Delayed posts read the delayText field instead of text.
        if (remindMessage.isDelayPost()) {
            return JsonUtil.getString(brainData.getData(), "delayText");
        }

        return JsonUtil.getString(brainData.getData(), "text");
    }

    /**
     * The reminder is always reported as valid, so no flight-specific check stops it from being
     * spoken.
     */
    @Override
    public boolean checkValid() {
        return true;
    }
}
