package com.hihonor.voicekit.voice.remote.asr;

/** Stand-in for the engine SDK data class SpeechRecognizerResult: holds the values its callers set and read. */
public class SpeechRecognizerResult {
    public SpeechRecognizerResult() {
    }

    private int db;
    private int errorCode;
    private String finalResult;
    private String msg;
    private String partialResult;

    public int getDb() {
        return db;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getFinalResult() {
        return finalResult;
    }

    public String getMsg() {
        return msg;
    }

    public String getPartialResult() {
        return partialResult;
    }
}
