/*
 * Describes one notification for a wearable: an id and a business string are set at construction,
 * and importance, title, content and description are set afterwards. The nested Tag class holds
 * byte codes 1 to 5, and the nested Level class holds importance codes 0 to 2. Every field has a
 * plain getter and setter with no checks.
 */
package com.cr.trainsdk.model;

public class WearNotificationInfo {
    public static class Tag {
        public static final byte SUB_INDEX = 1;
        public static final byte LEVEL = 2;
        public static final byte TITLE = 3;
        public static final byte CONTENT = 4;
        public static final byte DESCRIPTION = 5;
    }

    public static class Level {
        public static final int NORMAL = 0;
        public static final int HIGH = 1;
        public static final int LOW = 2;
    }

    private int notificationId;
    private String business;
    /**
     * Defaults to Level.NORMAL, which is 0; setImportance accepts any int, so values outside 0 to
     * 2 are stored unchanged.
     */
    private int importance = Level.NORMAL;
    /**
     * The text fields start as empty strings rather than null, so their getters return "" until
     * set, though a setter can still store null.
     */
    private String title = "";
    private String content = "";
    private String description = "";

    /**
     * Only the id and business are needed up front; nothing checks business, so it may be null.
     */
    public WearNotificationInfo(int notificationId, String business){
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
}
