package com.hihonor.intelligent.asr.result;

/** Stand-in for the engine SDK data class SpeechOfflineRecognizerTaskResult: holds the values its callers set and read. */
public class SpeechOfflineRecognizerTaskResult {
    public SpeechOfflineRecognizerTaskResult() {
    }

    private String code;

    public String getCode() {
        return code;
    }

    public Object getMessage() {
        return null;
    }

    public Object getResultType() {
        return null;
    }
}
