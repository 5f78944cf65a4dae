/*
 * Carries the payload of a task card as plain fields: a template type, the size, several text
 * slots, a button label, icon, illustration and background URLs, and three nested structures
 * (color, info display field and font style) that are kept as raw strings. TaskBaseView reads
 * colorInfo as JSON and falls back to default colors when it is missing or cannot be parsed.
 * TaskViewTransModeDecorator reads both background URLs and treats null as an empty string. No
 * setter validates or normalises its input, so every unset String field stays null.
 */
package com.hihonor.assistant.cardtemplateplugin.template.tasktemplate.entity;

import com.hihonor.assistant.cardtemplateplugin.template.CardBaseBean;

/**
 * 任务卡片数据类
 *
 */
public class TaskInfo extends CardBaseBean {
    /**
     * A plain int, so it reads 0 until setTemplateType is called.
     */
    private int templateType;

    //版本号
    private String version;

    //卡片尺寸样式
    private String size;

    //模板颜色信息
    private String colorInfo;

    // 图标
    private String iconUrl;

    // 插图资源url
    private String insertPicUrl;

    //简短任务描述
    private String contentTitle;

    //详细概述信息
    private String contentText;

    //内容描述
    private String mainContentDesc;

    //主展示内容
    private String subContent;

    //主展示内容辅助描述
    private String subContentDesc;

    //补充次要信息
    private String subChildContent;

    //补充次要信息2
    private String subChildContent2;

    //补充次要信息3
    private String subChildContent3;

    //信息显示字段
    private String segInfo;

    //按钮文案
    private String buttonText;

    //字体样式信息
    private String styleInfo;

    //页脚
    private String footer;

    //卡片背景图链接
    private String bgUrl;

    //卡片深色模式背景图链接
    private String bgDarkUrl;

    //卡片自定义链接
    private String linkInfo;

    /**
     * A null or empty value is passed on as "" when TaskViewTransModeDecorator builds the
     * transparent-mode config.
     */
    public String getBgDarkUrl() {
        return bgDarkUrl;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    public String getButtonText() {
        return buttonText;
    }

    /**
     * A JSON string that TaskBaseView.getColorInfo parses; unparsable or absent JSON gives
     * template and gradient colors of "1", and a missing field inside valid JSON is filled with
     * "1".
     */
    public String getColorInfo() {
        return colorInfo;
    }

    public String getContentText() {
        return contentText;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    /**
     * TaskBaseView.setFooterContent skips a null or empty footer and logs a warning instead of
     * setting the text.
     */
    public String getFooter() {
        return footer;
    }

    /**
     * When this is null or empty, TaskBaseView.setCardTitle leaves the icon view unchanged.
     */
    public String getIconUrl() {
        return iconUrl;
    }

    public String getInsertPicUrl() {
        return insertPicUrl;
    }

    public String getLinkInfo() {
        return linkInfo;
    }

    public String getMainContentDesc() {
        return mainContentDesc;
    }

    /**
     * Kept as a raw string; SegInfo is a separate class and is not built from this field here.
     */
    public String getSegInfo() {
        return segInfo;
    }

    public String getSize() {
        return size;
    }

    /**
     * Kept as a raw string in the same way as segInfo, separate from the StyleInfo class.
     */
    public String getStyleInfo() {
        return styleInfo;
    }

    public String getSubChildContent() {
        return subChildContent;
    }

    public String getSubChildContent2() {
        return subChildContent2;
    }

    public String getSubChildContent3() {
        return subChildContent3;
    }

    public String getSubContent() {
        return subContent;
    }

    public String getSubContentDesc() {
        return subContentDesc;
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

    /**
     * Stored as is; parsing happens on every getColorInfo call in TaskBaseView, so an invalid
     * string only surfaces there as the default colors.
     */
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

    public void setMainContentDesc(String mainContentDesc) {
        this.mainContentDesc = mainContentDesc;
    }

    public void setSegInfo(String segInfo) {
        this.segInfo = segInfo;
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

    public void setSubChildContent2(String subChildContent2) {
        this.subChildContent2 = subChildContent2;
    }

    public void setSubChildContent3(String subChildContent3) {
        this.subChildContent3 = subChildContent3;
    }

    public void setSubContent(String subContent) {
        this.subContent = subContent;
    }

    public void setSubContentDesc(String subContentDesc) {
        this.subContentDesc = subContentDesc;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
