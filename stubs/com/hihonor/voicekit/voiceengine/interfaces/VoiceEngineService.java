package com.hihonor.voicekit.voiceengine.interfaces;

/** Stand-in for the engine SDK interface VoiceEngineService: the methods its implementers and callers use. */
public interface VoiceEngineService {
    void checkAppMarketUpdate(com.hihonor.voicekit.voiceengine.interfaces.VoiceEngineUpdateListener arg0);
    void checkAppMarketUpdateAndShowDialog(com.hihonor.voicekit.voiceengine.interfaces.VoiceEngineUpdateListener arg0);
    void destroy();
    void dismissUpdateDialog();
    void init(java.util.Map<String, String> arg0, com.hihonor.voicekit.voiceengine.interfaces.VoiceEngineListener arg1);
}
