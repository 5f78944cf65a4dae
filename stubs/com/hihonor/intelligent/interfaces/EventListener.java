package com.hihonor.intelligent.interfaces;

/** Stand-in for the engine SDK interface EventListener: the methods its implementers and callers use. */
public interface EventListener<T0> {
    void onError(int arg0, String arg1);
    void onError(com.hihonor.intelligent.bean.ErrorInfo arg0);
    void onEvent(com.hihonor.intelligent.asr.result.SpeechOfflineRecognizerResult arg0);
    void onEvent(com.hihonor.intelligent.asr.result.SpeechOfflineRecognizerResult arg0);
    void onEvent(com.hihonor.intelligent.asr.result.SpeechOfflineRecognizerResult arg0);
    void onEvent(com.hihonor.intelligent.asr.result.SpeechOfflineRecognizerResult arg0);
}
