package com.hihonor.assistant.navigation.model;

/**
 * The texts of one navigation card surface (card, capsule, notification, watch): main content,
 * sub content and footer, as the card data carries them.
 */
public class CommonCardText {
    private String content;
    private String subContent;
    private String footer;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSubContent() {
        return subContent;
    }

    public void setSubContent(String subContent) {
        this.subContent = subContent;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }
}
