package com.hihonor.intelligent.asr.result;

/** Stand-in for the engine SDK data class SpeechOfflineRecognizerResult: holds the values its callers set and read. */
public class SpeechOfflineRecognizerResult {
    public SpeechOfflineRecognizerResult() {
    }

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String arg0) {
        this.code = arg0;
    }

    public void setMessage(String arg0) {
        this.message = arg0;
    }
}
