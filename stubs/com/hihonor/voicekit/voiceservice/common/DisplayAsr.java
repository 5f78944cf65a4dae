package com.hihonor.voicekit.voiceservice.common;

/** Stand-in for the engine SDK class DisplayAsr: the plain behaviour its callers need. */
public class DisplayAsr implements android.os.Parcelable {
    public DisplayAsr() {
    }
}
