/*
 * Supplies the spoken text for a taxi reminder by reading one string entry from the JSON data
 * attached to the reminder message. The rest of the speaking flow is left to RemindHandler.
 */
package com.hihonor.assistant.taxi.business.voiceremind;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.tts.RemindHandler;
import com.hihonor.assistant.tts.RemindMessage;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

/**
 * Taxi remind handler that builds the text to speak from the brain data
 *
 */
public class TaxiRemindHandler extends RemindHandler {
    public static final String TAG = "TaxiRemindHandler";

    /**
     * @param message remind message
     */
    public TaxiRemindHandler(RemindMessage message) {
        super(message);
    }

    @Override
    public String buildSpeakText() {
        // A missing message or missing brain data yields an empty string rather than an exception.
        if (remindMessage == null) {
            LogUtil.info(TAG, "remindMessage is null");
            return "";
        }
        BrainDataEntity data = remindMessage.getBrainData();
        if (data == null) {
            LogUtil.info(TAG, "brainData is null");
            return "";
        }
        // Delayed posts speak the delayText entry, and all other posts speak the text entry of the
        // same JSON.
        if (remindMessage.isDelayPost()) {
            return JsonUtil.getString(data.getData(), "delayText");
        }
        return JsonUtil.getString(data.getData(), "text");
    }

    @Override
    public void speakStart() {
        super.speakStart();
    }
}
