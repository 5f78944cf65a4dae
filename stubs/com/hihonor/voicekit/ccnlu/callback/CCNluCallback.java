package com.hihonor.voicekit.ccnlu.callback;

/** Stand-in for the engine SDK callback CCNluCallback: no-op methods for callers to override. */
public class CCNluCallback {
    public CCNluCallback() {
    }

    public void onEnd() {
    }

    public void onError(int arg0, String arg1) {
    }

    public void onPartialResult(String arg0) {
    }

    public void onStart() {
    }
}
