package com.hihonor.voicekit.voiceservice.common;

/** Stand-in for the engine SDK class CmdData: the plain behaviour its callers need. */
public class CmdData implements android.os.Parcelable {
    public CmdData() {
    }
}
