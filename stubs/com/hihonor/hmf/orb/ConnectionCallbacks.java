package com.hihonor.hmf.orb;

import com.hihonor.hmf.orb.exception.ConnectRemoteException;

/** Stand-in for the module framework's interface ConnectionCallbacks: events of a remote connection. */
public interface ConnectionCallbacks {
    void onConnected();

    void onDisconnected();

    void onConnectionFailed(ConnectRemoteException exception);
}
