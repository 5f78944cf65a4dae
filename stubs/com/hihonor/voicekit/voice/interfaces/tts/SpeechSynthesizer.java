package com.hihonor.voicekit.voice.interfaces.tts;

/** Stand-in for the engine SDK class SpeechSynthesizer: the plain behaviour its callers need. */
public interface SpeechSynthesizer {
    void cancel();
    void delete(java.util.Map arg0);
    void destroy();
    void init(java.util.Map arg0, com.hihonor.voicekit.voice.interfaces.tts.TtsListener arg1);
    boolean isSpeaking();
    void speak(java.util.Map arg0);
}
