/*
 * Immutable message from an embedded window to its host Activity, carrying only an event type
 * fixed at construction.
 */
package com.hihonor.assistant.magicimage.model;

/**
 * 嵌入窗口通知所在Activity的事件
 */
public class Embdded2ActivityEvent {
    private final EventType type;

    public Embdded2ActivityEvent(EventType type) {
        this.type = type;
    }

    public EventType getType() {
        return type;
    }

    /**
     * 事件类型：CLOSE 关闭嵌入窗口，FINISH 结束Activity
     */
    public enum EventType {
        CLOSE,
        FINISH
    }
}
