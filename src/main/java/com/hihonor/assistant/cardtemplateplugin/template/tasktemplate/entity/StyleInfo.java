/*
 * Holds one font style string for each text slot of a task card: title, content, sub content, the
 * three sub child contents and the footer. It has no logic and sets no defaults, so a slot that is
 * never set reads as null.
 */
package com.hihonor.assistant.cardtemplateplugin.template.tasktemplate.entity;

/**
 * 任务卡片字体样式
 *
 */
public class StyleInfo {
    // title的字体样式
    public String titleStyle;

    // contentText的字体样式
    public String contentStyle;

    // subContent的字体样式
    public String subContentStyle;

    // subChildContent的字体样式
    public String subChildContentStyle;

    // subChildContent2的字体样式
    public String subChildContent2Style;

    // subChildContent3的字体样式
    public String subChildContent3Style;

    // footer的字体样式
    public String footerStyle;

    /**
     * The accessors only read and write the public fields, which can also be reached directly;
     * none of them validates or transforms the style string.
     */
    public String getContentStyle() {
        return contentStyle;
    }

    public String getFooterStyle() {
        return footerStyle;
    }

    public String getSubChildContent2Style() {
        return subChildContent2Style;
    }

    public String getSubChildContent3Style() {
        return subChildContent3Style;
    }

    public String getSubChildContentStyle() {
        return subChildContentStyle;
    }

    public String getSubContentStyle() {
        return subContentStyle;
    }

    public String getTitleStyle() {
        return titleStyle;
    }

    public void setContentStyle(String contentStyle) {
        this.contentStyle = contentStyle;
    }

    public void setFooterStyle(String footerStyle) {
        this.footerStyle = footerStyle;
    }

    public void setSubChildContent2Style(String subChildContent2Style) {
        this.subChildContent2Style = subChildContent2Style;
    }

    public void setSubChildContent3Style(String subChildContent3Style) {
        this.subChildContent3Style = subChildContent3Style;
    }

    public void setSubChildContentStyle(String subChildContentStyle) {
        this.subChildContentStyle = subChildContentStyle;
    }

    public void setSubContentStyle(String subContentStyle) {
        this.subContentStyle = subContentStyle;
    }

    public void setTitleStyle(String titleStyle) {
        this.titleStyle = titleStyle;
    }
}
