/*
 * Holds a notification meant for a wearable as a mutable bean, keyed by notification id and
 * business name, with an importance level and three text fields. The nested Tag and Level classes
 * hold named byte constants for field tags and int constants for importance values.
 */
package com.hihonor.assistant.model;

/**
 * 穿戴通知信息数据实体类
 *
 */
public class WearNotificationInfo {
    private int notificationId;
    private String business;
    /**
     * Defaults to Level.NORMAL (0), and the text fields default to empty strings. A freshly built
     * object returns no nulls from its getters until a setter stores one.
     */
    private int importance = Level.NORMAL;
    private String title = "";
    private String content = "";
    private String description = "";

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

    public static class Tag {
        public static final byte SUB_INDEX = 1;
        public static final byte LEVEL = 2;
        public static final byte TITLE = 3;
        public static final byte CONTENT = 4;
        public static final byte DESCRIPTION = 5;
    }

    /**
     * The values are not ordered by urgency: HIGH is 1 and LOW is 2. Compare against these
     * constants by equality, not by size.
     */
    public static class Level {
        public static final int NORMAL = 0;
        public static final int HIGH = 1;
        public static final int LOW = 2;
    }
}
