package com.hihonor.voicekit.voiceservice.common;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for the voice service SDK's parcelable CmdData: carried in a parcel, no fields read by its callers. */
public class CmdData implements Parcelable {
    public static final Creator<CmdData> CREATOR = new Creator<CmdData>() {
        @Override
        public CmdData createFromParcel(Parcel source) {
            return new CmdData();
        }

        @Override
        public CmdData[] newArray(int size) {
            return new CmdData[size];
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
