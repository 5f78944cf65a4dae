package com.hihonor.voicekit.voiceservice.common;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for the voice service SDK's parcelable DisplayAsr: carried in a parcel, no fields read by its callers. */
public class DisplayAsr implements Parcelable {
    public static final Creator<DisplayAsr> CREATOR = new Creator<DisplayAsr>() {
        @Override
        public DisplayAsr createFromParcel(Parcel source) {
            return new DisplayAsr();
        }

        @Override
        public DisplayAsr[] newArray(int size) {
            return new DisplayAsr[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
