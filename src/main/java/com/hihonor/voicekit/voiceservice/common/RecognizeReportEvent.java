/*
 * Carries a numeric report event id and its time across an Android Parcel; the Parcel constructor,
 * writeToParcel and CREATOR must agree on the field order.
 */
package com.hihonor.voicekit.voiceservice.common;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class RecognizeReportEvent implements Parcelable {
    private int eventId;
    private long time;

    public RecognizeReportEvent(int eventId, long time) {
        this.eventId = eventId;
        this.time = time;
    }

    /**
     * Reads the int id and then the long time, the order writeToParcel writes them; swapping
     * either side would misread both values.
     */
    public RecognizeReportEvent(Parcel in) {
        eventId = in.readInt();
        time = in.readLong();
    }

    public int getEventId() {
        return eventId;
    }

    public long getTime() {
        return time;
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(eventId);
        dest.writeLong(time);
    }

    public static final Creator<RecognizeReportEvent> CREATOR = new Creator<RecognizeReportEvent>() {
        @Override
        public RecognizeReportEvent createFromParcel(Parcel in) {
            return new RecognizeReportEvent(in);
        }

        @Override
        public RecognizeReportEvent[] newArray(int size) {
            return new RecognizeReportEvent[size];
        }
    };
}
