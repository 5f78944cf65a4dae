/*
 * Holds the game countdown data as plain values: package name, event type, end time, how long to
 * keep it after the end time, and a trace id.
 */
package com.hihonor.assistant.flashback.model;

/**
 * 游戏倒计时数据：游戏包名、事件类型、结束时间、结束后保留时长、追踪id
 */
public class BrainGameBean {
    private String packageName;

    private String eventType;

    /**
     * A long with no checks on it. It stays 0 until setEndTime is called.
     */
    private long endTime;

    /**
     * An int that stays 0 until set. No setter validates its value, and negative numbers are
     * accepted.
     */
    private int remainTimeAfterEndTime;

    private String traceUID;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getRemainTimeAfterEndTime() {
        return remainTimeAfterEndTime;
    }

    public void setRemainTimeAfterEndTime(int remainTimeAfterEndTime) {
        this.remainTimeAfterEndTime = remainTimeAfterEndTime;
    }

    public String getTraceUID() {
        return traceUID;
    }

    public void setTraceUID(String traceUID) {
        this.traceUID = traceUID;
    }
}
