package com.hihonor.voiceaccess.access;

/** Stand-in for the engine SDK callback VoiceAccessCallback: no-op methods for callers to override. */
public class VoiceAccessCallback {
    public VoiceAccessCallback() {
    }

    public void onResult(com.hihonor.voiceaccess.access.VoiceAccessResponse arg0) {
    }
}
