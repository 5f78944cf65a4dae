/*
 * Holds the resource ids for one colour mode of a card and its notification: drawables, colours
 * and progress layouts. The fields are public and also have a getter and setter each. No method
 * contains logic or validation.
 */
package com.hihonor.assistant.cardtemplateplugin.util;

/**
 * ClassName: ColorResource
 * Description: 卡片不同颜色模式时的资源文件
 */
public class ColorResource {
    // 通知栏按钮背景
    public int notificationButtonDrawable;

    // 通知栏右箭头图标
    public int iconRightArrow;

    // 通知栏主题色
    public int notificationThemeColor;

    // 通知栏背景
    public int notificationBgDrawable;

    // 按钮背景色
    public int buttonDrawable;

    // 4x2卡片进度条布局
    public int loadingProgress4X2Layout;

    // 4x1卡片进度条布局
    public int loadingProgress4X1Layout;

    // magic颜色
    public int magicColor;

    // 卡片标题字体颜色
    public int textPrimaryColor;

    // 卡片副标题字体颜色
    public int textSecondaryColor;

    // 卡片背景
    public int cardBgDrawable;

    // 主题色
    public int themeColor;

    /**
     * Every getter and setter reads or writes its field directly. A field that was never set holds
     * 0, which Android does not accept as a valid resource id, so callers must fill every field
     * they use before handing it to views.
     */
    public int getNotificationButtonDrawable() {
        return notificationButtonDrawable;
    }

    public int getIconRightArrow() {
        return iconRightArrow;
    }

    public int getNotificationThemeColor() {
        return notificationThemeColor;
    }

    public int getNotificationBgDrawable() {
        return notificationBgDrawable;
    }

    public int getButtonDrawable() {
        return buttonDrawable;
    }

    public int getLoadingProgress4X2Layout() {
        return loadingProgress4X2Layout;
    }

    public int getLoadingProgress4X1Layout() {
        return loadingProgress4X1Layout;
    }

    public int getMagicColor() {
        return magicColor;
    }

    public int getTextPrimaryColor() {
        return textPrimaryColor;
    }

    public int getTextSecondaryColor() {
        return textSecondaryColor;
    }

    public int getCardBgDrawable() {
        return cardBgDrawable;
    }

    public int getThemeColor() {
        return themeColor;
    }

    public void setNotificationButtonDrawable(int notificationButtonDrawable) {
        this.notificationButtonDrawable = notificationButtonDrawable;
    }

    public void setIconRightArrow(int iconRightArrow) {
        this.iconRightArrow = iconRightArrow;
    }

    public void setNotificationThemeColor(int notificationThemeColor) {
        this.notificationThemeColor = notificationThemeColor;
    }

    public void setNotificationBgDrawable(int notificationBgDrawable) {
        this.notificationBgDrawable = notificationBgDrawable;
    }

    public void setButtonDrawable(int buttonDrawable) {
        this.buttonDrawable = buttonDrawable;
    }

    public void setLoadingProgress4X2Layout(int loadingProgress4X2Layout) {
        this.loadingProgress4X2Layout = loadingProgress4X2Layout;
    }

    public void setLoadingProgress4X1Layout(int loadingProgress4X1Layout) {
        this.loadingProgress4X1Layout = loadingProgress4X1Layout;
    }

    public void setMagicColor(int magicColor) {
        this.magicColor = magicColor;
    }

    public void setTextPrimaryColor(int textPrimaryColor) {
        this.textPrimaryColor = textPrimaryColor;
    }

    public void setTextSecondaryColor(int textSecondaryColor) {
        this.textSecondaryColor = textSecondaryColor;
    }

    public void setCardBgDrawable(int cardBgDrawable) {
        this.cardBgDrawable = cardBgDrawable;
    }

    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
    }
}
