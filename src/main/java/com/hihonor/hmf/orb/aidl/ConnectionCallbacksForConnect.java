/*
 * Relays each of the three connection events unchanged to the wrapped ConnectionCallbacks.
 */
package com.hihonor.hmf.orb.aidl;

import com.hihonor.hmf.orb.ConnectionCallbacks;
import com.hihonor.hmf.orb.exception.ConnectRemoteException;

public class ConnectionCallbacksForConnect implements ConnectionCallbacks {
    /**
     * A null argument only fails with NullPointerException on the first event, not in the
     * constructor.
     */
    public final ConnectionCallbacks mCallbacks;
    public ConnectionCallbacksForConnect(ConnectionCallbacks callbacks) {
        this.mCallbacks = callbacks;
    }

    @Override
    public void onConnected() {
        mCallbacks.onConnected();
    }

    @Override
    public void onDisconnected() {
        mCallbacks.onDisconnected();
    }

    @Override
    public void onConnectionFailed(ConnectRemoteException exception) {
        mCallbacks.onConnectionFailed(exception);
    }
}
