/*
 * Holds the content of one image-and-text card as plain strings plus one int. The ImgTextHorizen
 * views and the transparent-mode decorator read it. Text fields fill the card's text views, URL
 * fields become image files or background settings, and colorInfo and styleInfo carry JSON text
 * that the views parse into ColorInfo and StyleInfo beans. Every field starts null, or 0 for
 * templateType, until a setter fills it.
 */
package com.hihonor.assistant.cardtemplateplugin.template.imgtexttemplate.entity;

import com.hihonor.assistant.cardtemplateplugin.template.CardBaseBean;

public class LImgInfo extends CardBaseBean {
    private String size;
    private String iconUrl;
    /**
     * A null bgUrl or bgDarkUrl is replaced by an empty string before it reaches the background
     * config, so either may be left unset.
     */
    private String bgUrl;
    private String bgDarkUrl;
    private String contentTitle;
    private String contentText;
    private String subContent;
    private String subChildContent;
    private String footer;
    private String linkInfo;
    /**
     * colorInfo is JSON text; when JsonUtil.jsonToBean yields an empty Optional, the views pass a
     * null ColorInfo to the theme and highlight helpers.
     */
    private String colorInfo;
    private String insertPicUrl;
    /**
     * When buttonText is null or empty, the medium and small views hide the button view instead of
     * showing blank text.
     */
    private String buttonText;
    private String version;
    private int templateType;
    /**
     * styleInfo is JSON text parsed into StyleInfo; when it parses to nothing, no highlighting is
     * applied and the plain text stays as set.
     */
    private String styleInfo;

    public String getBgDarkUrl() {
        return bgDarkUrl;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getColorInfo() {
        return colorInfo;
    }

    public String getContentText() {
        return contentText;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getFooter() {
        return footer;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getInsertPicUrl() {
        return insertPicUrl;
    }

    public String getLinkInfo() {
        return linkInfo;
    }

    public String getSize() {
        return size;
    }

    public String getStyleInfo() {
        return styleInfo;
    }

    public String getSubChildContent() {
        return subChildContent;
    }

    public String getSubContent() {
        return subContent;
    }

    public int getTemplateType() {
        return templateType;
    }

    public String getVersion() {
        return version;
    }

    public void setBgDarkUrl(String bgDarkUrl) {
        this.bgDarkUrl = bgDarkUrl;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setColorInfo(String colorInfo) {
        this.colorInfo = colorInfo;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setInsertPicUrl(String insertPicUrl) {
        this.insertPicUrl = insertPicUrl;
    }

    public void setLinkInfo(String linkInfo) {
        this.linkInfo = linkInfo;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setStyleInfo(String styleInfo) {
        this.styleInfo = styleInfo;
    }

    public void setSubChildContent(String subChildContent) {
        this.subChildContent = subChildContent;
    }

    public void setSubContent(String subContent) {
        this.subContent = subContent;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
