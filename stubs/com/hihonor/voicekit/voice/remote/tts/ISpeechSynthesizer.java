package com.hihonor.voicekit.voice.remote.tts;

/** Stand-in for the engine SDK interface ISpeechSynthesizer: the methods its implementers and callers use. */
public interface ISpeechSynthesizer {
    int Stub = 137;
    android.os.IBinder asBinder();
    void cancel();
    void delete(java.util.Map<String, String> arg0);
    void destroy();
    void init(java.util.Map<String, String> arg0, com.hihonor.voicekit.voice.interfaces.tts.TtsListener arg1);
    boolean isSpeaking();
    void speak(java.util.Map<String, String> arg0);
}
