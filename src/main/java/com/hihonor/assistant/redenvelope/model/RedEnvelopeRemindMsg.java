/*
 * Remind message for the "redEnvelope" business built from a BrainDataEntity; each createHandler
 * call returns a new RedEnvelopeRemindHandler bound to this message.
 */
package com.hihonor.assistant.redenvelope.model;

import androidx.annotation.NonNull;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.redenvelope.remind.RedEnvelopeRemindHandler;
import com.hihonor.assistant.tts.IRemindHandler;
import com.hihonor.assistant.tts.RemindMessage;

/**
 * 红包提醒节点
 */
@BusinessAnnotation(business = "redEnvelope")
public class RedEnvelopeRemindMsg extends RemindMessage {

    public RedEnvelopeRemindMsg(@NonNull BrainDataEntity brainData) {
        super(brainData);
    }

    @Override
    public IRemindHandler createHandler() {
        return new RedEnvelopeRemindHandler(this);
    }
}
