package com.hihonor.voicekit.voiceadd.interfaces;

/** Stand-in for the engine SDK class VoiceAddService: the plain behaviour its callers need. */
public interface VoiceAddService {
    void destroyEngine();
    void getAddResult(android.os.Bundle arg0, com.hihonor.voicekit.voiceadd.interfaces.DetectorCallback arg1);
    void init(java.util.Map arg0, com.hihonor.voicekit.voiceadd.interfaces.InitListener arg1);
    void startDetector(String arg0, float[] arg1, com.hihonor.voicekit.voiceadd.interfaces.DetectorCallback arg2);
    void stopDetector(String arg0);
}
