/*
 * Describes a button by its text, icon URL, jump type string and a nested ButtonJumpInfo. All four
 * are set and read through plain accessors with no checks.
 */
package com.hihonor.assistant.globalreach.model;

public class ButtonInfo {
    /**
     * 按钮文案
     */
    private String buttonText;

    /**
     * 按钮图标
     */
    private String iconUrl;

    /**
     * 跳转链接
     */
    private ButtonJumpInfo jumpInfo;

    /**
     * 按钮的响应动作
     */
    private String jumpType;

    /**
     * Prints buttonText, iconUrl and jumpType but not jumpInfo, so the jump target never appears
     * in the output. For example, text OK gives ButtonInfo{buttonText='OK', iconUrl='null',
     * jumpType='null'}.
     */
    @Override
    public String toString() {
        return "ButtonInfo{" +
                "buttonText='" + buttonText + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", jumpType='" + jumpType + '\'' +
                '}';
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public ButtonJumpInfo getJumpInfo() {
        return jumpInfo;
    }

    public String getJumpType() {
        return jumpType;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setJumpInfo(ButtonJumpInfo jumpInfo) {
        this.jumpInfo = jumpInfo;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }
}
