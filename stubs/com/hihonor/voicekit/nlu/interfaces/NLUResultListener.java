package com.hihonor.voicekit.nlu.interfaces;

/** Stand-in for the engine SDK callback NLUResultListener: no-op methods for callers to override. */
public class NLUResultListener {
    public NLUResultListener() {
    }

    public void onComplete() {
    }

    public void onError(int arg0, String arg1) {
    }

    public void onNLUStreamResult(int arg0, String arg1) {
    }
}
