/*
 * Mutable bean for the four text lines of a takeout card: title, content, sub-content and footer.
 * Each setter stores its value and the matching getter returns it unchanged.
 */
package com.hihonor.assistant.takeout.model;

/**
 * CardText of the takeout common card (parsed from the card JSON).
 */
public class CardText {
    /**
     * Every field stays null until it is set, and no getter substitutes a default or an empty
     * string.
     */
    private String title;

    private String content;

    private String subContent;

    private String footer;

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

    public String getSubContent() {
        return this.subContent;
    }

    public void setSubContent(String subContent) {
        this.subContent = subContent;
    }

    public String getFooter() {
        return this.footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }
}
