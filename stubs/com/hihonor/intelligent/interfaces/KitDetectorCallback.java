package com.hihonor.intelligent.interfaces;

/** Stand-in for the engine SDK callback KitDetectorCallback: no-op methods for callers to override. */
public class KitDetectorCallback {
    public KitDetectorCallback() {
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
