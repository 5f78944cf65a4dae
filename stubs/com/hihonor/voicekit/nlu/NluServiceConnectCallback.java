package com.hihonor.voicekit.nlu;

/** Stand-in for the NLU SDK's NluServiceConnectCallback: told when the NLU service connects (code, message) or drops. */
public interface NluServiceConnectCallback {
    void onServiceConnect(int code, String message);

    default void onServiceDisconnected() {
    }
}
