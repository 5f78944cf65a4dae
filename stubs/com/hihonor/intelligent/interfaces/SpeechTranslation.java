package com.hihonor.intelligent.interfaces;

/** Stand-in for the engine SDK interface SpeechTranslation: the methods its implementers and callers use. */
public interface SpeechTranslation {
    void getSupportLanguage(com.hihonor.intelligent.interfaces.EventListener<com.hihonor.intelligent.translate.result.SupportLanguageResult> arg0);
    void start(com.hihonor.intelligent.translate.request.SpeechTranslateRequest arg0, android.os.Bundle arg1, com.hihonor.intelligent.interfaces.EventListener<com.hihonor.intelligent.translate.result.SpeechTranslateResult> arg2);
    void stop();
    void write(byte[] arg0);
}
