/*
 * Holds only an id string, which stays null until setId.
 */
package com.hihonor.assistant.tts;

/**
 * 一条待播报的语音数据
 */
public class SpeakData {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
