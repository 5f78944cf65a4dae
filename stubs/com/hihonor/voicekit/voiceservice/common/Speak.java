package com.hihonor.voicekit.voiceservice.common;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for the voice service SDK's parcelable Speak: carried in a parcel, no fields read by its callers. */
public class Speak implements Parcelable {
    public static final Creator<Speak> CREATOR = new Creator<Speak>() {
        @Override
        public Speak createFromParcel(Parcel source) {
            return new Speak();
        }

        @Override
        public Speak[] newArray(int size) {
            return new Speak[size];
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
