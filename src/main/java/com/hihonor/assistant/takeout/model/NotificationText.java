package com.hihonor.assistant.takeout.model;

/**
 * NotificationText of the takeout common card (parsed from the card JSON).
 */
public class NotificationText {
    private String title;

    private String content;

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
