package com.hihonor.intelligent.interfaces;

/** Stand-in for the voice SDK's SpeechRecognizer: speech recognition calls; cancel, close and update do nothing unless an implementer has them. */
public interface SpeechRecognizer {
    void delete(android.os.Bundle arg0, com.hihonor.intelligent.interfaces.EventListener<com.hihonor.intelligent.bean.ExecuteResult> arg1);
    boolean isRunning();
    void start(com.hihonor.intelligent.asr.request.SpeechRecognizerRequest arg0, android.os.Bundle arg1, com.hihonor.intelligent.interfaces.EventListener<com.hihonor.intelligent.asr.result.SpeechRecognizerResult> arg2);
    void stop();
    void write(byte[] arg0);
    default void cancel() {
    }

    default void close() {
    }

    default void update(com.hihonor.intelligent.asr.request.SpeechRecognizerRequest arg0) {
    }
}
