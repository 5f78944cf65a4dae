package com.hihonor.intelligent.interfaces;

/** Stand-in for the engine SDK interface SpeechOfflineRecognizer: the methods its implementers and callers use. */
public interface SpeechOfflineRecognizer {
    void close();
    void getLongAftResult(android.os.Bundle arg0, com.hihonor.intelligent.interfaces.EventListener<com.hihonor.intelligent.asr.result.SpeechOfflineRecognizerResult> arg1);
    boolean isRunning();
    void start(com.hihonor.intelligent.entity.SpeechOfflineRecognizerReq arg0, android.os.Bundle arg1, com.hihonor.intelligent.interfaces.EventListener<com.hihonor.intelligent.asr.result.SpeechOfflineRecognizerTaskResult> arg2);
    void write(android.net.Uri arg0, com.hihonor.intelligent.interfaces.EventListener<com.hihonor.intelligent.bean.ExecuteResult> arg1);
}
