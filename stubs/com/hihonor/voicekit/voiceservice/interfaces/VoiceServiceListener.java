package com.hihonor.voicekit.voiceservice.interfaces;

/** Stand-in for the engine SDK callback VoiceServiceListener: no-op methods for callers to override. */
public class VoiceServiceListener {
    public VoiceServiceListener() {
    }

    public void onError(int arg0, String arg1) {
    }

    public void onInited() {
    }
}
