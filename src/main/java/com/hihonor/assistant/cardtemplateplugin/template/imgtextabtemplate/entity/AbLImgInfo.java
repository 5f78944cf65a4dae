/*
 * A plain data bean holding the text, image URLs, link and JSON style and color strings for one
 * image-text card. Each getter and setter reads or writes its own field with no checks, so unset
 * strings stay null and templateType stays 0. The AbM view reads these values when it fills its
 * layout. It parses styleInfo and colorInfo as JSON, and the transparent-mode decorator reads the
 * two background URLs.
 */
package com.hihonor.assistant.cardtemplateplugin.template.imgtextabtemplate.entity;

import com.hihonor.assistant.cardtemplateplugin.template.CardBaseBean;

/**
 * 卡片通用字段
 */
public class AbLImgInfo extends CardBaseBean {
    private int templateType;

    private String version;

    /**
     * Day background URL; the transparent-mode decorator turns null into an empty string before
     * building its background config.
     */
    private String bgUrl;

    /**
     * Night background URL, given the same null-to-empty treatment as bgUrl.
     */
    private String bgDarkUrl;

    /**
     * The AbM view uses this one link as the click target of both the whole card and its button.
     */
    private String linkInfo;

    /**
     * Shown as the card title, and replaced by a styled span when the style info carries a title
     * style.
     */
    private String contentTitle;

    /**
     * Content text; the AbM view draws it with a light font on the ranges picked by TextStyleUtil,
     * whether or not a content style exists.
     */
    private String contentText;

    /**
     * Turned into a circular icon file by the AbM view for its head-portrait image.
     */
    private String iconUrl;

    private String subContent;

    /**
     * Fields 4 to 9 each fill their own text view in the AbM view, and each can be restyled by the
     * matching style field of AbStyleInfo.
     */
    private String subChildContent4;

    private String subChildContent5;

    private String subChildContent6;

    private String subChildContent7;

    private String subChildContent8;

    private String subChildContent9;

    /**
     * Turned into an image file by the AbM view and placed in its picture slot.
     */
    private String insertPicUrl;

    /**
     * A null or empty value makes the AbM view hide its button while keeping the button's space in
     * the layout.
     */
    private String buttonText;

    /**
     * JSON text that the AbM view parses into AbStyleInfo; if parsing yields nothing, no per-slot
     * style is applied.
     */
    private String styleInfo;

    private String footer;

    private String subChildContent;

    private String subChildContent2;

    private String subChildContent3;

    /**
     * JSON text that the AbM view parses into ColorInfo for the card and button backgrounds and
     * for every styled span; if parsing yields nothing, null is passed on instead.
     */
    private String colorInfo;

    private String size;

    /**
     * 查看版本号
     */
    public String getVersion() {
        return version;
    }

    /**
     * 设置版本号
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * 查看卡片模板类型
     */
    public int getTemplateType() {
        return templateType;
    }

    /**
     * 设置卡片模板类型
     */
    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    /**
     * 查看卡片点击跳转链接
     */
    public String getLinkInfo() {
        return linkInfo;
    }

    /**
     * 设置卡片点击跳转链接
     */
    public void setLinkInfo(String linkInfo) {
        this.linkInfo = linkInfo;
    }

    /**
     * 查看卡片标题
     */
    public String getContentTitle() {
        return contentTitle;
    }

    /**
     * 设置卡片标题
     */
    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    /**
     * 查看卡片详细信息
     */
    public String getContentText() {
        return contentText;
    }

    /**
     * 设置卡片详细信息
     */
    public void setContentText(String contentText) {
        this.contentText = contentText;
    }


    /**
     * 查看背景url地址
     *
     * @return string url
     */
    public String getBgUrl() {
        return bgUrl;
    }

    /**
     * 设置背景url地址
     */
    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    /**
     * 查看背景夜间图片url地址
     *
     * @return string url
     */
    public String getBgDarkUrl() {
        return bgDarkUrl;
    }

    /**
     * 设置背景夜间图片url地址
     */
    public void setBgDarkUrl(String bgDarkUrl) {
        this.bgDarkUrl = bgDarkUrl;
    }

    /* 查看图标url地址
    @return string url
     */
    public String getIconUrl() {
        return iconUrl;
    }

    /* 设置图标url地址
     */
    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * 查看副内容
     */
    public String getSubContent() {
        return subContent;
    }

    /**
     * 设置副内容
     *
     * @param subContent 副内容信息
     */
    public void setSubContent(String subContent) {
        this.subContent = subContent;
    }

    public String getSubChildContent4() {
        return subChildContent4;
    }

    public void setSubChildContent4(String subChildContent4) {
        this.subChildContent4 = subChildContent4;
    }

    public String getSubChildContent5() {
        return subChildContent5;
    }

    public void setSubChildContent5(String subChildContent5) {
        this.subChildContent5 = subChildContent5;
    }

    public String getSubChildContent6() {
        return subChildContent6;
    }

    public void setSubChildContent6(String subChildContent6) {
        this.subChildContent6 = subChildContent6;
    }

    public String getSubChildContent7() {
        return subChildContent7;
    }

    public void setSubChildContent7(String subChildContent7) {
        this.subChildContent7 = subChildContent7;
    }

    public String getSubChildContent8() {
        return subChildContent8;
    }

    public void setSubChildContent8(String subChildContent8) {
        this.subChildContent8 = subChildContent8;
    }

    public String getSubChildContent9() {
        return subChildContent9;
    }

    public void setSubChildContent9(String subChildContent9) {
        this.subChildContent9 = subChildContent9;
    }

    /**
     * 查看插入图片地址
     */
    public String getInsertPicUrl() {
        return insertPicUrl;
    }

    /**
     * 设置插入图片地址
     *
     * @param insertPicUrl 插入图片地址
     */
    public void setInsertPicUrl(String insertPicUrl) {
        this.insertPicUrl = insertPicUrl;
    }

    /**
     * 查看按钮的文本内容
     */
    public String getButtonText() {
        return buttonText;
    }

    /**
     * 设置按钮的文本内容
     *
     * @param buttonText 按钮文本内容
     */
    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    /**
     * 查看页脚
     */
    public String getFooter() {
        return footer;
    }

    /**
     * 设置页脚
     *
     * @param footer 页脚
     */
    public void setFooter(String footer) {
        this.footer = footer;
    }

    public String getSubChildContent() {
        return subChildContent;
    }

    public void setSubChildContent(String subChildContent) {
        this.subChildContent = subChildContent;
    }

    public String getSubChildContent2() {
        return subChildContent2;
    }

    public void setSubChildContent2(String subChildContent2) {
        this.subChildContent2 = subChildContent2;
    }

    public String getSubChildContent3() {
        return subChildContent3;
    }

    public void setSubChildContent3(String subChildContent3) {
        this.subChildContent3 = subChildContent3;
    }

    /**
     * 设置富文本样式信息
     *
     * @param styleInfo 富文本样式信息
     */
    public void setStyleInfo(String styleInfo) {
        this.styleInfo = styleInfo;
    }

    /**
     * 查看富文本样式信息
     *
     * @return 富文本样式信息
     */
    public String getStyleInfo() {
        return styleInfo;
    }

    /**
     * 编辑卡片颜色信息
     */
    public void setColorInfo(String colorInfo) {
        this.colorInfo = colorInfo;
    }

    /**
     * 查看卡片颜色信息
     */
    public String getColorInfo() {
        return colorInfo;
    }

    /**
     * 设置尺寸信息
     */
    public void setSize(String size) {
        this.size = size;
    }

    /**
     * 查看尺寸信息
     */
    public String getSize() {
        return size;
    }
}
