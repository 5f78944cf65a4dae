/*
 * Fence then extras are parcelled and read back in that order; extras stay null unless set or
 * received.
 */
package com.hihonor.awareness.client.serviceInterface;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for the awareness SDK's FenceEvent: a triggered fence with the data the awareness service attaches. */
public class FenceEvent implements Parcelable {
    public AwarenessFence fence;

    public Bundle extras;

    public FenceEvent(AwarenessFence fence) {
        this.fence = fence;
    }

    public FenceEvent(Parcel in) {
        fence = in.readParcelable(AwarenessFence.class.getClassLoader());
        extras = in.readBundle(FenceEvent.class.getClassLoader());
    }

    public Bundle getExtras() {
        return extras;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(fence, flags);
        dest.writeBundle(extras);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FenceEvent> CREATOR = new Creator<FenceEvent>() {
        @Override
        public FenceEvent createFromParcel(Parcel in) {
            return new FenceEvent(in);
        }

        @Override
        public FenceEvent[] newArray(int size) {
            return new FenceEvent[size];
        }
    };
}
