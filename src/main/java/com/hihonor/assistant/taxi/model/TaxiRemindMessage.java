/*
 * Tags a reminder message with the "taxi" business and builds its handler. The constructor hands
 * the entity to RemindMessage, and createHandler returns a TaxiRemindHandler bound to this
 * message.
 */
package com.hihonor.assistant.taxi.model;

import androidx.annotation.NonNull;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.taxi.business.voiceremind.TaxiRemindHandler;
import com.hihonor.assistant.tts.IRemindHandler;
import com.hihonor.assistant.tts.RemindMessage;

@BusinessAnnotation(business = "taxi")
public class TaxiRemindMessage extends RemindMessage {
    private static final String TAG = "TaxiRemindMessage";

    public TaxiRemindMessage(@NonNull BrainDataEntity brainDataEntity) {
        super(brainDataEntity);
    }

    /**
     * Returns a new handler on every call, each holding a reference back to this message.
     */
    @Override
    public IRemindHandler createHandler() {
        return new TaxiRemindHandler(this);
    }
}
