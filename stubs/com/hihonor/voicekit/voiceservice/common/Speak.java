package com.hihonor.voicekit.voiceservice.common;

/** Stand-in for the engine SDK class Speak: the plain behaviour its callers need. */
public class Speak implements android.os.Parcelable {
    public Speak() {
    }
}
