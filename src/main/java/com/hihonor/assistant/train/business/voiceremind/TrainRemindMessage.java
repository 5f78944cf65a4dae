/*
 * Reminder message for the "train" business: it wraps a BrainDataEntity, and each call to
 * createHandler returns a new TrainRemindHandler bound to this message, which turns it into speech
 * text.
 */
package com.hihonor.assistant.train.business.voiceremind;

import androidx.annotation.NonNull;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.tts.IRemindHandler;
import com.hihonor.assistant.tts.RemindMessage;

@BusinessAnnotation(business = "train")
public class TrainRemindMessage extends RemindMessage {

    public TrainRemindMessage(@NonNull BrainDataEntity brainData) {
        super(brainData);
    }

    @Override
    public IRemindHandler createHandler() {
        return new TrainRemindHandler(this);
    }
}
