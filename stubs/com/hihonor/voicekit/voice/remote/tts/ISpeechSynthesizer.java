package com.hihonor.voicekit.voice.remote.tts;

/** Stand-in for the engine SDK class ISpeechSynthesizer: the plain behaviour its callers need. */
public interface ISpeechSynthesizer {
    int Stub = 137;
    android.os.IBinder asBinder();
    void cancel();
    void delete(java.util.Map arg0);
    void destroy();
    void init(java.util.Map arg0, com.hihonor.voicekit.voice.remote.tts.ITtsListener arg1);
    boolean isSpeaking();
    void speak(java.util.Map arg0);
}
