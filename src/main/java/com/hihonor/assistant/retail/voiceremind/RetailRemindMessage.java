/*
 * Wraps brain data as a reminder tagged for the "retail" business. When a handler is requested it
 * returns a RetailRemindHandler bound to this message, so speaking uses the retail text and volume
 * rules.
 */
package com.hihonor.assistant.retail.voiceremind;

import androidx.annotation.NonNull;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.tts.IRemindHandler;
import com.hihonor.assistant.tts.RemindMessage;

/**
 * 零售语音提醒封装类
 */
@BusinessAnnotation(business = "retail")
public class RetailRemindMessage extends RemindMessage {
    public RetailRemindMessage(@NonNull BrainDataEntity brainData) {
        super(brainData);
    }

    @Override
    public IRemindHandler createHandler() {
        return new RetailRemindHandler(this);
    }
}
