package com.hihonor.brain;

/** Stand-in for the intelligence engine SDK's ServiceConnectCallback: told when the client connects or disconnects. */
public interface ServiceConnectCallback {
    void onConnect();

    void onDisconnect();
}
