/*
 * Holds the notification text of a partner card as a mutable bean: a title, two lines of content
 * with a style tag for the first, button text and three image urls. All fields start null.
 * contentStyle is an uninterpreted string here, so whatever reads it decides what it means. No
 * field is derived from another; each one is only set.
 */
package com.hihonor.assistant.globalreach.model;

/**
 * Text block of the notification (the card shown in the notification area) of a partner card.
 */
public class NotificationTextBean {
    /**
     * 标题
     */
    private String title;

    /**
     * 第一行主文案
     */
    private String content;

    /**
     * 主文案的style
     */
    private String contentStyle;

    /**
     * 第二行文案
     */
    private String subContent;

    /**
     * 按钮文案
     */
    private String buttonText;

    /**
     * 插图的url
     */
    private String illustrationUrl;

    /**
     * 左侧插图的url
     */
    private String leftIllustrationUrl;

    /**
     * 背景图的url
     */
    private String bgIconUrl;

    /**
     * Keeps every field null until setters fill them.
     */
    public NotificationTextBean() {
    }

    /**
     * Sets just the title and the first line, leaving the style, second line, button text and
     * every image url null, so code that renders this bean has to handle the missing parts.
     */
    public NotificationTextBean(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentStyle() {
        return contentStyle;
    }

    public void setContentStyle(String contentStyle) {
        this.contentStyle = contentStyle;
    }

    public String getSubContent() {
        return subContent;
    }

    public void setSubContent(String subContent) {
        this.subContent = subContent;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getIllustrationUrl() {
        return illustrationUrl;
    }

    public void setIllustrationUrl(String illustrationUrl) {
        this.illustrationUrl = illustrationUrl;
    }

    public String getLeftIllustrationUrl() {
        return leftIllustrationUrl;
    }

    public void setLeftIllustrationUrl(String leftIllustrationUrl) {
        this.leftIllustrationUrl = leftIllustrationUrl;
    }

    public String getBgIconUrl() {
        return bgIconUrl;
    }

    public void setBgIconUrl(String bgIconUrl) {
        this.bgIconUrl = bgIconUrl;
    }
}
