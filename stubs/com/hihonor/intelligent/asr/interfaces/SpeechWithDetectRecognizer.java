package com.hihonor.intelligent.asr.interfaces;

/** Stand-in for the engine SDK interface SpeechWithDetectRecognizer: the methods its implementers and callers use. */
public interface SpeechWithDetectRecognizer {
    void write(byte[] arg0);
    void write(android.os.Bundle arg0, byte[] arg1);
    void close();
    void delete(String arg0, com.hihonor.intelligent.interfaces.EventListener<com.hihonor.intelligent.bean.ExecuteResult> arg1);
    boolean isRunning();
    void start(com.hihonor.intelligent.asr.request.SpeechWithDetectRecognizerRequest arg0, com.hihonor.intelligent.interfaces.EventListener<com.hihonor.intelligent.asr.result.SpeechWithDetectRecognizerResult> arg1);
    void stop();
}
