/*
 * Keeps a template colour string and a background flag stored as text. isNoBgColor turns that text
 * into a boolean.
 */
package com.hihonor.assistant.globalreach.model;

import android.text.TextUtils;

public class ColorInfo {
    /**
     * 卡片模板颜色
     */
    private String templateColor;

    /**
     * 卡片背景是否透明
     * 字符串 true/false
     */
    private String noBgColor;

    /**
     * Matches only the exact lowercase text true, so null, TRUE or yes all give false.
     * TextUtils.equals returns false rather than throwing when noBgColor is null.
     */
    public boolean isNoBgColor() {

        return TextUtils.equals(noBgColor, "true");
    }

    @Override
    public String toString() {
        return "{" +
                "templateColor='" + templateColor + '\'' +
                ", noBgColor='" + noBgColor + '\'' +
                '}';
    }

    public String getTemplateColor() {
        return templateColor;
    }

    public void setNoBgColor(String noBgColor) {
        this.noBgColor = noBgColor;
    }

    public void setTemplateColor(String templateColor) {
        this.templateColor = templateColor;
    }
}
