package com.hihonor.intelligent.translate.result;

/** Stand-in for the engine SDK data class SpeechTranslateResult: holds the values its callers set and read. */
public class SpeechTranslateResult {
    public SpeechTranslateResult() {
    }

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String arg0) {
        this.code = arg0;
    }

    public void setMessage(String arg0) {
        this.message = arg0;
    }
}
