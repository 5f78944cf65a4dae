package com.hihonor.intelligent.entity;

/** Stand-in for the engine SDK data class SpeechOfflineCommonResult: holds the values its callers set and read. */
public class SpeechOfflineCommonResult {
    public SpeechOfflineCommonResult() {
    }

    private String code;
    private String data;
    private String message;

    public void setCode(String arg0) {
        this.code = arg0;
    }

    public void setData(String arg0) {
        this.data = arg0;
    }

    public void setMessage(String arg0) {
        this.message = arg0;
    }
}
