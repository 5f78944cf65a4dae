package com.hihonor.voicekit.voiceservice.common;

/** Stand-in for the engine SDK class DisplayText: the plain behaviour its callers need. */
public class DisplayText implements android.os.Parcelable {
    public DisplayText() {
    }
}
