/*
 * Holds the texts and image URLs for one card layout. These are a title, two content lines with a
 * style, several illustration and background URLs, a bottom button text, a footer and a list of
 * ButtonInfo entries. Only content and subContent come from the constructor; every other field
 * stays null until its setter runs. Each getter returns the stored reference unchanged.
 */
package com.hihonor.assistant.globalreach.model;

import java.util.List;

public class CardTextBean {
    /**
     * 插图的url
     */
    private String illustrationUrl;

    /**
     * icon url
     */
    private String iconUrl;

    /**
     * 标题
     */
    private String title;

    /**
     * 一行的style
     */
    private String contentStyle;

    /**
     * 第一行主文案
     */
    private String content;

    /**
     * 第二行文案
     */
    private String subContent;

    /**
     * 正方形插图，主要用于2*2卡片
     */
    private String illustrationUrl2x2;

    /**
     * 底部按钮的文案
     */
    private String buttonText;

    /**
     * 背景图url
     */
    private String bgIconUrl;

    /**
     * 左侧图片的url
     */
    private String leftIllustrationUrl;

    /**
     * Footer text with no further use in this class. It is left out of toString, as are title and
     * buttonText.
     */
    private String footer;

    /**
     * List of package-level ButtonInfo objects, kept apart from the single buttonText string. The
     * list is stored and returned as the same reference, so edits a caller makes show up here.
     */
    private List<ButtonInfo> buttonList;

    /**
     * The only constructor, so there is no no-argument form. Both lines may be passed as null and
     * can be replaced later through setContent and setSubContent.
     */
    public CardTextBean(String content, String subContent) {
        this.content = content;
        this.subContent = subContent;
    }

    @Override
    public String toString() {
        // Nests each ButtonInfo's own toString inside buttonList. With a standard list holding one
        // OK button, this prints buttonList=[ButtonInfo{buttonText='OK', iconUrl='null',
        // jumpType='null'}], and a null list prints buttonList=null.
        return "{" +
                "iconUrl='" + iconUrl + '\'' +
                ", contentStyle='" + contentStyle + '\'' +
                ", illustrationUrl='" + illustrationUrl + '\'' +
                ", content='" + content + '\'' +
                ", subContent='" + subContent + '\'' +
                ", illustrationUrl2x2='" + illustrationUrl2x2 + '\'' +
                ", bgIconUrl='" + bgIconUrl + '\'' +
                ", leftIllustrationUrl='" + leftIllustrationUrl + '\'' +
                ", buttonList=" + buttonList +
                '}';
    }

    public String getBgIconUrl() {
        return bgIconUrl;
    }

    public List<ButtonInfo> getButtonList() {
        return buttonList;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getContent() {
        return content;
    }

    public String getContentStyle() {
        return contentStyle;
    }

    public String getFooter() {
        return footer;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getIllustrationUrl() {
        return illustrationUrl;
    }

    public String getIllustrationUrl2x2() {
        return illustrationUrl2x2;
    }

    public String getLeftIllustrationUrl() {
        return leftIllustrationUrl;
    }

    public String getSubContent() {
        return subContent;
    }

    public String getTitle() {
        return title;
    }

    public void setBgIconUrl(String bgIconUrl) {
        this.bgIconUrl = bgIconUrl;
    }

    public void setButtonList(List<ButtonInfo> buttonList) {
        this.buttonList = buttonList;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentStyle(String contentStyle) {
        this.contentStyle = contentStyle;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setIllustrationUrl(String illustrationUrl) {
        this.illustrationUrl = illustrationUrl;
    }

    public void setIllustrationUrl2x2(String illustrationUrl2x2) {
        this.illustrationUrl2x2 = illustrationUrl2x2;
    }

    public void setLeftIllustrationUrl(String leftIllustrationUrl) {
        this.leftIllustrationUrl = leftIllustrationUrl;
    }

    public void setSubContent(String subContent) {
        this.subContent = subContent;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
