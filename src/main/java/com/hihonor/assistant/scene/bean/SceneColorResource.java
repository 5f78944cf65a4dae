/*
 * Plain holder for two int values, named for a text background drawable and a text theme color,
 * both package-visible and 0 until set.
 */
package com.hihonor.assistant.scene.bean;

/**
 * 场景颜色资源
 */
public class SceneColorResource {
    int textBgDrawable;

    int textThemeColor;

    public int getTextBgDrawable() {
        return textBgDrawable;
    }

    public int getTextThemeColor() {
        return textThemeColor;
    }

    public void setTextBgDrawable(int textBgDrawable) {
        this.textBgDrawable = textBgDrawable;
    }

    public void setTextThemeColor(int textThemeColor) {
        this.textThemeColor = textThemeColor;
    }
}
