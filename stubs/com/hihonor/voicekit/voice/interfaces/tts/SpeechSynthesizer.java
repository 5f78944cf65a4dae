package com.hihonor.voicekit.voice.interfaces.tts;

/** Stand-in for the engine SDK interface SpeechSynthesizer: the methods its implementers and callers use. */
public interface SpeechSynthesizer {
    void cancel();
    void delete(java.util.Map<String, String> arg0);
    void destroy();
    void init(java.util.Map<String, String> arg0, com.hihonor.voicekit.voice.interfaces.tts.TtsListener arg1);
    boolean isSpeaking();
    void speak(java.util.Map<String, String> arg0);
}
