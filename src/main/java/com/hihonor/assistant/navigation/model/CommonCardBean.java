/*
 * Mutable holder for one card's content: plain strings, several CommonCardText values, an icon
 * URL, an int error code and a JumpAppInfo.NativeApp detail page, each behind a getter and setter.
 * No setter validates its argument, so a setter stores the reference it is given and a getter
 * returns that same reference. Unset object fields read as null and errorCode reads as 0, so
 * callers cannot tell an unset error code from one set to 0. The class does not override toString,
 * so NavigationCardData.toString prints it as a class name and hash code.
 */
package com.hihonor.assistant.navigation.model;

import com.hihonor.assistant.model.JumpAppInfo;

public class CommonCardBean {
    private String aodText;
    private String buttonText;
    private CommonCardText capsuleText;
    private CommonCardText cardText;
    private JumpAppInfo.NativeApp detailPage;
    private String earText;
    private int errorCode;
    private String iconUrl;
    private CommonCardText notificationText;
    private CommonCardText watchText;

    public String getAodText() {
        return this.aodText;
    }

    public void setAodText(String aodText) {
        this.aodText = aodText;
    }

    public String getButtonText() {
        return this.buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public CommonCardText getCapsuleText() {
        return this.capsuleText;
    }

    public void setCapsuleText(CommonCardText capsuleText) {
        this.capsuleText = capsuleText;
    }

    public CommonCardText getCardText() {
        return this.cardText;
    }

    public void setCardText(CommonCardText cardText) {
        this.cardText = cardText;
    }

    public JumpAppInfo.NativeApp getDetailPage() {
        return this.detailPage;
    }

    public void setDetailPage(JumpAppInfo.NativeApp detailPage) {
        this.detailPage = detailPage;
    }

    public String getEarText() {
        return this.earText;
    }

    public void setEarText(String earText) {
        this.earText = earText;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public CommonCardText getNotificationText() {
        return this.notificationText;
    }

    public void setNotificationText(CommonCardText notificationText) {
        this.notificationText = notificationText;
    }

    public CommonCardText getWatchText() {
        return this.watchText;
    }

    public void setWatchText(CommonCardText watchText) {
        this.watchText = watchText;
    }
}
