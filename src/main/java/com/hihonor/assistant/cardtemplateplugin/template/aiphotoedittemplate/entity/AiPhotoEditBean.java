/*
 * Plain data holder for the AI photo card, extending CardBaseBean. It holds three text fields
 * (title, subtitle, search text), a jump parameter, a card size and five image URLs: insert
 * picture, secondary insert picture, logo, and light and dark backgrounds. Every accessor stores
 * or returns the value exactly as given, with no checks or defaults, so any field can be null.
 * Callers handle that themselves: the decorator swaps null backgrounds for empty strings, and the
 * small view passes the text and URL fields straight to its setters.
 */
package com.hihonor.assistant.cardtemplateplugin.template.aiphotoedittemplate.entity;

import com.hihonor.assistant.cardtemplateplugin.template.CardBaseBean;

/**
 * ai照片亭实体类
 */
public class AiPhotoEditBean extends CardBaseBean {
    private String title;    // 标题
    private String subtitle; // 子标题

    private String searchText; // 搜索文案

    /**
     * The small view turns this URL, and the secondary insert and logo URLs, into files through
     * BitMapUtil.urlToFile before binding them.
     */
    private String insertPicUrl; // 插图主体

    private String subInsertPicUrl; // 插图次要信息

    private String logoUrl;     // logo
    private String jumpInfo;    // 跳转参数
    /**
     * The transparent-mode decorator reads this field and the dark variant, treating null as an
     * empty string.
     */
    private String bgUrl;       // 背景图
    private String bgDarkUrl;   // 深色模式背景图
    private String cardSize;    // 卡片尺寸

    public String getBgDarkUrl() {
        return bgDarkUrl;
    }

    public void setBgDarkUrl(String bgDarkUrl) {
        this.bgDarkUrl = bgDarkUrl;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    public String getCardSize() {
        return cardSize;
    }

    public void setCardSize(String cardSize) {
        this.cardSize = cardSize;
    }

    public String getInsertPicUrl() {
        return insertPicUrl;
    }

    public void setInsertPicUrl(String insertPicUrl) {
        this.insertPicUrl = insertPicUrl;
    }

    public String getJumpInfo() {
        return jumpInfo;
    }

    public void setJumpInfo(String jumpInfo) {
        this.jumpInfo = jumpInfo;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public String getSubInsertPicUrl() {
        return subInsertPicUrl;
    }

    public void setSubInsertPicUrl(String subInsertPicUrl) {
        this.subInsertPicUrl = subInsertPicUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
