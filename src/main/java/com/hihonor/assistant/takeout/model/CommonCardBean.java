/*
 * Plain mutable holder for one card's display texts across several surfaces: always-on display,
 * button, capsule, card, detail page, ear, notification and watch, plus an error code and an icon
 * URL. Fields are read and written only through matching getters and setters, with no checks.
 * Every reference field may therefore be null, and errorCode is 0 until set.
 */
package com.hihonor.assistant.takeout.model;

public class CommonCardBean {
    private String aodText;
    private String buttonText;
    /**
     * CapsuleText, CardText, DetailPage, NotificationText and WatchText are nested objects held by
     * reference. Their getters return the stored instance, so changes made through it show in this
     * bean.
     */
    private CapsuleText capsuleText;
    private CardText cardText;
    private DetailPage detailPage;
    private String earText;
    /**
     * This is a primitive, so an unset error code reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    private int errorCode;
    private String iconUrl;
    private NotificationText notificationText;
    private WatchText watchText;

    public String getAodText() {
        return this.aodText;
    }

    public String getButtonText() {
        return this.buttonText;
    }

    public CapsuleText getCapsuleText() {
        return this.capsuleText;
    }

    public CardText getCardText() {
        return this.cardText;
    }

    public DetailPage getDetailPage() {
        return this.detailPage;
    }

    public String getEarText() {
        return this.earText;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public NotificationText getNotificationText() {
        return this.notificationText;
    }

    public WatchText getWatchText() {
        return this.watchText;
    }

    public void setAodText(String aodText) {
        this.aodText = aodText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setCapsuleText(CapsuleText capsuleText) {
        this.capsuleText = capsuleText;
    }

    public void setCardText(CardText cardText) {
        this.cardText = cardText;
    }

    public void setDetailPage(DetailPage detailPage) {
        this.detailPage = detailPage;
    }

    public void setEarText(String earText) {
        this.earText = earText;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setNotificationText(NotificationText notificationText) {
        this.notificationText = notificationText;
    }

    public void setWatchText(WatchText watchText) {
        this.watchText = watchText;
    }
}
