/*
 * state and lastUpdateTime are parcelled as int then long; any int passes as state, not only the
 * three constants.
 */
package com.hihonor.awareness.client.serviceInterface;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for the awareness SDK's FenceState: the state of a fence (unknown, true, false) and when it last changed. */
public class FenceState implements Parcelable {
    public static final int UNKNOWN = 0;
    public static final int TRUE = 1;
    public static final int FALSE = 2;

    public int state;

    public long lastUpdateTime;

    public FenceState(int state, long lastUpdateTime) {
        this.state = state;
        this.lastUpdateTime = lastUpdateTime;
    }

    public FenceState(Parcel in) {
        state = in.readInt();
        lastUpdateTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(state);
        dest.writeLong(lastUpdateTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FenceState> CREATOR = new Creator<FenceState>() {
        @Override
        public FenceState createFromParcel(Parcel in) {
            return new FenceState(in);
        }

        @Override
        public FenceState[] newArray(int size) {
            return new FenceState[size];
        }
    };
}
