package com.hihonor.intelligent.voicesdk.adapter.voiceservice.service;

/** Stand-in for the engine SDK class VoiceService: the plain behaviour its callers need. */
public interface VoiceService {
    com.hihonor.intelligent.voicesdk.adapter.voiceservice.interfaces.voicecontrol.VoiceControlInterface createVoiceControlImpl();
    com.hihonor.intelligent.voicesdk.adapter.voiceservice.interfaces.voicetrans.VoicetransInterface createVoiceTransImpl();
    void destroy();
    void init(java.util.Map arg0, com.hihonor.intelligent.voicesdk.adapter.voiceservice.service.VoiceServiceListener arg1);
}
