/*
 * Carries either the result of a fence operation or a fence event as a Parcelable. Its fields are
 * the fence key and type, an event value, the event time, a status, a result code from Code, and
 * the id of the request it answers. All seven fields are parceled in one fixed order, and the
 * Parcel constructor, readFromParcel and writeToParcel must keep that order in step.
 * WorkingEventListener passes instances of this class between processes.
 */
package com.hihonor.awareness.client.serviceInterface;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Getter;
import lombok.Setter;

/**
 * Awareness Fence result
 */
@Getter
@Setter
public class WorkingEvent implements Parcelable {
    /**
     * Awareness Fence result codes
     */
    public static final class Code {
        /**
         * Already
         */
        public static final int ALREADY = -1;

        /**
         * Failure
         */
        public static final int FAILURE = 0;

        /**
         * success
         */
        public static final int SUCCESS = 10000;

        /**
         * Removing a fence with a key that does not exist
         */
        public static final int ERR_RMV_FENCE_WITH_NOT_EXIST_KEY = -2;

        /**
         * Buffer overflow
         */
        public static final int ERR_BUFFER_OVERFLOW = -3;

        /**
         * Non-existent job
         */
        public static final int ERR_NON_EXISTENT_JOB = -4;
    }

    /**
     * Fence iD
     */
    private String key;

    /**
     * Fence type
     */
    private String type;

    /**
     * Fence event
     */
    private int event;

    /**
     * Fence callback time
     */
    private long eventTime;

    /**
     * Fence status
     */
    private int status;

    /**
     * Fence code
     */
    private int code;

    /**
     * Fence request id
     */
    private String requestId;

    public WorkingEvent(Parcel parcel) {
        key = null;
        type = null;
        event = -1;
        eventTime = 0L;
        status = -1;
        // The read order is key, type, event, eventTime, status, code, requestId; it must match
        // writeToParcel, and the final values come only from the parcel.
        key = parcel.readString();
        type = parcel.readString();
        event = parcel.readInt();
        eventTime = parcel.readLong();
        status = parcel.readInt();
        code = parcel.readInt();
        requestId = parcel.readString();
    }

    /**
     * Builds a reply to a request that carries no event data: type is null, event and status are
     * -1, and eventTime is 0. The code is stored as given, for example Code.SUCCESS (10000) or
     * Code.ERR_NON_EXISTENT_JOB (-4).
     */
    public WorkingEvent(String requestId, String key, int code) {
        type = null;
        event = -1;
        eventTime = 0L;
        status = -1;
        this.requestId = requestId;
        this.code = code;
        this.key = key;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.key);
        parcel.writeString(this.type);
        parcel.writeInt(this.event);
        parcel.writeLong(this.eventTime);
        parcel.writeInt(this.status);
        parcel.writeInt(this.code);
        parcel.writeString(this.requestId);
    }

    /**
     * Refills an existing instance in place with the same layout as the Parcel constructor,
     * overwriting all seven fields.
     */
    public void readFromParcel(Parcel parcel) {
        key = parcel.readString();
        type = parcel.readString();
        event = parcel.readInt();
        eventTime = parcel.readLong();
        status = parcel.readInt();
        code = parcel.readInt();
        requestId = parcel.readString();
    }

    public static final Creator<WorkingEvent> CREATOR = new Creator<WorkingEvent>() {
        @Override
        public WorkingEvent createFromParcel(Parcel parcel) {
            return new WorkingEvent(parcel);
        }

        @Override
        public WorkingEvent[] newArray(int i) {
            return new WorkingEvent[i];
        }
    };
}
