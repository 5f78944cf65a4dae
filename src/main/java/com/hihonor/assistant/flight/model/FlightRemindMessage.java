/*
 * Ties a flight reminder built from a BrainDataEntity to its handler and audio focus mode: it
 * passes itself to a new FlightRemindHandler and requests transient audio focus.
 */
package com.hihonor.assistant.flight.model;

import android.media.AudioManager;

import androidx.annotation.NonNull;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.flight.business.voiceremind.FlightRemindHandler;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.tts.IRemindHandler;
import com.hihonor.assistant.tts.RemindMessage;

@BusinessAnnotation(business = "flight")
public class FlightRemindMessage extends RemindMessage {
    public FlightRemindMessage(@NonNull BrainDataEntity data) {
        super(data);
    }

    @Override
    public IRemindHandler createHandler() {
        // Each call builds a new handler bound to this message; no handler is cached.
        return new FlightRemindHandler(this);
    }

    @Override
    public int getFocusGain() {
        // Transient gain asks for focus for a short time only, so other audio can resume once the
        // reminder releases focus.
        return AudioManager.AUDIOFOCUS_GAIN_TRANSIENT;
    }
}
