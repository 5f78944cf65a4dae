/*
 * Mutable bean for one operation entry of the takeout card: an activity name, a deep link and an
 * icon URL, each kept exactly as its setter receives it.
 */
package com.hihonor.assistant.takeout.model;

/**
 * MeiTuanOperationData of the takeout common card (parsed from the card JSON).
 */
public class MeiTuanOperationData {
    /**
     * The fields are null until set, and no setter checks or trims what it stores.
     */
    private String activityName;

    private String deepLink;

    private String iconUrl;

    public String getActivityName() {
        return this.activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getDeepLink() {
        return this.deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
