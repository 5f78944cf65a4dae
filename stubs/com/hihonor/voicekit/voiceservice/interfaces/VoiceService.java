package com.hihonor.voicekit.voiceservice.interfaces;

/** Stand-in for the engine SDK interface VoiceService: the methods its implementers and callers use. */
public interface VoiceService {
    com.hihonor.voicekit.voiceservice.interfaces.voicecontrol.VoiceControlInterface createVoiceControlImpl();
    com.hihonor.voicekit.voiceservice.interfaces.voicetrans.VoicetransInterface createVoiceTransImpl();
    void destroy();
    void init(java.util.Map<String, String> arg0, com.hihonor.voicekit.voiceservice.interfaces.VoiceServiceListener arg1);
}
