/*
 * Holds one optional style string for each text slot of a card: title, content, sub content, sub
 * child content and footer. The views parse it from LImgInfo.styleInfo. For each slot whose style
 * is non-null, they build a SpannableString from that slot's text and style. A slot with a null
 * style keeps the plain text already set.
 */
package com.hihonor.assistant.cardtemplateplugin.template.imgtexttemplate.entity;

public class StyleInfo {
    public String titleStyle;
    public String contentStyle;
    public String subContentStyle;
    public String subChildContentStyle;
    public String footerStyle;

    public String getContentStyle() {
        return contentStyle;
    }

    public String getFooterStyle() {
        return footerStyle;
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
