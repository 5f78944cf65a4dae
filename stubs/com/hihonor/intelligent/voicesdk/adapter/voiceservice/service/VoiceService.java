package com.hihonor.intelligent.voicesdk.adapter.voiceservice.service;

/** Stand-in for the engine SDK interface VoiceService: the methods its implementers and callers use. */
public interface VoiceService {
    com.hihonor.intelligent.voicesdk.adapter.voiceservice.interfaces.voicecontrol.VoiceControlInterface createVoiceControlImpl();
    com.hihonor.intelligent.voicesdk.adapter.voiceservice.interfaces.voicetrans.VoicetransInterface createVoiceTransImpl();
    void destroy();
    void init(java.util.Map<String, String> arg0, VoiceServiceListener arg1);
}
