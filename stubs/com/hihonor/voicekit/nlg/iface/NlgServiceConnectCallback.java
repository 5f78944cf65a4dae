package com.hihonor.voicekit.nlg.iface;

/** Stand-in for the engine SDK callback NlgServiceConnectCallback: no-op methods for callers to override. */
public class NlgServiceConnectCallback {
    public NlgServiceConnectCallback() {
    }

    public void onServiceConnect(int arg0, String arg1) {
    }

    public void onServiceDisconnected() {
    }
}
