package com.hihonor.intelligent.interfaces;

/** Stand-in for the engine SDK class SpeechOfflineRecognizer: the plain behaviour its callers need. */
public interface SpeechOfflineRecognizer {
    void close();
    void getLongAftResult(android.os.Bundle arg0, com.hihonor.intelligent.interfaces.EventListener arg1);
    boolean isRunning();
    void onError(int arg0, String arg1);
    void onEvent(com.hihonor.intelligent.asr.result.SpeechOfflineRecognizerResult arg0);
    void start(com.hihonor.intelligent.entity.SpeechOfflineRecognizerReq arg0, android.os.Bundle arg1, com.hihonor.intelligent.interfaces.EventListener arg2);
    void write(android.net.Uri arg0, com.hihonor.intelligent.interfaces.EventListener arg1);
}
