package com.hihonor.intelligent.asr.result;

/** Stand-in for the engine SDK data class SpeechRecognizerResult: holds the values its callers set and read. */
public class SpeechRecognizerResult {
    public SpeechRecognizerResult() {
    }

    private String resultType;
    private String code;
    private String text;
    private int duration;
    private int offset;

    public void setResultType(String arg0) {
        this.resultType = arg0;
    }

    public void setCode(String arg0) {
        this.code = arg0;
    }

    public void setText(String arg0) {
        this.text = arg0;
    }

    public String getCode() {
        return code;
    }

    public void setMessage(Object arg0) {
    }

    public Object getMessage() {
        return null;
    }

    public void setDuration(int arg0) {
        this.duration = arg0;
    }

    public void setLid(Object arg0) {
    }

    public void setOffset(int arg0) {
        this.offset = arg0;
    }
}
