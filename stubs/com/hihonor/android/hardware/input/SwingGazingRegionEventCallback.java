package com.hihonor.android.hardware.input;

import android.os.Binder;

/** Stand-in for the device maker's platform class SwingGazingRegionEventCallback: told about gaze-region events and the registration result. */
public class SwingGazingRegionEventCallback extends Binder {
    public SwingGazingRegionEventCallback() {
    }

    public void onEvent(int event, int region) {
    }

    public void onResult(int result) {
    }
}
