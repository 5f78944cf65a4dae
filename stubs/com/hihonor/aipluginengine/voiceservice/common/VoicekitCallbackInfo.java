package com.hihonor.aipluginengine.voiceservice.common;

/** Stand-in for the engine SDK data class VoicekitCallbackInfo: holds the values its callers set and read. */
public class VoicekitCallbackInfo {
    public static final Object CREATOR = null;
    public VoicekitCallbackInfo() {
    }

    public void writeToParcel(android.os.Parcel arg0, int arg1) {
    }
}
