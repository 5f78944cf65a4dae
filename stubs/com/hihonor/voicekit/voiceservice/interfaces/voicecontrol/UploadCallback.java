package com.hihonor.voicekit.voiceservice.interfaces.voicecontrol;

/** Stand-in for the engine SDK callback UploadCallback: no-op methods for callers to override. */
public class UploadCallback {
    public UploadCallback() {
    }

    public void onResult(android.os.Bundle arg0) {
    }
}
