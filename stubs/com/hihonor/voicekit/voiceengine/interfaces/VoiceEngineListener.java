package com.hihonor.voicekit.voiceengine.interfaces;

/** Stand-in for the engine SDK callback VoiceEngineListener: no-op methods for callers to override. */
public class VoiceEngineListener {
    public VoiceEngineListener() {
    }

    public void onError(int arg0, String arg1) {
    }

    public void onInited() {
    }
}
