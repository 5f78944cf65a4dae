package com.hihonor.android.appclip;

/** Stand-in for the device maker's class PerformCallback: delivers a later result of an app-clip action. */
public class PerformCallback {
    public PerformCallback() {
    }

    public void onPerform(PerformResult result) {
    }
}
