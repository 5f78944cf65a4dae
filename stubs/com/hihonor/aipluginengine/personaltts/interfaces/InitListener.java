package com.hihonor.aipluginengine.personaltts.interfaces;

/** Stand-in for the engine SDK callback InitListener: no-op methods for callers to override. */
public class InitListener {
    public InitListener() {
    }

    public void onError(int arg0, String arg1) {
    }

    public void onSuccess() {
    }
}
