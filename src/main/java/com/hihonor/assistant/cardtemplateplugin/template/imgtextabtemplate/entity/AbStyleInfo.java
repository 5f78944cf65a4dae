/*
 * Holds one style string per text slot of an image-text card and is filled by the AbM view from
 * the card's styleInfo JSON. The view checks each getter for null and restyles only the slots
 * whose style is present. For each such slot it passes the style, the slot's text and the card's
 * ColorInfo to CardTemplateUtil to build a SpannableString. The fields are public and also have
 * getters and setters, and both ways reach the same value.
 */
package com.hihonor.assistant.cardtemplateplugin.template.imgtextabtemplate.entity;

/**
 * 富文本样式信息
 */
public class AbStyleInfo {
    /**
     * Style for the card title; when non-null, the title text view gets the styled span.
     */
    public String titleStyle;
    /**
     * Style for the content text; the span built from it is not set right away but first gets the
     * light font on the ranges TextStyleUtil picks.
     */
    public String contentStyle;
    public String subChildContentStyle;
    public String footerStyle;
    public String subChildContent4Style;
    public String subChildContent5Style;
    public String subChildContent6Style;
    public String subChildContent7Style;
    public String subChildContent8Style;

    public String subChildContent9Style;
    /**
     * Style for the sub-content slot, applied only when non-null.
     */
    public String subContentStyle;

    public String getContentStyle() {
        return contentStyle;
    }

    public String getFooterStyle() {
        return footerStyle;
    }

    public String getSubChildContent4Style() {
        return subChildContent4Style;
    }

    public String getSubChildContent5Style() {
        return subChildContent5Style;
    }

    public String getSubChildContent6Style() {
        return subChildContent6Style;
    }

    public String getSubChildContent7Style() {
        return subChildContent7Style;
    }

    public String getSubChildContent8Style() {
        return subChildContent8Style;
    }

    public String getSubChildContent9Style() {
        return subChildContent9Style;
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

    public void setSubChildContent4Style(String subChildContent4Style) {
        this.subChildContent4Style = subChildContent4Style;
    }

    public void setSubChildContent5Style(String subChildContent5Style) {
        this.subChildContent5Style = subChildContent5Style;
    }

    public void setSubChildContent6Style(String subChildContent6Style) {
        this.subChildContent6Style = subChildContent6Style;
    }

    public void setSubChildContent7Style(String subChildContent7Style) {
        this.subChildContent7Style = subChildContent7Style;
    }

    public void setSubChildContent8Style(String subChildContent8Style) {
        this.subChildContent8Style = subChildContent8Style;
    }

    public void setSubChildContent9Style(String subChildContent9Style) {
        this.subChildContent9Style = subChildContent9Style;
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
