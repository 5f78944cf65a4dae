package com.hihonor.intelligent.tts.interfaces;

/** Stand-in for the engine SDK class SpeechSynthesizer: the plain behaviour its callers need. */
public interface SpeechSynthesizer {
    void cancel();
    void delete(String arg0, com.hihonor.intelligent.interfaces.EventListener arg1);
    boolean isSpeaking();
    void speak(com.hihonor.intelligent.tts.request.SpeechSynthesizerRequest arg0, java.util.Map arg1, com.hihonor.intelligent.interfaces.EventListener arg2);
}
