package com.hihonor.voicekit.personaltts.interfaces;

/** Stand-in for the engine SDK class PersonTtsService: the plain behaviour its callers need. */
public interface PersonTtsService {
    void destroyEngine();
    void init(java.util.Map arg0, com.hihonor.voicekit.personaltts.interfaces.InitListener arg1);
    void loadCacheAudio(android.os.Bundle arg0, com.hihonor.voicekit.personaltts.interfaces.SynthesisCallback arg1);
    void startStreamSynthesis(android.os.Bundle arg0, com.hihonor.voicekit.personaltts.interfaces.SynthesisCallback arg1);
    void startSynthesis(String arg0, String arg1, String arg2, com.hihonor.voicekit.personaltts.interfaces.SynthesisCallback arg3);
    void stopSynthesis(String arg0);
}
