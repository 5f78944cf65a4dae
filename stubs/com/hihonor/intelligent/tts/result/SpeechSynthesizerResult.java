package com.hihonor.intelligent.tts.result;

/** Stand-in for the engine SDK data class SpeechSynthesizerResult: holds the values its callers set and read. */
public class SpeechSynthesizerResult {
    public SpeechSynthesizerResult() {
    }

    private String id;
    private String code;
    private byte[] audio;
    private String message;

    public void setId(String arg0) {
        this.id = arg0;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String arg0) {
        this.code = arg0;
    }

    public void setAudio(byte[] arg0) {
        this.audio = arg0;
    }

    public void setMessage(String arg0) {
        this.message = arg0;
    }

    public byte[] getAudio() {
        return audio;
    }

    public String getMessage() {
        return message;
    }
}
