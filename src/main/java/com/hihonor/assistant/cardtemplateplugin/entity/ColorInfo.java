/*
 * Plain holder for a template color and a gradient background color, both kept as strings with no
 * parsing or validation; each is null until set.
 */
package com.hihonor.assistant.cardtemplateplugin.entity;

/**
 * 模版需要的颜色
 *
 */
public class ColorInfo {
    private String templateColor;
    private String gradientBgColor;

    public String getGradientBgColor() {
        return gradientBgColor;
    }

    public String getTemplateColor() {
        return templateColor;
    }

    public void setGradientBgColor(String gradientBgColor) {
        this.gradientBgColor = gradientBgColor;
    }

    public void setTemplateColor(String templateColor) {
        this.templateColor = templateColor;
    }
}
