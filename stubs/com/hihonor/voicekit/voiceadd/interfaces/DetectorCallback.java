package com.hihonor.voicekit.voiceadd.interfaces;

/** Stand-in for the engine SDK callback DetectorCallback: no-op methods for callers to override. */
public class DetectorCallback {
    public DetectorCallback() {
    }

    public void onAddResultAvailable(float[] arg0) {
    }

    public void onDone() {
    }

    public void onError(int arg0, String arg1) {
    }

    public void onStart() {
    }
}
