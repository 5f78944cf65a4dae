package com.hihonor.assistant.takeout.model;

/**
 * CapsuleText of the takeout common card (parsed from the card JSON).
 */
public class CapsuleText {
    private String content;

    private String subContent;

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSubContent() {
        return this.subContent;
    }

    public void setSubContent(String subContent) {
        this.subContent = subContent;
    }
}
