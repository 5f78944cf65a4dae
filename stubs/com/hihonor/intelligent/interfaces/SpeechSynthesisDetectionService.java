package com.hihonor.intelligent.interfaces;

/** Stand-in for the engine SDK class SpeechSynthesisDetectionService: the plain behaviour its callers need. */
public interface SpeechSynthesisDetectionService {
    void destroyEngine();
    void getAddResult(android.os.Bundle arg0, com.hihonor.intelligent.interfaces.KitDetectorCallback arg1);
    void init(java.util.Map arg0, com.hihonor.intelligent.interfaces.EventListener arg1);
    void startDetector(String arg0, float[] arg1, com.hihonor.intelligent.interfaces.KitDetectorCallback arg2);
    void stopDetector(String arg0);
}
