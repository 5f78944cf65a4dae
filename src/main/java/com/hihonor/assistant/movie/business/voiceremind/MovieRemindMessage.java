/*
 * Movie variant of RemindMessage, tagged with business "movie". Its only added behaviour is
 * handing out a MovieRemindHandler built around this same message, so the spoken text comes from
 * MovieRemindHandler.buildSpeakText.
 */
package com.hihonor.assistant.movie.business.voiceremind;

import androidx.annotation.NonNull;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.tts.IRemindHandler;
import com.hihonor.assistant.tts.RemindMessage;

/**
 * Extending RemindMessage for movie
 */
@BusinessAnnotation(business = "movie")
public class MovieRemindMessage extends RemindMessage {

    public MovieRemindMessage(@NonNull BrainDataEntity brainDataEntity) {
        super(brainDataEntity);
    }

    @Override
    public IRemindHandler createHandler() {
        return new MovieRemindHandler(this);
    }
}
