/*
 * Holds a snapshot of an awareness-client WorkingEvent: key, type, event, event time, status, code
 * and request id. The values are copied into private fields once, at construction. Getters then
 * expose them read-only, so listeners never touch the client object itself.
 */
package com.hihonor.assistant.fence.callback;

import com.hihonor.awareness.client.serviceInterface.WorkingEvent;

public class AwarenessWorkingEvent {
    private int code;

    private int event;
    private long eventTime;

    private String key;
    private String requestId;
    private int status;
    private String type;

    /**
     * Every field is read from fenceEvent right here and never reassigned, so later reads return
     * these values. A null fenceEvent fails with NullPointerException on the first getter call.
     */
    public AwarenessWorkingEvent(WorkingEvent fenceEvent) {
        this.key = fenceEvent.getKey();
        this.type = fenceEvent.getType();
        this.event = fenceEvent.getEvent();
        this.eventTime = fenceEvent.getEventTime();
        this.status = fenceEvent.getStatus();
        this.code = fenceEvent.getCode();
        this.requestId = fenceEvent.getRequestId();
    }

    /**
     * String fields are wrapped in single quotes and numeric fields are left bare, so a null key
     * prints as key='null'.
     */
    public String toString() {
        return "AwarenessWorkingEvent{key='"
            + this.key
            + '\''
            + ", type='"
            + this.type
            + '\''
            + ", event="
            + this.event
            + ", eventTime="
            + this.eventTime
            + ", status="
            + this.status
            + ", code="
            + this.code
            + ", requestId='"
            + this.requestId
            + '\''
            + '}';
    }

    public int getCode() {
        return this.code;
    }

    public int getEvent() {
        return this.event;
    }

    public long getEventTime() {
        return this.eventTime;
    }

    public String getKey() {
        return this.key;
    }

    public String getRequestId() {
        return this.requestId;
    }

    public int getStatus() {
        return this.status;
    }

    public String getType() {
        return this.type;
    }
}
