/*
 * Express version of RemindMessage, tagged with the business name "express"; apart from passing
 * the brain data to the parent constructor, it only supplies an ExpressRemindHandler bound to this
 * message.
 */
package com.hihonor.assistant.express.model;

import androidx.annotation.NonNull;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.express.business.voiceremind.ExpressRemindHandler;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.tts.IRemindHandler;
import com.hihonor.assistant.tts.RemindMessage;

/**
 * 快递播报提醒类
 */
@BusinessAnnotation(business = "express")
public class ExpressRemindMessage extends RemindMessage {
    private static final String TAG = "ExpressRemindMessage";

    public ExpressRemindMessage(@NonNull BrainDataEntity brainData) {
        super(brainData);
    }

    /**
     * Builds a new handler on each call and hands this message to it.
     */
    @Override
    public IRemindHandler createHandler() {
        return new ExpressRemindHandler(this);
    }
}
