/*
 * Binds brain data for business "violationRemind" to voice reminding. Each call to createHandler
 * returns a new ViolationRemindHandler for this message.
 */
package com.hihonor.assistant.violationremind.business.model;

import androidx.annotation.NonNull;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.tts.IRemindHandler;
import com.hihonor.assistant.tts.RemindMessage;
import com.hihonor.assistant.violationremind.business.voiceremind.ViolationRemindHandler;

@BusinessAnnotation(business = "violationRemind")
public class ViolationRemindMessage extends RemindMessage {
    /**
     * data must not be null, and it is passed unchanged to RemindMessage.
     */
    public ViolationRemindMessage(@NonNull BrainDataEntity data) {
        super(data);
    }

    @Override
    public IRemindHandler createHandler() {
        return new ViolationRemindHandler(this);
    }
}
