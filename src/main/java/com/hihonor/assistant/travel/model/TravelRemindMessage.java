/*
 * Reminder message for the travel business, tagged with the "travelReminder" business annotation.
 * It passes the BrainDataEntity to the base RemindMessage and supplies a TravelRemindHandler for
 * playback.
 */
package com.hihonor.assistant.travel.model;

import androidx.annotation.NonNull;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.travel.business.voiceremind.TravelRemindHandler;
import com.hihonor.assistant.tts.IRemindHandler;
import com.hihonor.assistant.tts.RemindMessage;

/**
 * 路线业务对应的播报Message
 */
@BusinessAnnotation(business = "travelReminder")
public class TravelRemindMessage extends RemindMessage {
    private static final String TAG = "TravelRemindMessage";

    public TravelRemindMessage(@NonNull BrainDataEntity brainDataEntity) {
        super(brainDataEntity);
    }

    /**
     * Each call returns a new handler bound to this message; nothing is cached between calls.
     */
    @Override
    public IRemindHandler createHandler() {
        return new TravelRemindHandler(this);
    }
}
