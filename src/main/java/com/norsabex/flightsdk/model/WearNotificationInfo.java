/*
 * Carries the fields of one wearable notification. Every field starts at 0 or the empty string,
 * and the constructor sets only the id and business. Level holds three int constants and Tag holds
 * five byte constants.
 */
package com.norsabex.flightsdk.model;

public class WearNotificationInfo {
    /**
     * Starts at 0, the same value as Level.NORMAL.
     */
    public int importance = 0;
    public String title = "";
    public String content = "";
    public String description = "";
    public int notificationId = 0;
    public String business = "";

    public WearNotificationInfo(int notificationId, String business) {
        this.notificationId = notificationId;
        this.business = business;
    }

    public String getBusiness() {
        return business;
    }

    public String getContent() {
        return content;
    }

    public String getDescription() {
        return description;
    }

    public int getImportance() {
        return importance;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public String getTitle() {
        return title;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImportance(int importance) {
        this.importance = importance;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The numbers do not follow rank: LOW is 2 and HIGH is 1.
     */
    public static class Level {
        public static final int NORMAL = 0;
        public static final int HIGH = 1;
        public static final int LOW = 2;
    }

    public static class Tag {

        /**
         * Distinct codes 1 to 5, one for each tag.
         */
        public static final byte SUB_INDEX = 1;
        public static final byte LEVEL = 2;
        public static final byte TITLE = 3;
        public static final byte CONTENT = 4;
        public static final byte DESCRIPTION = 5;
    }

}
