package com.hihonor.intelligent.voicesdk.adapter.nlu;

/** Stand-in for the engine SDK callback NluServiceConnectCallback: no-op methods for callers to override. */
public class NluServiceConnectCallback {
    public NluServiceConnectCallback() {
    }

    public void onServiceConnect(int arg0, String arg1) {
    }

    public void onServiceDisconnected() {
    }
}
