package com.hihonor.intelligent.interfaces;

/** Stand-in for the engine SDK interface SpeechWithDetectRecognizer: the methods its implementers and callers use. */
public interface SpeechWithDetectRecognizer {
    void close();
    void delete(android.os.Bundle arg0, com.hihonor.intelligent.interfaces.EventListener<com.hihonor.intelligent.bean.ExecuteResult> arg1);
    boolean isRunning();
    void start(com.hihonor.intelligent.asr.request.SpeechWithDetectRecognizerRequest arg0, android.os.Bundle arg1, com.hihonor.intelligent.interfaces.EventListener<com.hihonor.intelligent.asr.result.SpeechWithDetectRecognizerResult> arg2);
    void stop();
    void write(byte[] arg0);
}
