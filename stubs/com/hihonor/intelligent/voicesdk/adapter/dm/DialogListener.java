package com.hihonor.intelligent.voicesdk.adapter.dm;

/** Stand-in for the engine SDK callback DialogListener: no-op methods for callers to override. */
public class DialogListener {
    public DialogListener() {
    }

    public void onError(int arg0, String arg1) {
    }

    public void onInited() {
    }
}
