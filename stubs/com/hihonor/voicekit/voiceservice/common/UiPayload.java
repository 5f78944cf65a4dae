package com.hihonor.voicekit.voiceservice.common;

/** Stand-in for the engine SDK class UiPayload: the plain behaviour its callers need. */
public class UiPayload {
    public UiPayload(android.os.Parcel arg0) {
    }

    public UiPayload() {
    }

    public void writeToParcel(android.os.Parcel arg0, int arg1) {
    }
}
