/*
 * Reports the outcome of a snapshot request as a Parcelable. It holds an int result code from the
 * constants above, a key for the response, a type string and a Bundle with the payload. Instances
 * are parceled as key, type, result, then content, and the Parcel constructor reads them back in
 * that same order. SnapshotRspListener passes instances of this class between processes.
 */
package com.hihonor.awareness.client.serviceInterface;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import lombok.Getter;
import lombok.Setter;

/**
 * Snapshot response
 */
@Getter
@Setter
public class SnapshotResponse implements Parcelable {
    /**
     * Success
     */
    public static final int SUCCESS = 0;

    /**
     * Current snapshot is not supported
     */
    public static final int UN_SUPPORT = 1;

    /**
     * Invalid snapshot type.
     */
    public static final int UNKNOW_SNAPSHOT_TYPE = 2;

    /**
     * Unknow error
     */
    public static final int FAIL_UNKNOW_REASON = 3;

    /**
     * No network
     */
    public static final int NO_NETWORK = 4;

    /**
     * No location permission
     */
    public static final int NO_LOCATION_PERMISSION = 12;

    /**
     * GPS off
     */
    public static final int GPS_OFF = 13;

    /**
     * Intelligence off
     */
    public static final int INTELLIGENCE_OFF = 14;

    /**
     * result code
     */
    private int result;

    /**
     * snapshot RSP id
     */
    private String key;

    /**
     * snapshot type
     */
    private String type;

    /**
     * response info
     */
    private Bundle content;

    public SnapshotResponse(Parcel parcel) {
        key = null;
        type = null;
        content = null;
        // The order key, type, result, content must match writeToParcel exactly, or every later
        // field is read from the wrong position.
        key = parcel.readString();
        type = parcel.readString();
        result = parcel.readInt();
        content = parcel.readBundle();
    }

    /**
     * The result is not checked against the listed codes, so any int, such as NO_NETWORK (4) or
     * GPS_OFF (13), is carried as given.
     */
    public SnapshotResponse(String key, String type, int result, Bundle content) {
        this.key = key;
        this.type = type;
        this.result = result;
        this.content = content;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.key);
        parcel.writeString(this.type);
        parcel.writeInt(this.result);
        // The Bundle is written whole and read back with readBundle, so a null content arrives as
        // null.
        parcel.writeBundle(this.content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SnapshotResponse> CREATOR = new Creator<SnapshotResponse>() {
        @Override
        public SnapshotResponse createFromParcel(Parcel parcel) {
            return new SnapshotResponse(parcel);
        }

        @Override
        public SnapshotResponse[] newArray(int i) {
            return new SnapshotResponse[i];
        }
    };
}
