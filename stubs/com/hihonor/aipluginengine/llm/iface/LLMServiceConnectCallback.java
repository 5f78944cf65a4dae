package com.hihonor.aipluginengine.llm.iface;

/** Stand-in for the engine SDK callback LLMServiceConnectCallback: no-op methods for callers to override. */
public class LLMServiceConnectCallback {
    public LLMServiceConnectCallback() {
    }

    public void onServiceConnect(int arg0, String arg1) {
    }

    public void onServiceDisconnected() {
    }
}
