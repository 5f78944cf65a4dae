package com.hihonor.intelligent.asr.interfaces;

/** Stand-in for the engine SDK interface SpeechOfflineRecognizer: the methods its implementers and callers use. */
public interface SpeechOfflineRecognizer {
    void write(byte[] arg0);
    void write(android.os.Bundle arg0, byte[] arg1);
    void close();
    void getLongAftResult(String arg0, com.hihonor.intelligent.interfaces.EventListener<com.hihonor.intelligent.asr.result.SpeechOfflineRecognizerResult> arg1);
    boolean isRunning();
    void start(com.hihonor.intelligent.asr.request.SpeechRecognizerRequest arg0, com.hihonor.intelligent.interfaces.EventListener<com.hihonor.intelligent.asr.result.SpeechOfflineRecognizerTaskResult> arg1);
    void stop();
}
