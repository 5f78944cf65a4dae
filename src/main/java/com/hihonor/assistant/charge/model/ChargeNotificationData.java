/*
 * Mutable holder for what a charge reminder notification shows: an identifier, the title, content
 * and summary texts, a start time with a timeout, and a large icon resource id. Nothing is checked
 * on set. Strings left unset stay null and numbers stay 0, so the code that builds the
 * notification must handle those defaults.
 */
package com.hihonor.assistant.charge.model;

/**
 * 充电提醒通知的展示数据
 */
public class ChargeNotificationData {
    private String businessId;

    private String title;

    private String content;

    private String summary;

    private long timeOut;

    private long startTime;

    /**
     * A drawable resource id; 0 when never set, and 0 is never a valid Android resource id.
     */
    private int largeIconId;

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(long timeOut) {
        this.timeOut = timeOut;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getLargeIconId() {
        return largeIconId;
    }

    public void setLargeIconId(int largeIconId) {
        this.largeIconId = largeIconId;
    }
}
