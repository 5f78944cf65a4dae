package com.hihonor.intelligent.tts.interfaces;

/** Stand-in for the engine SDK interface SpeechSynthesizer: the methods its implementers and callers use. */
public interface SpeechSynthesizer {
    void cancel();
    void delete(String arg0, com.hihonor.intelligent.interfaces.EventListener<com.hihonor.intelligent.bean.ExecuteResult> arg1);
    boolean isSpeaking();
    void speak(com.hihonor.intelligent.tts.request.SpeechSynthesizerRequest arg0, java.util.Map<String, String> arg1, com.hihonor.intelligent.interfaces.EventListener<com.hihonor.intelligent.tts.result.SpeechSynthesizerResult> arg2);
}
