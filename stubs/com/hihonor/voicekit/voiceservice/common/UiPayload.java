package com.hihonor.voicekit.voiceservice.common;

import android.os.Parcel;

import com.hihonor.voicekit.voiceservice.common.payload.Payload;

/** Stand-in for the voice service SDK's UiPayload: the payload base of UI messages. */
public class UiPayload extends Payload {
    public UiPayload() {
    }

    public UiPayload(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
