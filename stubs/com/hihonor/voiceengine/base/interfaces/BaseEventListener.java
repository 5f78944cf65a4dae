package com.hihonor.voiceengine.base.interfaces;

/** Stand-in for the engine SDK callback BaseEventListener: no-op methods for callers to override. */
public class BaseEventListener {
    public BaseEventListener() {
    }

    public void onError(int arg0, String arg1) {
    }

    public void onSuccess(String arg0) {
    }
}
