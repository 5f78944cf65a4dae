package com.hihonor.intelligent.tts.request;

/** Stand-in for the engine SDK data class SpeechSynthesizerRequest: holds the values its callers set and read. */
public class SpeechSynthesizerRequest {
    public SpeechSynthesizerRequest() {
    }

    private int bitDepth;
    private int person;
    private String language;
    private String text;
    private com.hihonor.intelligent.bean.Endpoint endpoint;
    private int compressRate;
    private String id;
    private int pitch;
    private int speed;

    public void setBitDepth(int arg0) {
        this.bitDepth = arg0;
    }

    public int getPerson() {
        return person;
    }

    public void setPerson(int arg0) {
        this.person = arg0;
    }

    public int getCompressRate() {
        return compressRate;
    }

    public String getText() {
        return text;
    }

    public void setLanguage(String arg0) {
        this.language = arg0;
    }

    public void setText(String arg0) {
        this.text = arg0;
    }

    public String getId() {
        return id;
    }

    public int getPitch() {
        return pitch;
    }

    public int getSpeed() {
        return speed;
    }

    public void setEndpoint(com.hihonor.intelligent.bean.Endpoint arg0) {
        this.endpoint = arg0;
    }
}
