package com.hihonor.intelligent.interfaces;

/** Stand-in for the engine SDK class SpeechTranslation: the plain behaviour its callers need. */
public interface SpeechTranslation {
    void getSupportLanguage(com.hihonor.intelligent.interfaces.EventListener arg0);
    void start(com.hihonor.intelligent.translate.request.SpeechTranslateRequest arg0, android.os.Bundle arg1, com.hihonor.intelligent.interfaces.EventListener arg2);
    void stop();
    void write(byte[] arg0);
}
