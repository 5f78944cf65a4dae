package com.hihonor.voicekit.voiceservice.common;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for the voice service SDK's parcelable DisplayText: carried in a parcel, no fields read by its callers. */
public class DisplayText implements Parcelable {
    public static final Creator<DisplayText> CREATOR = new Creator<DisplayText>() {
        @Override
        public DisplayText createFromParcel(Parcel source) {
            return new DisplayText();
        }

        @Override
        public DisplayText[] newArray(int size) {
            return new DisplayText[size];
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
