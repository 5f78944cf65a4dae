package com.hihonor.voicekit.nlg.iface;

/** Stand-in for the engine SDK callback NLGResultListener: no-op methods for callers to override. */
public class NLGResultListener {
    public NLGResultListener() {
    }

    public void onComplete() {
    }

    public void onError(int arg0, String arg1) {
    }

    public void onNLGStreamResult(int arg0, String arg1) {
    }
}
