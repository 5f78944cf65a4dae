package com.hihonor.brain;

import java.util.Map;

/** Stand-in for the intelligence engine SDK's BrainCallback: the engine's answer to a trigger, or a timeout. */
public class BrainCallback {
    public BrainCallback() {
    }

    public void onResult(Map result) throws android.os.RemoteException {
    }

    public void onTimeout() {
    }

    public void onConnect() {
    }

    public void onDisconnect() {
    }
}
