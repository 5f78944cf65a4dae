package com.hihonor.voicekit.personaltts.service;

import android.content.Context;

/** Stand-in for the voice kit's personal-TTS AiEngineService: the same engine binding as voiceadd's AiEngineService (bind by binder name). */
public class AiEngineService extends com.hihonor.voicekit.voiceadd.service.AiEngineService {
    public AiEngineService(Context context) {
        super(context);
    }

    /** Connection callback of the personal-TTS engine binding. */
    public interface ServiceCallback extends com.hihonor.voicekit.voiceadd.service.AiEngineService.ServiceCallback {
    }
}
