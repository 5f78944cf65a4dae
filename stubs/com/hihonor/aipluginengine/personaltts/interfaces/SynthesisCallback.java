package com.hihonor.aipluginengine.personaltts.interfaces;

/** Stand-in for the engine SDK callback SynthesisCallback: no-op methods for callers to override. */
public class SynthesisCallback {
    public SynthesisCallback() {
    }

    public void onAudioAvailable(String arg0) {
    }

    public void onDone() {
    }

    public void onError(int arg0, String arg1) {
    }

    public void onStart() {
    }
}
