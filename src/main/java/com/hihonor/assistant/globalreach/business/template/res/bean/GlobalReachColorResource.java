/*
 * Mutable holder of fourteen int values: five colors, several drawables, two loading layouts and
 * an arrow icon. Each value has a plain getter and setter, and the fields are also public, so
 * either path can change them. There is no validation and there are no defaults.
 */
package com.hihonor.assistant.globalreach.business.template.res.bean;

/**
 * 颜色资源管理类
 */
public class GlobalReachColorResource {
    /**
     * The first five fields are colors; each stays 0 until its setter runs or the public field is
     * assigned directly.
     */
    public int themeColor;

    public int magicColor;

    public int notificationThemeColor;

    public int textPrimaryColor;

    public int textSecondaryColor;

    /**
     * Drawable values for the primary button and the card background; the secondary button has its
     * own field below.
     */
    public int buttonDrawable;

    public int cardBgDrawable;

    public int secondaryButtonDrawable;

    /**
     * Two loading layouts split by card size; each getter returns its field exactly as stored.
     */
    public int loadingProgress4X2Layout;

    public int loadingProgress4X1Layout;

    /**
     * Border drawable for text chips, kept apart from the button and background drawables.
     */
    public int textChainBorderDrawable;

    public int iconRightArrow;

    /**
     * These two notification drawables are separate from the card ones, so notification styling
     * can differ from card styling.
     */
    public int notificationButtonDrawable;

    public int notificationBgDrawable;

    /**
     * Getters return the raw field, which is 0 when it was never set.
     */
    public int getButtonDrawable() {
        return buttonDrawable;
    }

    public int getCardBgDrawable() {
        return cardBgDrawable;
    }

    /**
     * 获取主题样式
     *
     * @return 主题样式
     */
    public int getThemeColor() {
        return themeColor;
    }

    /**
     * 获取磨砂样式
     *
     * @return 磨砂样式
     */
    public int getMagicColor() {
        return magicColor;
    }

    /**
     * 获取通知背景色
     *
     * @return 通知背景色
     */
    public int getNotificationThemeColor() {
        return notificationThemeColor;
    }

    /**
     * 获取文本一级颜色
     *
     * @return 文本一级颜色
     */
    public int getTextPrimaryColor() {
        return textPrimaryColor;
    }

    /**
     * 获取文本二级颜色
     *
     * @return 文本二级颜色
     */
    public int getTextSecondaryColor() {
        return textSecondaryColor;
    }

    /**
     * Setters store the value as given with no range check, so any int, including 0, replaces the
     * previous value.
     */
    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
    }

    public void setMagicColor(int magicColor) {
        this.magicColor = magicColor;
    }

    public void setNotificationThemeColor(int notificationThemeColor) {
        this.notificationThemeColor = notificationThemeColor;
    }

    /**
     * 获取2X2 4X2进度条布局资源
     *
     * @return 布局资源
     */
    public int getLoadingProgress4X2Layout() {
        return loadingProgress4X2Layout;
    }

    /**
     * 获取2X1\4X1进度条布局资源
     *
     * @return 布局资源
     */
    public int getLoadingProgress4X1Layout() {
        return loadingProgress4X1Layout;
    }

    /**
     * 获取文本芯片边框样式
     *
     * @return 边框样式
     */
    public int getTextChainBorderDrawable() {
        return textChainBorderDrawable;
    }

    /**
     * 获取卡片内容里面的箭头资源
     *
     * @return 箭头资源
     */
    public int getIconRightArrow() {
        return iconRightArrow;
    }

    /**
     * 获取通知按钮背景
     *
     * @return 通知按钮背景
     */
    public int getNotificationButtonDrawable() {
        return notificationButtonDrawable;
    }

    public int getSecondaryButtonDrawable() {
        return secondaryButtonDrawable;
    }

    public int getNotificationBgDrawable() {
        return notificationBgDrawable;
    }

    public void setButtonDrawable(int buttonDrawable) {
        this.buttonDrawable = buttonDrawable;
    }

    public void setCardBgDrawable(int cardBgDrawable) {
        this.cardBgDrawable = cardBgDrawable;
    }

    public void setLoadingProgress4X1Layout(int loadingProgress4X1Layout) {
        this.loadingProgress4X1Layout = loadingProgress4X1Layout;
    }

    public void setLoadingProgress4X2Layout(int loadingProgress4X2Layout) {
        this.loadingProgress4X2Layout = loadingProgress4X2Layout;
    }

    public void setNotificationBgDrawable(int notificationBgDrawable) {
        this.notificationBgDrawable = notificationBgDrawable;
    }

    public void setNotificationButtonDrawable(int notificationButtonDrawable) {
        this.notificationButtonDrawable = notificationButtonDrawable;
    }

    public void setIconRightArrow(int iconRightArrow) {
        this.iconRightArrow = iconRightArrow;
    }

    public void setTextChainBorderDrawable(int textChainBorderDrawable) {
        this.textChainBorderDrawable = textChainBorderDrawable;
    }

    public void setSecondaryButtonDrawable(int secondaryButtonDrawable) {
        this.secondaryButtonDrawable = secondaryButtonDrawable;
    }

    public void setTextSecondaryColor(int textSecondaryColor) {
        this.textSecondaryColor = textSecondaryColor;
    }

    public void setTextPrimaryColor(int textPrimaryColor) {
        this.textPrimaryColor = textPrimaryColor;
    }
}
