package com.hihonor.voicekit.voiceservice.interfaces;

/** Stand-in for the engine SDK class VoiceService: the plain behaviour its callers need. */
public interface VoiceService {
    com.hihonor.voicekit.voiceservice.interfaces.voicecontrol.VoiceControlInterface createVoiceControlImpl();
    com.hihonor.voicekit.voiceservice.interfaces.voicetrans.VoicetransInterface createVoiceTransImpl();
    void destroy();
    void init(java.util.Map arg0, com.hihonor.voicekit.voiceservice.interfaces.VoiceServiceListener arg1);
}
