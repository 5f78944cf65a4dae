package com.hihonor.intelligent.interfaces;

/** Stand-in for the engine SDK interface SpeechSynthesizer: the methods its implementers and callers use. */
public interface SpeechSynthesizer {
    void init(android.content.Context arg0, android.speech.tts.TextToSpeech.OnInitListener arg1);
    void init(android.content.Context arg0, android.speech.tts.TextToSpeech.OnInitListener arg1, boolean arg2);
    void cancel();
    void delete(android.os.Bundle arg0, com.hihonor.intelligent.interfaces.EventListener<com.hihonor.intelligent.bean.ExecuteResult> arg1);
    boolean isSpeaking();
    void release();
    void speak(com.hihonor.intelligent.tts.request.SpeechSynthesizerRequest arg0, android.os.Bundle arg1, com.hihonor.intelligent.interfaces.EventListener<com.hihonor.intelligent.tts.result.SpeechSynthesizerResult> arg2);
}
