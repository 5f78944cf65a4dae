package com.hihonor.voicekit.voiceengine.interfaces;

/** Stand-in for the engine SDK class VoiceEngineService: the plain behaviour its callers need. */
public interface VoiceEngineService {
    void checkAppMarketUpdate(com.hihonor.voicekit.voiceengine.interfaces.VoiceEngineUpdateListener arg0);
    void checkAppMarketUpdateAndShowDialog(com.hihonor.voicekit.voiceengine.interfaces.VoiceEngineUpdateListener arg0);
    void destroy();
    void dismissUpdateDialog();
    void init(java.util.Map arg0, com.hihonor.voicekit.voiceengine.interfaces.VoiceEngineListener arg1);
}
