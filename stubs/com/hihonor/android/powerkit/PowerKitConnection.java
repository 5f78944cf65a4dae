package com.hihonor.android.powerkit;

/** Stand-in for the device maker's class PowerKitConnection: told when the power kit connects or disconnects. */
public class PowerKitConnection {
    public PowerKitConnection() {
    }

    public void onServiceConnected() {
    }

    public void onServiceDisconnected() {
    }
}
