/*
 * Takeout variant of a RemindMessage built from a BrainDataEntity and tagged with the business
 * "takeout" through BusinessAnnotation. Its only behaviour of its own is createHandler, which
 * returns a new TakeoutRemindHandler bound to this message on each call.
 */
package com.hihonor.assistant.takeout.model;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.takeout.business.voiceremind.TakeoutRemindHandler;
import com.hihonor.assistant.tts.IRemindHandler;
import com.hihonor.assistant.tts.RemindMessage;

@BusinessAnnotation(business = "takeout")
public class TakeoutRemindMessage extends RemindMessage {
    private static final String TAG = "TakeoutRemindMessage";

    public TakeoutRemindMessage(BrainDataEntity brainDataEntity) {
        super(brainDataEntity);
    }

    @Override // com.hihonor.assistant.tts.RemindMessage
    public IRemindHandler createHandler() {
        return new TakeoutRemindHandler(this);
    }
}
